/*
 * Delivers one piece of a PlaybackInfo snapshot to a Player.EventListener, with kind choosing both
 * the field read and the callback called. The snapshot is stored at construction and read only
 * when invoke runs, so every receiver of the same event sees the same values. Kinds 0 to 7 each
 * have their own branch, and any other value takes the default branch.
 */
package app.callback2;

import com.google.android.exoplayer2.ExoPlayerImpl;
import com.google.android.exoplayer2.PlaybackInfo;
import com.google.android.exoplayer2.Player;
import com.google.android.exoplayer2.util.ListenerSet;

public final class PlaybackStateEvent implements ListenerSet.Event {
    public final PlaybackInfo playbackInfo;
    public final int kind;

     @Override
     public final void invoke(Object receiver) {
         switch (this.kind) {
            case 0: {
                PlaybackInfo info = this.playbackInfo;
                Player.EventListener event = (Player.EventListener) receiver;
                int ignored = ExoPlayerImpl.H;
                event.P(info.e);
                return;
            }

            case 1: {
                PlaybackInfo info = this.playbackInfo;
                Player.EventListener event = (Player.EventListener) receiver;
                int ignored = ExoPlayerImpl.H;
                event.h(info.m);
                return;
            }

            // Instead of a raw field, this branch passes the value that ExoPlayerImpl.p0 derives
            // from the whole snapshot to m0.
            case 2: {
                PlaybackInfo info = this.playbackInfo;
                ((Player.EventListener) receiver).m0(ExoPlayerImpl.p0(info));
                return;
            }

            case 3: {
                PlaybackInfo info = this.playbackInfo;
                Player.EventListener event = (Player.EventListener) receiver;
                int ignored = ExoPlayerImpl.H;
                event.e(info.n);
                return;
            }

            // Kinds 4 and 5 read the same field f but route it to different callbacks, h0 and C.
            case 4: {
                PlaybackInfo info = this.playbackInfo;
                Player.EventListener event = (Player.EventListener) receiver;
                int ignored = ExoPlayerImpl.H;
                event.h0(info.f);
                return;
            }

            case 5: {
                PlaybackInfo info = this.playbackInfo;
                Player.EventListener event = (Player.EventListener) receiver;
                int ignored = ExoPlayerImpl.H;
                event.C(info.f);
                return;
            }

            // Reads d from the nested i object of the snapshot rather than from a top-level field.
            case 6: {
                PlaybackInfo info = this.playbackInfo;
                Player.EventListener event=(Player.EventListener) receiver;
                int ignored = ExoPlayerImpl.H;
                event.v(info.i.d);
                return;
            }
            // The single field g goes to two callbacks, k first and then x, so a receiver sees
            // them in that order.
            case 7: {
                PlaybackInfo info = this.playbackInfo;
                Player.EventListener event = (Player.EventListener) receiver;
                int ignored = ExoPlayerImpl.H;
                event.k(info.g);
                event.x(info.g);
                return;
            }
            // Reached for any kind outside 0 to 7, such as 8 or -1, and it is the only branch that
            // passes two fields, l and e, together.
            default: {
                PlaybackInfo info = this.playbackInfo;
                Player.EventListener event = (Player.EventListener) receiver;
                int ignored = ExoPlayerImpl.H;
                event.i(info.l, info.e);
                return;
            }
        }

    }
    public PlaybackStateEvent(PlaybackInfo info, int kind) {
        this.kind=kind;
        // Every branch stores info the same way, so the stored snapshot is the same whatever kind
        // is; kind matters only in invoke.
        switch (this.kind) {
             case 0: {
                 this.playbackInfo =info;
                 break;
             }
            case 1: {
                this.playbackInfo =info;
                break;
            }
            case 2: {
                this.playbackInfo =info;
                break;
            }
            case 3: {
                this.playbackInfo =info;
                break;
            }
            case 4: {
                this.playbackInfo =info;
                break;
            }
            case 5: {
                this.playbackInfo =info;
                break;
            }
            case 6: {
                this.playbackInfo =info;
                break;
            }
            case 7: {
                this.playbackInfo =info;
                break;
            }
            default: {
                this.playbackInfo = info;
                break;
            }
        }

     }

}

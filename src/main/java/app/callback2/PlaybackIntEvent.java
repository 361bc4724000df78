/*
 * Pairs a PlaybackInfo snapshot with an int and, on invocation, passes one field of the snapshot
 * plus the int to a Player.EventListener, with kind choosing the callback.
 */
package app.callback2;

import com.google.android.exoplayer2.ExoPlayerImpl;
import com.google.android.exoplayer2.PlaybackInfo;
import com.google.android.exoplayer2.Player;
import com.google.android.exoplayer2.util.ListenerSet;

public final class PlaybackIntEvent implements ListenerSet.Event {
    public final PlaybackInfo playbackInfo;
    public final int value;
    public final int kind;

     @Override
     public final void invoke(Object receiver) {

         // Kind 0 sends field a to J; every other kind, for example 1 or 7, falls to the default
         // and sends field l to Q.
         switch (this.kind) {
            case 0: {
                PlaybackInfo playbackInfo = this.playbackInfo;
                int value=this.value;
                Player.EventListener player = (Player.EventListener) receiver;
                int ignored = ExoPlayerImpl.H;
                player.J(playbackInfo.a, value);
                return;
            }
            default: {
                PlaybackInfo playbackInfo = this.playbackInfo;
                int value=this.value;
                Player.EventListener player = (Player.EventListener) receiver;
                int ignored = ExoPlayerImpl.H;
                player.Q(playbackInfo.l, value);
                return;
            }
        }

    }
    /**
     * All fields are final, so the branch taken and the values sent are fixed once the event is
     * built.
     */
    public PlaybackIntEvent(PlaybackInfo info, int value, int kind) {
        this.kind=kind;
        this.playbackInfo = info;
        this.value = value;
     }
}

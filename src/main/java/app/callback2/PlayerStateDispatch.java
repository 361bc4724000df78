/*
 * Serves two roles for one ExoPlayerImpl. As a playback info update listener, it wraps each update
 * and the player in a HabitIconLoader for the player's f.j. As a listener event, it sends player
 * field C (kind 0) or B (any other kind) to a Player.EventListener.
 */
package app.callback2;

import app.text3.HabitIconLoader;

import com.google.android.exoplayer2.ExoPlayerImpl;
import com.google.android.exoplayer2.ExoPlayerImplInternal;
import com.google.android.exoplayer2.Player;
import com.google.android.exoplayer2.util.ListenerSet;

public final class PlayerStateDispatch implements ListenerSet.Event, ExoPlayerImplInternal.PlaybackInfoUpdateListener {
    public final ExoPlayerImpl player;
    public final int kind;

    @Override
    public void onPlaybackInfoUpdate(ExoPlayerImplInternal.PlaybackInfoUpdate playbackInfoUpdate) {
        this.player.f.j(new HabitIconLoader(this.player, playbackInfoUpdate));
    }

    @Override
    public void invoke(Object receiver) {

        // C or B is read when invoke runs, so receivers get the player's current value rather than
        // one captured at construction.
        switch (kind) {
            case 0: {
                ((Player.EventListener) receiver).W(this.player.C);
                return;
            }
            default: {
                ((Player.EventListener) receiver).D(this.player.B);
                return;
            }
        }
    }
    public PlayerStateDispatch(ExoPlayerImpl player, int kind) {
        this.kind=kind;
        this.player = player;
    }
    }

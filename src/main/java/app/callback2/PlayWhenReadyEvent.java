/*
 * Captures a play-when-ready flag at construction and, when the listener set runs it, hands that
 * flag to Z on each receiver, which must be a Player.EventListener.
 */
package app.callback2;

import com.google.android.exoplayer2.ExoPlayerImpl;
import com.google.android.exoplayer2.Player;
import com.google.android.exoplayer2.util.ListenerSet;

public final class PlayWhenReadyEvent implements ListenerSet.Event {
    public final boolean playWhenReady;

     @Override
     public final void invoke(Object receiver) {
        boolean playWhenReady=this.playWhenReady;
        Player.EventListener player=(Player.EventListener) receiver;
        int personal=ExoPlayerImpl.H;
        player.Z(playWhenReady);
     }
    public PlayWhenReadyEvent(boolean playWhenReady) {
        this.playWhenReady = playWhenReady;
     }
    }

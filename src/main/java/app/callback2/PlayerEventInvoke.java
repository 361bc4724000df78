/*
 * Holds one of two payload shapes in untyped fields and replays it as a listener callback:
 * position changes go to a Player.EventListener, and media item transitions go to an
 * AnalyticsListener. Each constructor fixes kind to match the types it stored, and invoke casts
 * first and second back to those types.
 */
package app.callback2;

import com.google.android.exoplayer2.ExoPlayerImpl;
import com.google.android.exoplayer2.MediaItem;
import com.google.android.exoplayer2.Player;
import com.google.android.exoplayer2.analytics.AnalyticsListener;
import com.google.android.exoplayer2.util.ListenerSet;

public final class PlayerEventInvoke implements ListenerSet.Event{
    public final Object first;
    public final int reason;
    public final Object second;
    public final int kind;

     @Override
     public final void invoke(Object receiver) {
         // There is no default branch because the constructors only ever set kind to 0 or 1.
         switch (this.kind) {
            // Calls l with the reason before g with both positions, so receivers get the
            // reason-only callback first.
            case 0: {
                int reason = this.reason;
                Player.PositionInfo oldPosition = (Player.PositionInfo)this.first;
                Player.PositionInfo newPosition = (Player.PositionInfo)this.second;
                Player.EventListener listener = (Player.EventListener) receiver;
                int ignored = ExoPlayerImpl.H;
                listener.l(reason);
                listener.g(oldPosition,newPosition,reason);
                return;
            }
            // The receiver here must be an AnalyticsListener; a Player.EventListener would make
            // the cast throw ClassCastException.
            case 1: {
                AnalyticsListener.EventTime eventTime = (AnalyticsListener.EventTime) this.first;
                MediaItem mediaItem= (MediaItem) this.second;
                int reason = this.reason;
                AnalyticsListener analyticsListener = (AnalyticsListener) receiver;
                analyticsListener.J(eventTime, mediaItem, reason);
                return;

            }
        }

    }
    public PlayerEventInvoke(int reason, Player.PositionInfo oldPosition, Player.PositionInfo newPosition) {
         this.reason = reason;
         first=oldPosition;
         second=newPosition;
         this.kind=0;
     }
     public PlayerEventInvoke(AnalyticsListener.EventTime eventTime, MediaItem mediaItem, int reason) {
         this.first = eventTime;
         second=mediaItem;
         this.reason = reason;
         this.kind=1;
     }
}

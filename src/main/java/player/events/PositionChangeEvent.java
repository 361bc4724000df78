/*
 * Carries a position change, made of the event time, an int and the old and new PositionInfo, and
 * delivers it to one listener through two calls in a fixed order.
 */
package player.events;

import com.google.android.exoplayer2.Player;
import com.google.android.exoplayer2.analytics.AnalyticsListener;
import com.google.android.exoplayer2.util.ListenerSet;

 public final class PositionChangeEvent implements ListenerSet.Event {
    public final AnalyticsListener.EventTime eventTime;
      public final int windowIndex;
      /**
       * Both positions are kept as given and are only forwarded, never read here.
       */
      public final Player.PositionInfo oldPosition;
      public final Player.PositionInfo newPosition;

      public PositionChangeEvent(
              AnalyticsListener.EventTime eventTime, int windowIndex, Player.PositionInfo oldPosition, Player.PositionInfo newPosition) {
        this.eventTime = eventTime;
        this.windowIndex = windowIndex;
        this.oldPosition = oldPosition;
        this.newPosition = newPosition;
    }

     @Override
     public final void invoke(Object listener) {
         AnalyticsListener.EventTime eventTime = this.eventTime;
         int windowIndex = this.windowIndex;
         Player.PositionInfo oldPosition = this.oldPosition;
         Player.PositionInfo newPosition = this.newPosition;
         AnalyticsListener analyticsListener = (AnalyticsListener) listener;
         // z receives only the time and windowIndex and runs first; onPositionDiscontinuity then
         // gets the two positions with windowIndex moved to the last argument.
         analyticsListener.z(eventTime, windowIndex);
         analyticsListener.onPositionDiscontinuity(eventTime, oldPosition, newPosition, windowIndex);
     }
 }

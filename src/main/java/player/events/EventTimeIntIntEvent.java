/*
 * Packages an event time and two ints and, when invoked, passes them in order to
 * onSurfaceSizeChanged of the listener, cast to AnalyticsListener.
 */
package player.events;

import com.google.android.exoplayer2.analytics.AnalyticsListener;
import com.google.android.exoplayer2.util.ListenerSet;

 public final class EventTimeIntIntEvent implements ListenerSet.Event {
    public final AnalyticsListener.EventTime eventTime;
      public final int firstValue;
      public final int secondValue;

      public EventTimeIntIntEvent(AnalyticsListener.EventTime eventTime, int firstValue, int secondValue) {
        this.eventTime = eventTime;
        this.firstValue = firstValue;
        this.secondValue = secondValue;
    }

     @Override
     public final void invoke(Object listener) {
         // There is no type switch: every instance makes the same single call, with firstValue as
         // the second argument and secondValue as the third.
         AnalyticsListener.EventTime eventTime = this.eventTime;
         int firstValue = this.firstValue;
         int secondValue = this.secondValue;
         ((AnalyticsListener)listener).onSurfaceSizeChanged(eventTime, firstValue, secondValue);
     }
 }

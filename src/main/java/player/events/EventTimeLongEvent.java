/*
 * Holds an event time and a long, and on invoke passes both unchanged to o0 of the listener, which
 * is cast to AnalyticsListener.
 */
package player.events;

import com.google.android.exoplayer2.analytics.AnalyticsListener;
import com.google.android.exoplayer2.util.ListenerSet;

 public final class EventTimeLongEvent implements ListenerSet.Event {
    public final AnalyticsListener.EventTime eventTime;
      public final long value;

      /**
       * Both fields are final, so the same pair reaches every listener this event is invoked on.
       */
      public EventTimeLongEvent(AnalyticsListener.EventTime eventTime, long value) {
        this.eventTime = eventTime;
        this.value = value;
    }

     @Override
     public final void invoke(Object listener) {
         AnalyticsListener.EventTime eventTime = this.eventTime;
         long value = this.value;
         ((AnalyticsListener)listener).o0(eventTime, value);
     }
 }

/*
 * Delivers an event time plus one int to AnalyticsListener, choosing among five routes by
 * eventType. One route makes two calls, the rest one each.
 */
package player.events;

import com.google.android.exoplayer2.analytics.AnalyticsListener;
import com.google.android.exoplayer2.util.ListenerSet;

 public final class EventTimeIntEvent implements ListenerSet.Event {
    public final int eventType;
    public final AnalyticsListener.EventTime eventTime;
      public final int value;

      /**
       * value comes before eventType and both are int, so swapped arguments still compile and
       * select a different callback.
       */
      public EventTimeIntEvent(AnalyticsListener.EventTime eventTime, int value, int eventType) {
          this.eventType = eventType;
        this.eventTime = eventTime;
        this.value = value;
    }

     @Override
     public final void invoke(Object listener) {
        // Case 0 calls e0 with the time alone before r with the time and value, so a listener sees
        // them in that order for the same event.
        switch (eventType){
            case 0:
                AnalyticsListener.EventTime eventTime = this.eventTime;
                int value = this.value;
                AnalyticsListener analyticsListener = (AnalyticsListener) listener;
                analyticsListener.e0(eventTime);
                analyticsListener.r(eventTime, value);
                break;
            case 1:
                eventTime = this.eventTime;
                value = this.value;
                ((AnalyticsListener)listener).D(eventTime, value);
                break;
            case 2:
                eventTime = this.eventTime;
                value = this.value;
                ((AnalyticsListener)listener).F(eventTime, value);
                break;
            case 3:
                eventTime = this.eventTime;
                value = this.value;
                ((AnalyticsListener)listener).Z(eventTime, value);
                break;
            // Any eventType outside 0 to 3, for example 4 or -2, calls h0.
            default:
                eventTime = this.eventTime;
                value = this.value;
                ((AnalyticsListener)listener).h0(eventTime, value);
        }

     }
 }

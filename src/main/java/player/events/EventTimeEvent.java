/*
 * Wraps only an event time and sends it to one of seven single-argument AnalyticsListener
 * callbacks, chosen by eventType. Each case reads the field into a local and makes exactly one
 * call.
 */
package player.events;

import com.google.android.exoplayer2.analytics.AnalyticsListener;
import com.google.android.exoplayer2.util.ListenerSet;

public final class EventTimeEvent implements ListenerSet.Event {
    public final int eventType;
    public final AnalyticsListener.EventTime eventTime;

    public EventTimeEvent(AnalyticsListener.EventTime eventTime, int eventType) {
      this.eventType = eventType;
      // The switch has only a default branch, so eventTime is stored the same way for every
      // eventType.
      switch (eventType){
          default:
              this.eventTime = eventTime;
              break;
      }
    }

    @Override
    public final void invoke(Object listener) {
      // Values 0 to 5 each map to their own callback, for example 0 to I, 3 to j0 and 5 to p0; 6,
      // -1 or any other value goes to s.
      switch (this.eventType){
          case 0:
              AnalyticsListener.EventTime eventTime = this.eventTime;
              ((AnalyticsListener)listener).I(eventTime);
              break;
          case 1:
              eventTime = this.eventTime;
              ((AnalyticsListener)listener).C(eventTime);
              break;
          case 2:
              eventTime = this.eventTime;
              ((AnalyticsListener)listener).b0(eventTime);
              break;
          case 3:
              eventTime = this.eventTime;
              ((AnalyticsListener)listener).j0(eventTime);
              break;
          case 4:
              eventTime = this.eventTime;
              ((AnalyticsListener)listener).E(eventTime);
              break;
          case 5:
              eventTime = this.eventTime;
              ((AnalyticsListener)listener).p0(eventTime);
              break;
          default:
              eventTime = this.eventTime;
              ((AnalyticsListener)listener).s(eventTime);
              break;
      }

    }
  }

/*
 * Keeps an event time, an untyped payload and a long, then passes them in that order to
 * onRenderedFirstFrame on the listener cast to AnalyticsListener.
 */
package player.events;

import com.google.android.exoplayer2.analytics.AnalyticsListener;
import com.google.android.exoplayer2.util.ListenerSet;

public final class ObjectLongEvent implements ListenerSet.Event {
    public final AnalyticsListener.EventTime eventTime;
    /**
     * Typed as Object, so any reference, including null, is accepted and handed over without a
     * check.
     */
    public final Object payload;
    public final long value;

    public ObjectLongEvent(AnalyticsListener.EventTime eventTime, Object payload, long value) {
      this.eventTime = eventTime;
      this.payload = payload;
      this.value = value;
    }

    @Override
    public final void invoke(Object listener) {
      AnalyticsListener.EventTime eventTime = this.eventTime;
      Object payload = this.payload;
      long value = this.value;
      ((AnalyticsListener)listener).onRenderedFirstFrame(eventTime, payload, value);
    }
  }

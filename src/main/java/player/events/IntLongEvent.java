/*
 * Holds an event time, an int and a long for one of two AnalyticsListener callbacks; which one is
 * fixed by the constructor used rather than by a caller-given type.
 */
package player.events;

import com.google.android.exoplayer2.analytics.AnalyticsListener;
import com.google.android.exoplayer2.util.ListenerSet;

public final class IntLongEvent implements ListenerSet.Event {
    public final int eventType;
    public final AnalyticsListener.EventTime eventTime;
    public final int index;
    public final long value;

      /**
       * The int-then-long order sets eventType 0, which later calls onDroppedVideoFrames; (t, 3,
       * 120L) reports index 3 and value 120, while two plain int literals match both constructors
       * and fail to compile as ambiguous.
       */
      public IntLongEvent(AnalyticsListener.EventTime eventTime, int index, long value) {
          this.eventType = 0;
          this.eventTime = eventTime;
          this.index = index;
          this.value = value;
      }

      /**
       * The long-then-int order sets eventType 1 and leads to onVideoFrameProcessingOffset, which
       * takes the long before the int.
       */
      public IntLongEvent(AnalyticsListener.EventTime eventTime, long value, int index) {
          this.eventType = 1;
          this.eventTime = eventTime;
          this.value = value;
          this.index = index;
      }

    @Override
    public final void invoke(Object listener) {
      switch (eventType){
          case 0:
              AnalyticsListener.EventTime eventTime = this.eventTime;
              int index = this.index;
              long value = this.value;
              ((AnalyticsListener)listener).onDroppedVideoFrames(eventTime, index, value);
              break;
          default:
              eventTime = this.eventTime;
              value = this.value;
              index = this.index;
              ((AnalyticsListener)listener).onVideoFrameProcessingOffset(eventTime, value, index);
      }
    }
  }

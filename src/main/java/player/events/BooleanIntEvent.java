/*
 * Holds an event time, a boolean and an int and passes all three, unchanged and in that order, to
 * one AnalyticsListener callback picked by eventType.
 */
package player.events;

import com.google.android.exoplayer2.analytics.AnalyticsListener;
import com.google.android.exoplayer2.util.ListenerSet;

 public final class BooleanIntEvent implements ListenerSet.Event {
    public final int eventType;
    public final AnalyticsListener.EventTime eventTime;
      public final boolean flag;
      public final int value;

      public BooleanIntEvent(AnalyticsListener.EventTime eventTime, boolean flag, int value,int eventType) {
          this.eventType = eventType;
        this.eventTime = eventTime;
        this.flag = flag;
          this.value=value;
    }

     /**
      * The listener is cast to AnalyticsListener without a check, so a listener of any other type
      * throws ClassCastException.
      */
     @Override
     public final void invoke(Object listener) {
         // Only 0 selects u; every other eventType, including negative values, selects d0.
         switch (eventType){
             case 0:
                 AnalyticsListener.EventTime eventTime = this.eventTime;
                 boolean flag = this.flag;
                 int value = this.value;
                 ((AnalyticsListener)listener).u(eventTime, flag, value);
                 break;
             default:
                 eventTime = this.eventTime;
                 flag = this.flag;
                 value = this.value;
                 ((AnalyticsListener)listener).d0(eventTime, flag, value);
         }

     }
 }

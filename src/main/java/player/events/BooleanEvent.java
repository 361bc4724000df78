/*
 * Carries an event time and one boolean to AnalyticsListener callbacks, choosing the callback by
 * eventType when invoke runs. The values are fixed at construction, so one instance can be
 * delivered to many listeners with the same arguments.
 */
package player.events;

import com.google.android.exoplayer2.analytics.AnalyticsListener;
import com.google.android.exoplayer2.util.ListenerSet;

 public final class BooleanEvent implements ListenerSet.Event {
    public final int eventType;
    public final AnalyticsListener.EventTime eventTime;
      public final boolean flag;

      public BooleanEvent(AnalyticsListener.EventTime eventTime, boolean flag, int eventType) {
          this.eventType = eventType;
        this.eventTime = eventTime;
        this.flag = flag;
    }

     @Override
     public final void invoke(Object listener) {
         // eventType 1 calls K then f0 with the same arguments; any value other than 0, 1 or 2,
         // such as -1 or 7, falls to default and calls c.
         switch (eventType) {
             case 0:
                 AnalyticsListener.EventTime eventTime = this.eventTime;
                 boolean flag = this.flag;
                 ((AnalyticsListener) listener).m(eventTime, flag);
                 break;
             case 1:
                 eventTime = this.eventTime;
                 flag = this.flag;
                 AnalyticsListener analyticsListener = (AnalyticsListener) listener;
                 analyticsListener.K(eventTime, flag);
                 analyticsListener.f0(eventTime, flag);
                 break;
             case 2:
                 eventTime = this.eventTime;
                 flag = this.flag;
                 ((AnalyticsListener) listener).e(eventTime, flag);
                 break;
             default:
                 eventTime = this.eventTime;
                 flag = this.flag;
                 ((AnalyticsListener) listener).c(eventTime, flag);
         }
     }
 }

/*
 * Holds an event time, a string and two longs and, on invoke, sends them to three
 * AnalyticsListener callbacks in sequence. eventType chooses between two parallel sets of calls
 * that differ in their methods and in the int passed to onDecoderInitialized.
 */
package player.events;

import com.google.android.exoplayer2.analytics.AnalyticsListener;
import com.google.android.exoplayer2.util.ListenerSet;

 public final class StringLongEvent implements ListenerSet.Event {
    public final int eventType;
    public final AnalyticsListener.EventTime eventTime;
      public final String name;
      public final long firstValue;
      public final long secondValue;

      public StringLongEvent(AnalyticsListener.EventTime eventTime, String name, long firstValue, long secondValue, int eventType) {
          this.eventType = eventType;
        this.eventTime = eventTime;
        this.name = name;
        this.firstValue = firstValue;
        this.secondValue = secondValue;
    }

     @Override
     public final void invoke(Object listener) {
         switch (this.eventType) {
             case 0:
                 AnalyticsListener.EventTime eventTime = this.eventTime;
                 String name = this.name;
                 long firstValue = this.firstValue;
                 long secondValue = this.secondValue;
                 AnalyticsListener analyticsListener = (AnalyticsListener) listener;
                 // Case 0 calls V with firstValue, then U with secondValue before firstValue, then
                 // onDecoderInitialized with the constant 1; for name "x", first 10 and second 4,
                 // U gets (t, "x", 4, 10).
                 analyticsListener.V(eventTime, name, firstValue);
                 analyticsListener.U(eventTime, name, secondValue, firstValue);
                 analyticsListener.onDecoderInitialized(eventTime, 1, name, firstValue);
                 break;
             // Every other eventType follows the same pattern with G, v and the constant 2.
             default:
                 eventTime = this.eventTime;
                 name = this.name;
                 firstValue = this.firstValue;
                 secondValue = this.secondValue;
                 analyticsListener = (AnalyticsListener) listener;
                 analyticsListener.G(eventTime, name, firstValue);
                 analyticsListener.v(eventTime, name, secondValue, firstValue);
                 analyticsListener.onDecoderInitialized(eventTime, 2, name, firstValue);
         }
     }
 }

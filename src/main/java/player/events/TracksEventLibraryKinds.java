/*
 * The library kind of TracksEvent, kept as the first commit wrote it: the AnalyticsListener onTracksChanged
 * event (ListenerSet.Event) with its constructor. Left out of the build (pom.xml, README "Left out of the
 * build"): it needs ExoPlayer 2.16's AnalyticsListener, TrackGroupArray and ListenerSet. The label-menu use
 * stays in TracksEvent; its constructor keeps that class's name, as written, to go back into it.
 */
package player.events;

import com.google.android.exoplayer2.analytics.AnalyticsListener;
import com.google.android.exoplayer2.source.TrackGroupArray;
import com.google.android.exoplayer2.trackselection.TrackSelectionArray;
import com.google.android.exoplayer2.util.ListenerSet;

 /**
  * Has two uses that share three untyped fields. The first constructor is for listener dispatch,
  * and the second is for handling clicks on the label menu.
  */
 public final class TracksEventLibraryKinds implements ListenerSet.Event {
      public final Object target; //EventTime or DayLabelRVAdapter
      public final Object data; //TrackGroupArray or Day_Label
      public final Object extra; //TrackSelectionArray or VH_dayLabel

      /**
       * This constructor fills the three fields with the types that invoke() casts them to.
       */
      public TracksEvent(AnalyticsListener.EventTime eventTime, TrackGroupArray data, TrackSelectionArray extra) {
        this.target = eventTime;
        this.data = data;
        this.extra = extra;
    }

     /**
      * The listener must be an AnalyticsListener, or the cast below throws ClassCastException.
      */
     @Override
     public void invoke(Object listener) {
         // These casts only hold for instances made with the EventTime constructor.
         AnalyticsListener.EventTime eventTime = (AnalyticsListener.EventTime) this.target;
         TrackGroupArray trackGroups = (TrackGroupArray) this.data;
         TrackSelectionArray trackSelections = (TrackSelectionArray)this.extra;
         ((AnalyticsListener)listener).onTracksChanged(eventTime, trackGroups, trackSelections);
     }
 }

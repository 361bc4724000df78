/*
 * Captures the five arguments of a load failure, the event time, load info, media data,
 * IOException and a canceled flag, and replays them unchanged to onLoadError of each listener
 * passed to invoke.
 */
package player.events;

import com.google.android.exoplayer2.analytics.AnalyticsListener;
import com.google.android.exoplayer2.source.LoadEventInfo;
import com.google.android.exoplayer2.source.MediaLoadData;
import com.google.android.exoplayer2.util.ListenerSet;

import java.io.IOException;

public final class LoadErrorEvent implements ListenerSet.Event {
    public final AnalyticsListener.EventTime eventTime;
    public final LoadEventInfo loadEventInfo;
    public final MediaLoadData mediaLoadData;
    public final IOException exception;
    public final boolean wasCanceled;

    public LoadErrorEvent(
            AnalyticsListener.EventTime eventTime,
            LoadEventInfo loadEventInfo,
            MediaLoadData mediaLoadData,
            IOException exception,
            boolean wasCanceled) {
      this.eventTime = eventTime;
      this.loadEventInfo = loadEventInfo;
      this.mediaLoadData = mediaLoadData;
      // Stored as given; nothing here checks it for null.
      this.exception = exception;
      this.wasCanceled = wasCanceled;
    }

    /**
     * No eventType is stored, so unlike the switch-based events this one always makes the same
     * single call; the exception is only carried, never thrown here.
     */
    @Override
    public final void invoke(Object listener) {
      AnalyticsListener.EventTime eventTime = this.eventTime;
      LoadEventInfo loadEventInfo = this.loadEventInfo;
      MediaLoadData mediaLoadData = this.mediaLoadData;
      IOException exception = this.exception;
      boolean wasCanceled = this.wasCanceled;
      ((AnalyticsListener)listener).onLoadError(eventTime, loadEventInfo, mediaLoadData, exception, wasCanceled);
    }
  }

/*
 * Static counterparts of the VideoRendererEventListener callbacks, each taking the listener first
 * and then that event's arguments. Every body is empty: the listener is not called and no argument
 * is read, so calls have no effect and any reference, null included, is accepted.
 */
package app.video.events;

import androidx.annotation.Nullable;

import com.google.android.exoplayer2.Format;
import com.google.android.exoplayer2.decoder.DecoderCounters;
import com.google.android.exoplayer2.decoder.DecoderReuseEvaluation;
import com.google.android.exoplayer2.video.VideoRendererEventListener;
import com.google.android.exoplayer2.video.VideoSize;

/** Empty handlers for {@link VideoRendererEventListener} events. */
public final class VideoEventDispatchers {

  public static void onVideoCodecError(VideoRendererEventListener listener, Exception exception) {
  }

  public static void onRenderedFirstFrame(VideoRendererEventListener listener, Object surface, long timeMs) {
  }

  public static void onVideoDecoderInitialized(
      VideoRendererEventListener listener, String decoderName, long initializedTimestampMs, long initializationDurationMs) {
  }

  public static void onVideoDecoderReleased(VideoRendererEventListener listener, String decoderName) {
  }

  public static void onVideoEnabled(VideoRendererEventListener listener, DecoderCounters counters) {
  }

  public static void onVideoDisabled(VideoRendererEventListener listener, DecoderCounters counters) {
  }

  /**
   * Deprecated variant taking only the format, with no decoder reuse evaluation.
   */
  @Deprecated
  public static void onVideoInputFormatChangedLegacy(VideoRendererEventListener listener, Format format) {
  }

  /**
   * The format parameter is marked nullable, unlike in the deprecated variant above.
   */
  public static void onVideoInputFormatChanged(VideoRendererEventListener listener, @Nullable Format format, DecoderReuseEvaluation decoderReuseEvaluation) {
  }

  public static void onDroppedFrames(VideoRendererEventListener listener, int droppedFrameCount, long elapsedMs) {
  }

  public static void onVideoSizeChanged(VideoRendererEventListener listener, VideoSize videoSize) {
  }

  /**
   * The offset is in microseconds, as its parameter name states, while onDroppedFrames takes
   * milliseconds.
   */
  public static void onVideoFrameProcessingOffset(VideoRendererEventListener listener, long totalProcessingOffsetUs, int frameCount) {
  }
}

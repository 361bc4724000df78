/*
 * Holds a surface and a time and, when run, passes both unchanged to onRenderedFirstFrame on the
 * object in dispatcher.b.
 */
package app.video.events;

import com.google.android.exoplayer2.video.VideoRendererEventListener;

/** Runnable delivering the first rendered frame to an {@link VideoRendererEventListener.EventDispatcher}'s listener. */
public final class RenderedFirstFrameTask implements Runnable {
  public final VideoRendererEventListener.EventDispatcher dispatcher;
  public final Object surface;
  public final long timeMs;

  public RenderedFirstFrameTask(VideoRendererEventListener.EventDispatcher dispatcher, Object surface, long timeMs) {
    this.dispatcher = dispatcher;
    this.surface = surface;
    this.timeMs = timeMs;
  }

  @Override
  public final void run() {
    // Each run sends the same values, since the fields are final and set once.
    dispatcher.b.onRenderedFirstFrame(surface, timeMs);
  }

}

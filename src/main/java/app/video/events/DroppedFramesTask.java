/*
 * Delivers one of two frame events to the object in dispatcher.b when run; which one is fixed by
 * the constructor used.
 */
package app.video.events;

import com.google.android.exoplayer2.video.VideoRendererEventListener;

/** Runnable delivering frame events to an {@link VideoRendererEventListener.EventDispatcher}'s listener. */
public final class DroppedFramesTask implements Runnable {

  public final VideoRendererEventListener.EventDispatcher dispatcher;
  public final long elapsedMs;
  public final int count;
  public final int type;

  /**
   * Chosen when the long comes before the int; sets type 0, so run reports a frame processing
   * offset.
   */
  public DroppedFramesTask(VideoRendererEventListener.EventDispatcher dispatcher, long elapsedMs, int count) {
    this.type = 0;
    this.dispatcher = dispatcher;
    this.elapsedMs = elapsedMs;
    this.count = count;
  }

  /**
   * Argument order int then long selects type 1, the dropped frames event.
   */
  public DroppedFramesTask(VideoRendererEventListener.EventDispatcher dispatcher, int count, long elapsedMs){
    this.type=1;
    this.dispatcher=dispatcher;
    this.count=count;
    this.elapsedMs=elapsedMs;
  }
  @Override
  public final void run() {
    switch (type){
      case 0:
        dispatcher.b.onVideoFrameProcessingOffset(elapsedMs, count);
        break;
      default:
        dispatcher.b.onDroppedFrames(count, elapsedMs);
        break;
    }
  }

}

package app.video.events;

import com.google.android.exoplayer2.decoder.DecoderCounters;
import com.google.android.exoplayer2.video.VideoRendererEventListener;

/** Runnable delivering decoder counter events to an {@link VideoRendererEventListener.EventDispatcher}'s listener. */
public final class VideoEventTask implements Runnable {

  public final VideoRendererEventListener.EventDispatcher dispatcher;
  public final DecoderCounters counters;
  public final int type;

  public VideoEventTask(VideoRendererEventListener.EventDispatcher dispatcher, DecoderCounters counters, int type) {
    this.type = type;
    this.dispatcher = dispatcher;
    this.counters = counters;
  }

  @Override
  public final void run() {
    // Type 0 and every other value call different listener methods with the same counters, chosen
    // by the constructor's type argument.
    switch (type) {
      case 0: {
        // Takes the counters' lock so their latest values are visible on this thread.
        synchronized (counters) {}
        dispatcher.b.V(counters);
        break;
      }
      default: {
        dispatcher.b.F(counters);
      }
    }
  }

}

/*
 * Both methods have empty bodies, so calling them passes nothing to the listener, and the list and
 * exception are not read.
 */
package rtsp;

import com.google.android.exoplayer2.source.rtsp.RtspMessageChannel;

import java.util.List;

public final class RtspMessageCallbacks {
  public static void notifyFailure(RtspMessageChannel.MessageListener messageListener, Exception exc) {}

  public static void notifyFailureWithList(RtspMessageChannel.MessageListener messageListener, List list, Exception exc) {}
}

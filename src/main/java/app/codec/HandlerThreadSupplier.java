/*
 * Creates a new, unstarted HandlerThread on every get call. The thread's name comes from passing
 * one of two prefixes, chosen by mode, together with the tracking id to
 * AsynchronousMediaCodecAdapter.s.
 */
package app.codec;

import android.os.HandlerThread;

import com.google.android.exoplayer2.mediacodec.AsynchronousMediaCodecAdapter;
import com.google.common.base.Supplier;

public final class HandlerThreadSupplier implements Supplier {

    public final int mode;
    public final int trackingId;

    public HandlerThreadSupplier(int trackingId, int mode) {
        this.mode = mode;
        this.trackingId = trackingId;
    }

    @Override
    public Object get() {
        // Mode 0 uses the async adapter prefix; every other mode value uses the queueing thread
        // prefix.
        switch (mode) {
            case 0:
                String asyncName = "ExoPlayer:MediaCodecAsyncAdapter:";
                asyncName = AsynchronousMediaCodecAdapter.s(trackingId, asyncName);
                return new HandlerThread(asyncName);
            default:
                String queueingName = "ExoPlayer:MediaCodecQueueingThread:";
                queueingName = AsynchronousMediaCodecAdapter.s(trackingId, queueingName);
                return new HandlerThread(queueingName);
        }
    }
}

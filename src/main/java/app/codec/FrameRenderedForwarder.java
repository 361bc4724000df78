/*
 * Adapts the platform MediaCodec frame-rendered callback to a codec adapter's listener interface,
 * so the listener receives the adapter object instead of the raw codec. Each constructor records
 * which adapter type it was given as a mode value. onFrameRendered uses that value to pick the
 * matching cast, then forwards the presentation time and nano time unchanged. The MediaCodec
 * argument of the callback is not passed on.
 */
package app.codec;

import android.media.MediaCodec;

import com.google.android.exoplayer2.mediacodec.AsynchronousMediaCodecAdapter;
import com.google.android.exoplayer2.mediacodec.MediaCodecAdapter;
import com.google.android.exoplayer2.mediacodec.SynchronousMediaCodecAdapter;

public final class FrameRenderedForwarder implements MediaCodec.OnFrameRenderedListener {

    /**
     * Set to 0 by the asynchronous-adapter constructor and 1 by the synchronous one; read only by
     * onFrameRendered.
     */
    public final int mode;
    /**
     * Held as Object so one field serves both adapter types; the constructor that set mode fixes
     * which cast below applies.
     */
    public final Object adapter;
    public final MediaCodecAdapter.OnFrameRenderedListener listener;

    public FrameRenderedForwarder(AsynchronousMediaCodecAdapter adapter,
                                  MediaCodecAdapter.OnFrameRenderedListener listener) {
        this.mode = 0;
        this.adapter = adapter;
        this.listener = listener;
    }

    public FrameRenderedForwarder(SynchronousMediaCodecAdapter adapter,
                                  MediaCodecAdapter.OnFrameRenderedListener listener) {
        this.mode = 1;
        this.adapter = adapter;
        this.listener = listener;
    }

    @Override
    public void onFrameRendered(MediaCodec codec, long presentationTimeUs, long nanoTime) {
        // Any mode other than 0 takes the synchronous branch; since mode is final and only 0 or 1
        // is ever set, each cast matches the stored adapter.
        switch (mode) {
            case 0:
                AsynchronousMediaCodecAdapter asyncAdapter =
                        (AsynchronousMediaCodecAdapter) adapter;
                MediaCodecAdapter.OnFrameRenderedListener asyncListener = listener;
                asyncListener.onFrameRendered(asyncAdapter, presentationTimeUs, nanoTime);
                break;
            default:
                SynchronousMediaCodecAdapter syncAdapter =
                        (SynchronousMediaCodecAdapter) adapter;
                MediaCodecAdapter.OnFrameRenderedListener syncListener = listener;
                syncListener.onFrameRendered(syncAdapter, presentationTimeUs, nanoTime);
                break;
        }
    }
}

/*
 * The library kinds of AdapterAttachListener, kept as the first commit wrote them: kinds 1, 2, 3, 5, 7, 8, 9,
 * 10 and 12 with their constructors, and the ExoPlayer callbacks (ListenerSet events, Consumer, the seek
 * converter, cache progress, extractor factory, RTSP, decoder buffer, display and source-info listeners). Left
 * out of the build (pom.xml, README "Left out of the build"): they need ExoPlayer 2.16, which no registry
 * serves, and its package-private and private members. The app kinds stay in AdapterAttachListener; its
 * constructors keep that class's name, as written, to go back into it.
 */
package app.callback;

import android.util.Log;
import android.view.Display;
import androidx.core.util.Predicate;

import com.google.android.exoplayer2.ExoPlayerImpl;
import com.google.android.exoplayer2.MediaMetadata;
import com.google.android.exoplayer2.Player;
import com.google.android.exoplayer2.decoder.DecoderOutputBuffer;
import com.google.android.exoplayer2.drm.DrmSessionEventListener;
import com.google.android.exoplayer2.extractor.BinarySearchSeeker;
import com.google.android.exoplayer2.extractor.ExtractorsFactory;
import com.google.android.exoplayer2.extractor.FlacStreamMetadata;
import com.google.android.exoplayer2.offline.Downloader;
import com.google.android.exoplayer2.offline.ProgressiveDownloader;
import com.google.android.exoplayer2.source.BundledExtractorsAdapter;
import com.google.android.exoplayer2.source.ProgressiveMediaExtractor;
import com.google.android.exoplayer2.source.rtsp.RtpDataChannel;
import com.google.android.exoplayer2.source.rtsp.RtpDataLoadable;
import com.google.android.exoplayer2.source.rtsp.RtspClient;
import com.google.android.exoplayer2.source.rtsp.RtspMediaPeriod;
import com.google.android.exoplayer2.source.rtsp.RtspMediaSource;
import com.google.android.exoplayer2.source.rtsp.RtspMessageChannel;
import com.google.android.exoplayer2.source.rtsp.RtspSessionTiming;
import com.google.android.exoplayer2.text.SubtitleOutputBuffer;
import com.google.android.exoplayer2.text.cea.CeaDecoder;
import com.google.android.exoplayer2.trackselection.TrackSelectionParameters;
import com.google.android.exoplayer2.trackselection.TrackSelectionUtil;
import com.google.android.exoplayer2.upstream.cache.CacheWriter;
import com.google.android.exoplayer2.util.Consumer;
import com.google.android.exoplayer2.util.FlagSet;
import com.google.android.exoplayer2.util.ListenerSet;
import com.google.android.exoplayer2.util.Util;
import com.google.android.exoplayer2.video.VideoFrameReleaseHelper;

/**
 * One class answers twelve callback interfaces: each constructor stores a target with a kind, and
 * each callback casts target to a fixed type. Only invoke(Object) reads kind, so for every other
 * callback the instance must hold a target of that callback's type.
 */
public final class AdapterAttachListenerLibraryKinds implements Predicate, ListenerSet.Event, ListenerSet.IterationFinishedEvent, Consumer, BinarySearchSeeker.SeekTimestampConverter, CacheWriter.ProgressListener, ProgressiveMediaExtractor.Factory, RtpDataLoadable.EventListener, RtspMediaPeriod.Listener, DecoderOutputBuffer.Owner, TrackSelectionUtil.AdaptiveTrackSelectionFactory, VideoFrameReleaseHelper.DisplayHelper.Listener {
    public final int kind;
    /**
     * Typed Object and cast per callback; a target of the wrong type throws ClassCastException at
     * the first line of that callback.
     */
    public final Object target;

    @Override
    public void accept(Object listener) {
        Exception error = (Exception) this.target;
        ((DrmSessionEventListener.EventDispatcher) listener).e(error);
    }

    @Override
    public void invoke(Object listener) {
        // Kind 1 reads target as MediaMetadata and calls W, while every other kind reads it as
        // TrackSelectionParameters and calls a0, so this method suits instances of kind 1 or 3.
        switch (this.kind) {
            case 1: {
                MediaMetadata metadata = (MediaMetadata) this.target;
                Player.EventListener eventListener = (Player.EventListener) listener;
                int ignored = ExoPlayerImpl.H;
                eventListener.W(metadata);
                return;
            }
            default: {
                TrackSelectionParameters parameters = (TrackSelectionParameters) this.target;
                Player.EventListener eventListener = (Player.EventListener) listener;
                int ignored = ExoPlayerImpl.H;
                eventListener.a0(parameters);
                return;
            }
        }
    }

    @Override
    public ProgressiveMediaExtractor createProgressiveMediaExtractor() {
        ExtractorsFactory extractorsFactory = (ExtractorsFactory) this.target;
        // Each call wraps the stored factory in a new BundledExtractorsAdapter, so no adapter is
        // shared between calls.
        return new BundledExtractorsAdapter(extractorsFactory);
    }

    /**
     * The transport string is always stored and i() on the outer period always runs; registering
     * the channel's listener in the client's r.l under the channel id, and setting C, happen only
     * when p() returns a listener.
     */
    @Override
    public void onTransportReady(String transport, RtpDataChannel channel) {
        RtspMediaPeriod.RtpLoadInfo loadInfo = (RtspMediaPeriod.RtpLoadInfo) this.target;
        loadInfo.c = transport;
        RtspMessageChannel.InterleavedBinaryDataListener listener = channel.p();
        if (listener != null) {
            RtspClient client = loadInfo.this$0.m;
            int channelId = channel.e();
            client.r.l.put(channelId, listener);
            loadInfo.this$0.C = true;
        }

        loadInfo.this$0.i();
    }

    /**
     * Pairs the stored Player with the raw flags wrapped in Player.Events, so e0 gets both.
     */
    @Override
    public void invoke(Object listener, FlagSet flags) {
        Player player = (Player) this.target;
        Player.EventListener eventListener = (Player.EventListener) listener;
        int ignored = ExoPlayerImpl.H;
        eventListener.e0(player, new Player.Events(flags));
    }

    /**
     * The cast to CeaOutputBuffer limits this owner to that buffer type; l() runs on the buffer
     * before it goes back into the decoder's b.
     */
    @Override
    public void releaseOutputBuffer(DecoderOutputBuffer buffer) {
        CeaDecoder decoder = (CeaDecoder) this.target;
        SubtitleOutputBuffer outputBuffer = (CeaDecoder.CeaOutputBuffer) buffer;
        outputBuffer.l();
        decoder.b.add(outputBuffer);
    }

    /**
     * k is one refresh period in nanoseconds and l is 80% of it, computed from k, so k must be set
     * first: at 60 Hz, k = 16,666,666 and l = 16,666,666 * 80 / 100 = 13,333,332.
     */
    @Override
    public void onDefaultDisplayChanged(Display display) {
        VideoFrameReleaseHelper helper = (VideoFrameReleaseHelper) this.target;
        if (display != null) {
            helper.k = (long) (1E09 / display.getRefreshRate());
            helper.l = helper.k * 80L / 100L;
        } else {
            Log.w("VideoFrameReleaseHelper", "Unable to query display refresh rate");
            // With no display, both fields get Long.MIN_VALUE + 1.
            helper.k = -9223372036854775807L;
            helper.l = -9223372036854775807L;
        }

    }

    @Override
    public void onProgress(long requestLength, long bytesCached, long newBytesCached) {
        // Nothing is reported when downloader.b is null. The percentage is computed only when the
        // length is known and non-zero: 500 of 2000 bytes gives 25.0, while a length of -1 or 0
        // gives -1.0 in place of a division.
        ProgressiveDownloader downloader = (ProgressiveDownloader) this.target;
        Downloader.ProgressListener listener = downloader.b;
        if (listener != null) {
            float percent;
            if (requestLength != -1L && requestLength != 0L) {
                percent = (float) bytesCached * 100.0F / (float) requestLength;
            } else {
                percent = -1.0F;
            }

            listener.a(requestLength, bytesCached, percent);
        }

    }

    @Override
    public void onSourceInfoRefreshed(RtspSessionTiming timing) {
        RtspMediaSource source = (RtspMediaSource) this.target;
        int ignored = RtspMediaSource.y;
        // u is b - a passed through Util.P; v and w are always opposites, both decided by whether
        // b equals Long.MIN_VALUE + 1, and x is cleared before G() is called.
        source.u = Util.P(timing.b - timing.a);
        source.v = timing.b != -9223372036854775807L;
        source.w = timing.b == -9223372036854775807L;
        source.x = false;
        source.G();
    }


    /**
     * Only kind 1 selects a different branch in invoke(Object); for the other callbacks the kind
     * is only stored.
     */
    public AdapterAttachListener(MediaMetadata target) {
        this.kind = 1;
        this.target = target;
    }

    public AdapterAttachListener(Player target) {
        this.kind = 2;
        this.target = target;
    }

    public AdapterAttachListener(ExtractorsFactory target) {
        this.kind = 7;
        this.target = target;
    }

    public AdapterAttachListener(FlacStreamMetadata target) {
        this.kind = 5;
        this.target = target;
    }

    public AdapterAttachListener(RtspMediaPeriod.RtpLoadInfo target) {
        this.kind = 8;
        this.target = target;
    }

    public AdapterAttachListener(RtspMediaSource target) {
        this.kind = 9;
        this.target = target;
    }

    public AdapterAttachListener(CeaDecoder target) {
        this.kind = 10;
        this.target = target;
    }

    public AdapterAttachListener(TrackSelectionParameters target) {
        this.kind = 3;
        this.target = target;
    }

    public AdapterAttachListener(VideoFrameReleaseHelper target) {
        this.kind = 12;
        this.target = target;
    }

    @Override
    public long timeUsToTargetTime(long timeUs) {
        // Suits instances from the FlacStreamMetadata constructor, kind 5; the time conversion is
        // handed to the metadata's g.
        return ((FlacStreamMetadata) this.target).g(timeUs);
    }
}

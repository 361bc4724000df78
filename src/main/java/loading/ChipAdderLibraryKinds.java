/*
 * The library kinds of ChipAdder, kept as the first commit wrote them: kinds 5 to 12 (ExoPlayer's analytics
 * queue, RTSP, ads, media-source, DRM, audio and video event dispatch) and kind 4 (emoji2's
 * EmojiCompatInitializer background loader), with their run() cases and constructors. Left out of the build
 * (pom.xml, README "Left out of the build"): they need ExoPlayer 2.16, which no registry serves, its and
 * Guava's private members, and the private fields of emoji2's loader and config. The app kinds stay in
 * ChipAdder; its constructors keep that class's name, as written, to go back into it.
 */
package loading;

import androidx.emoji2.text.DefaultEmojiCompatConfig;
import androidx.emoji2.text.EmojiCompat;
import androidx.emoji2.text.EmojiCompatInitializer;
import androidx.emoji2.text.EmojiCompatInitializer$BackgroundDefaultLoader$1;
import androidx.emoji2.text.FontRequestEmojiCompatConfig;

import com.google.android.exoplayer2.Format;
import com.google.android.exoplayer2.MediaPeriodQueue;
import com.google.android.exoplayer2.Player;
import com.google.android.exoplayer2.analytics.AnalyticsCollector;
import com.google.android.exoplayer2.audio.AudioRendererEventListener;
import com.google.android.exoplayer2.decoder.DecoderReuseEvaluation;
import com.google.android.exoplayer2.drm.DrmSessionEventListener;
import com.google.android.exoplayer2.source.MediaLoadData;
import com.google.android.exoplayer2.source.MediaPeriodId;
import com.google.android.exoplayer2.source.MediaSource;
import com.google.android.exoplayer2.source.MediaSourceEventListener;
import com.google.android.exoplayer2.source.ads.AdsMediaSource;
import com.google.android.exoplayer2.source.rtsp.RtpDataChannel;
import com.google.android.exoplayer2.source.rtsp.RtpDataLoadable;
import com.google.android.exoplayer2.source.rtsp.RtspMessageChannel;
import com.google.android.exoplayer2.util.Util;
import com.google.android.exoplayer2.video.VideoRendererEventListener;
import com.google.common.collect.ImmutableList;
import com.google.common.collect.RegularImmutableList;

import java.io.IOException;
import java.util.AbstractCollection;
import java.util.List;
import java.util.Objects;
import java.util.concurrent.ThreadPoolExecutor;

/**
 * Runs one of several deferred library callbacks, picked by kind; each constructor fixes kind and
 * the three objects that run() casts back, so a constructor and its case must agree on what owner,
 * value and data hold.
 */
public final class ChipAdderLibraryKinds implements Runnable {
    /**
     * Set only by the constructors, to a value from 4 to 12; run() switches on it, and a kind
     * without a case returns without doing anything.
     */
    public final int kind;
    /**
     * The object the callback acts on or through: a queue, dispatcher, loadable, sender, listener
     * or loader, depending on kind.
     */
    public final Object owner;
    public final Object value;
    public final Object data;

    @Override
    public final void run() {
        // The cases are not in numeric order; each ends in break, so their order has no effect on
        // which one runs.
        switch

        (this.kind) {
            // Rebuilds the analytics tracker's view of the media period queue from the builder's
            // periods and the period being read.
            case 5: {
                final MediaPeriodQueue queue = (MediaPeriodQueue) this.owner;
                final ImmutableList.Builder builder = (ImmutableList.Builder) this.value;
                final MediaSource.MediaPeriodId readingPeriod = (MediaSource.MediaPeriodId) this.data;
                AnalyticsCollector collector = queue.analyticsCollector;
                // The built list is the new queue, head first; it is copied into the tracker
                // below.
                AbstractCollection collection = builder.build();
                AnalyticsCollector.MediaPeriodQueueTracker tracker = collector.mediaPeriodQueueTracker;
                Player player = collector.player;
                Objects.requireNonNull(player);
                tracker.mediaPeriodQueue = ImmutableList.copyOf(collection);
                // An empty queue leaves the playing and reading periods as they were; otherwise,
                // for a queue [A, B], A becomes the playing period and the reading period is set
                // from data.
                if (!collection.isEmpty()) {
                    tracker.playingMediaPeriod = (MediaSource.MediaPeriodId) ((RegularImmutableList) collection).get(0);
                    // A null reading period with a non-empty queue throws NullPointerException
                    // here, before the tracker is changed further.
                    Objects.requireNonNull(readingPeriod);
                    tracker.readingMediaPeriod = readingPeriod;
                }
                // The current player period is looked up only when it is not yet known; once set,
                // a later queue change keeps it.
                if (tracker.currentPlayerMediaPeriod == null) {
                    tracker.currentPlayerMediaPeriod = AnalyticsCollector.MediaPeriodQueueTracker.findCurrentPlayerMediaPeriodInQueue(player, tracker.mediaPeriodQueue, tracker.playingMediaPeriod, tracker.period);
                }
                // Runs after the queue and periods are set, so the per-period timelines are
                // refreshed against the player's current timeline using the new queue.
                tracker.updateMediaPeriodTimelines(player.getCurrentTimeline());
                break;
            }
            case 10: {
                ((RtpDataLoadable) this.owner).eventListener.onTransportReady(((String) this.value), ((RtpDataChannel) this.data));
                break;
            }
            case 12: {
                final VideoRendererEventListener.EventDispatcher dispatcher = (VideoRendererEventListener.EventDispatcher) this.owner;
                final Format format = (Format) this.value;
                final DecoderReuseEvaluation evaluation = (DecoderReuseEvaluation) this.data;
                VideoRendererEventListener listener = dispatcher.listener;
                int ignored = Util.a;
                // The one-argument callback runs first, then the two-argument one with the decoder
                // reuse evaluation; a listener sees both calls, in this order.
                listener.onVideoInputFormatChanged(format);
                dispatcher.listener.onVideoInputFormatChanged(format, evaluation);
                break;
            }
            case 11: {
                final RtspMessageChannel.Sender sender = (RtspMessageChannel.Sender) this.owner;
                final byte[] value = (byte[]) this.value;
                final List data = (List) this.data;
                // The bytes are written synchronously on the calling thread.
                try {
                    sender.outputStream.write(value);
                }
                catch (final Exception ex) {
                    // A write failure is reported, with the message lines in data, only while the
                    // channel is still open; after close the exception is dropped.
                    if (!sender.this$0.closed) {
                        sender.this$0.messageListener.onSendingFailed(data, ex);
                    }
                }
                break;
            }
            case 9: {
                final AdsMediaSource.AdPrepareListener adPrepareListener = (AdsMediaSource.AdPrepareListener) this.owner;
                MediaPeriodId mediaPeriodId = (MediaSource.MediaPeriodId) this.value;
                IOException error = (IOException) this.data;
                final AdsMediaSource adsMediaSource = adPrepareListener.this$0;
                // The period id carries the ad's position; for example adGroupIndex 2 and
                // adIndexInAdGroup 0 tell the ads loader that the first ad of the third group
                // failed to prepare.
                adsMediaSource.adsLoader.handlePrepareError(adsMediaSource, mediaPeriodId.adGroupIndex, mediaPeriodId.adIndexInAdGroup, error);
                break;
            }
            case 8: {
                final MediaSourceEventListener.EventDispatcher dispatcher = (MediaSourceEventListener.EventDispatcher) this.owner;
                final MediaSourceEventListener listener = (MediaSourceEventListener) this.value;
                final MediaLoadData loadData = (MediaLoadData) this.data;
                // Passes the dispatcher's window index and period id with the load data to the
                // listener's r callback.
                listener.r(dispatcher.windowIndex, dispatcher.mediaPeriodId, loadData);
                break;
            }
            case 7: {
                final DrmSessionEventListener.EventDispatcher dispatcher = (DrmSessionEventListener.EventDispatcher) this.owner;
                final DrmSessionEventListener listener = (DrmSessionEventListener) this.value;
                final Exception error = (Exception) this.data;
                // Reports the DRM error together with the window index and period id the
                // dispatcher was created for.
                listener.onDrmSessionManagerError(dispatcher.windowIndex, dispatcher.mediaPeriodId, error);
                break;
            }
            case 6: {
                final AudioRendererEventListener.EventDispatcher dispatcher = (AudioRendererEventListener.EventDispatcher) this.owner;
                final Format format = (Format) this.value;
                final DecoderReuseEvaluation evaluation = (DecoderReuseEvaluation) this.data;
                AudioRendererEventListener listener = dispatcher.listener;
                int ignored = Util.a;
                // Same order as the video case: the format alone first, then with the evaluation.
                listener.onAudioInputFormatChanged(format);
                dispatcher.listener.onAudioInputFormatChanged(format, evaluation);
                break;
            }
            // Creates the default emoji config on this thread and starts loading its metadata on
            // the given executor.
            case 4: {
                final EmojiCompatInitializer.BackgroundDefaultLoader loader = (EmojiCompatInitializer.BackgroundDefaultLoader) this.owner;
                final EmojiCompat.MetadataRepoLoaderCallback callback = (EmojiCompat.MetadataRepoLoaderCallback) this.value;
                final ThreadPoolExecutor executor = (ThreadPoolExecutor) this.data;
                try {
                    EmojiCompat.Config config = DefaultEmojiCompatConfig.create(loader.mContext);
                    // A null config means no font provider was found; the exception goes to the
                    // catch below and so reaches the callback.
                    if (config == null) {
                        throw new RuntimeException("EmojiCompat font provider not available on this device.");
                    }
                    // Assumes the default config's loader is a font-request loader; any other type
                    // throws ClassCastException, which the catch below also turns into onFailed.
                    FontRequestEmojiCompatConfig.FontRequestMetadataLoader metadataLoader = (FontRequestEmojiCompatConfig.FontRequestMetadataLoader) config.mMetadataLoader;
                    // The executor is set under the loader's own lock so the load started next
                    // runs its work on it.
                    synchronized (metadataLoader.mLock) {
                        metadataLoader.mExecutor = executor;
                    }
                    // The wrapper is built from the same loader, callback and executor, so it has
                    // them when the load finishes.
                    config.mMetadataLoader.load(new EmojiCompatInitializer$BackgroundDefaultLoader$1(loader, callback, executor));
                } catch (Throwable e) {
                    callback.onFailed(e);
                    executor.shutdown();
                }
                break;
            }
        }
    }

    /**
     * Kind 4: owner is the background loader, value the metadata callback, data the executor the
     * font load runs on.
     */
    public ChipAdder(EmojiCompatInitializer.BackgroundDefaultLoader loader, EmojiCompat.MetadataRepoLoaderCallback callback,
            ThreadPoolExecutor executor)
    {
        this.kind = 4;
        this.owner = loader;
        this.value = callback;
        this.data = executor;
    }

    /**
     * Kind 5: owner is the queue whose analytics collector is updated, value the builder of the
     * new periods, data the reading period.
     */
    public ChipAdder(MediaPeriodQueue queue, ImmutableList.Builder builder, MediaSource.MediaPeriodId readingPeriod)
    {
        this.kind = 5;
        this.owner = queue;
        this.value = builder;
        this.data = readingPeriod;
    }

    /**
     * Kind 6: the audio dispatcher and the input format, with its decoder reuse evaluation.
     */
    public ChipAdder(AudioRendererEventListener.EventDispatcher dispatcher, Format format, DecoderReuseEvaluation evaluation)
    {
        this.kind = 6;
        this.owner = dispatcher;
        this.value = format;
        this.data = evaluation;
    }

    /**
     * Kind 7: the DRM dispatcher, the listener to notify and the error it gets.
     */
    public ChipAdder(DrmSessionEventListener.EventDispatcher dispatcher, DrmSessionEventListener listener, Exception error)
    {
        this.kind = 7;
        this.owner = dispatcher;
        this.value = listener;
        this.data = error;
    }

    /**
     * Kind 8: the media source dispatcher, the listener, and the load data passed to it.
     */
    public ChipAdder(MediaSourceEventListener.EventDispatcher dispatcher, MediaSourceEventListener listener, MediaLoadData loadData)
    {
        this.kind = 8;
        this.owner = dispatcher;
        this.value = listener;
        this.data = loadData;
    }

    /**
     * Kind 9: the ad prepare listener, the period id of the failed ad, and the IOException it
     * failed with.
     */
    public ChipAdder(AdsMediaSource.AdPrepareListener listener, MediaSource.MediaPeriodId mediaPeriodId, IOException error)
    {
        this.kind = 9;
        this.owner = listener;
        this.value = mediaPeriodId;
        this.data = error;
    }

    /**
     * Kind 10: the RTP loadable, the transport string and the channel it was read from.
     */
    public ChipAdder(RtpDataLoadable loadable, String transport, RtpDataChannel dataChannel)
    {
        this.kind = 10;
        this.owner = loadable;
        this.value = transport;
        this.data = dataChannel;
    }

    /**
     * Kind 11: the sender, the encoded bytes to write, and the message lines reported if writing
     * fails.
     */
    public ChipAdder(RtspMessageChannel.Sender sender, byte[] bytes, List message)
    {
        this.kind = 11;
        this.owner = sender;
        this.value = bytes;
        this.data = message;
    }

    /**
     * Kind 12: the video counterpart of kind 6, with the same field layout.
     */
    public ChipAdder(VideoRendererEventListener.EventDispatcher dispatcher, Format format, DecoderReuseEvaluation evaluation)
    {
        this.kind = 12;
        this.owner = dispatcher;
        this.value = format;
        this.data = evaluation;
    }

}

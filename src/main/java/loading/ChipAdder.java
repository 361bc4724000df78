package loading;

import android.content.Context;
import android.text.TextUtils;

import androidx.emoji2.text.DefaultEmojiCompatConfig;
import androidx.emoji2.text.EmojiCompat;
import androidx.emoji2.text.EmojiCompatInitializer;
import androidx.emoji2.text.EmojiCompatInitializer$BackgroundDefaultLoader$1;
import androidx.emoji2.text.FontRequestEmojiCompatConfig;

import com.dradetra.DataBase.Table_Image;
import com.dradetra.DataBase.day.Table_DayLabel;
import com.dradetra.Days.activity.DayEditActivity;
import com.dradetra.Days.adapter.DayRVAdapter$1;
import com.dradetra.Days.adapter.DayRVAdapter$2;
import com.dradetra.Days.adapter.DayRVAdapter$3;
import com.dradetra.Days.adapter.DayRVAdapter$4;
import com.dradetra.Days.entity.Day;
import com.dradetra.Days.entity.Day_Label;
import com.dradetra.Days.viewHolder.VH_Day;
import com.dradetra.Schedule.dialog.Dialog_ScheduleLabel_select;
import com.dradetra.Schedule.dialog.Dialog_ScheduleLabel_select2;
import com.dradetra.Schedule.entity.Schedule_Label;
import com.bumptech.glide.Glide;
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
import com.google.android.material.chip.Chip;
import com.google.common.collect.ImmutableList;
import com.google.common.collect.RegularImmutableList;

import java.io.IOException;
import java.util.AbstractCollection;
import java.util.List;
import java.util.Objects;
import java.util.concurrent.ThreadPoolExecutor;

/**
 * Runs one of several queued tasks, picked by kind; each constructor fixes kind and fills owner,
 * value and data with the types that run() casts them back to, so a kind and its constructor's
 * parameter types must change together. An unknown kind does nothing.
 */
public final class ChipAdder implements Runnable {
    public final int kind;
    public final Object owner;
    public final Object value;
    public final Object data;

    /**
     * Kind 18 loads into the holder the image URI posted by kind 17.
     */
    public ChipAdder(DayRVAdapter$2 callback, String uri, VH_Day holder)
    {
        this.kind = 18;
        this.owner = callback;
        this.value = uri;
        this.data = holder;
    }

    @Override
    public final void run() {
        switch

        (this.kind) {
            default: {
                break;
            }
            case 24: {
                final Dialog_ScheduleLabel_select2 dialog = (Dialog_ScheduleLabel_select2) this.owner;
                final Chip chip = (Chip) this.value;
                final Schedule_Label label = (Schedule_Label) this.data;
                int defaultFlag = Dialog_ScheduleLabel_select2.DEFAULT_FLAG;
                // this path always ends in a NullPointerException
                throw null;
            }
            case 23: {
                final Dialog_ScheduleLabel_select dialog = (Dialog_ScheduleLabel_select) this.owner;
                final Chip chip = (Chip) this.value;
                final Schedule_Label label = (Schedule_Label) this.data;
                // The checked state comes from the dialog's current labels and is set before the
                // chip joins the group.
                chip.setChecked(dialog.labels.contains(label));
                dialog.chipGroup.addView(chip);
                break;
            }
            case 22: {
                final DayRVAdapter$4 callback = (DayRVAdapter$4) this.owner;
                final String uri = (String) this.value;
                final VH_Day holder = (VH_Day) this.data;
                Glide.with(callback.adapter.context).n().load(uri).into(holder.iv_background);
                break;
            }
            case 21: {
                final DayRVAdapter$4 callback = (DayRVAdapter$4) this.owner;
                final Day day = (Day) this.value;
                final VH_Day holder = (VH_Day) this.data;
                String localUri = Table_Image.getByWeb(day.imageUriWeb).getLocalUri();
                // TextUtils.equals treats two nulls as equal, so a day with no local URI whose
                // table entry has none either is also reset.
                if (TextUtils.equals(localUri, day.imageUriLocal)) {
                    // The local URI is regenerated only when the table still holds the day's
                    // current value; otherwise the table's value is taken as is.
                    localUri = Table_Image.resetLocalUri(callback.adapter.context, day.imageUriWeb, null);
                }
                day.imageUriLocal = localUri;
                // View.post runs the load on the main thread; the String argument picks the kind
                // 22 constructor for this callback type.
                callback.adapter.getRecyclerView().post(new ChipAdder(callback, localUri, holder));
                break;
            }
            case 20: {
                final DayRVAdapter$3 callback = (DayRVAdapter$3) this.owner;
                final String uri = (String) this.value;
                final VH_Day holder = (VH_Day) this.data;
                Glide.with(callback.adapter.context).n().load(uri).into(holder.iv_background);
                break;
            }
            case 19: {
                final DayRVAdapter$3 callback = (DayRVAdapter$3) this.owner;
                final Day day = (Day) this.value;
                final VH_Day holder = (VH_Day) this.data;
                String blurUri;
                // TextUtils.isEmpty treats null and "" alike, so either one sends the lookup to
                // the local URI.
                if (TextUtils.isEmpty(day.imageUriWeb)) {
                    blurUri = Table_Image.getByLocal(day.imageUriLocal).getBlurUri();
                } else {
                    blurUri = Table_Image.getByWeb(day.imageUriWeb).getBlurUri();
                }
                if (TextUtils.equals(blurUri, day.imageUriBlur)) {
                    // The reset always uses the local URI, even when the blur URI was looked up by
                    // the web URI.
                    blurUri = Table_Image.resetBlurUri(callback.adapter.context, day.imageUriLocal, null);
                }
                day.imageUriBlur = blurUri;
                // The String argument selects the kind 20 constructor; a Day here would repost
                // kind 19 instead.
                callback.adapter.getRecyclerView().post(new ChipAdder(callback, blurUri, holder));
                break;
            }
            case 18: {
                final DayRVAdapter$2 callback = (DayRVAdapter$2) this.owner;
                final String uri = (String) this.value;
                final VH_Day holder = (VH_Day) this.data;
                Glide.with(callback.adapter.context).n().load(uri).into(holder.iv_background);
                break;
            }
            case 17: {
                final DayRVAdapter$2 callback = (DayRVAdapter$2) this.owner;
                final Day day = (Day) this.value;
                final VH_Day holder = (VH_Day) this.data;
                String blurUri;
                // With no web URI the blur entry is found by the local URI, else by the web URI.
                if (TextUtils.isEmpty(day.imageUriWeb)) {
                    blurUri = Table_Image.getByLocal(day.imageUriLocal).getBlurUri();
                } else {
                    blurUri = Table_Image.getByWeb(day.imageUriWeb).getBlurUri();
                }
                // A blur URI equal to the day's current one, including both null, is regenerated
                // from the local URI.
                if (TextUtils.equals(blurUri, day.imageUriBlur)) {
                    blurUri = Table_Image.resetBlurUri(callback.adapter.context, day.imageUriLocal, null);
                }
                day.imageUriBlur = blurUri;
                // Posts kind 18, which loads the new blur URI on the main thread.
                callback.adapter.getRecyclerView().post(new ChipAdder(callback, blurUri, holder));
                break;
            }
            case 16: {
                final DayRVAdapter$1 callback = (DayRVAdapter$1) this.owner;
                final String uri = (String) this.value;
                final VH_Day holder = (VH_Day) this.data;
                Glide.with(callback.adapter.context).n().load(uri).into(holder.iv_background);
                break;
            }
            case 15: {
                final DayRVAdapter$1 callback = (DayRVAdapter$1) this.owner;
                final Day day = (Day) this.value;
                final VH_Day holder = (VH_Day) this.data;
                String blurUri;
                // With no web URI, null or empty, the blur entry is found by the local URI.
                if (TextUtils.isEmpty(day.imageUriWeb)) {
                    blurUri = Table_Image.getByLocal(day.imageUriLocal).getBlurUri();
                } else {
                    blurUri = Table_Image.getByWeb(day.imageUriWeb).getBlurUri();
                }
                // Only an unchanged blur URI is regenerated; a different one from the table is
                // kept.
                if (TextUtils.equals(blurUri, day.imageUriBlur)) {
                    blurUri = Table_Image.resetBlurUri(callback.adapter.context, day.imageUriLocal, null);
                }
                day.imageUriBlur = blurUri;
                // Posts kind 16 to load the result on the main thread.
                callback.adapter.getRecyclerView().post(new ChipAdder(callback, blurUri, holder));
                break;
            }
            case 14: {
                DayEditActivity dayEditActivity = (DayEditActivity) this.owner;
                final Chip chip = (Chip) this.value;
                final Table_DayLabel table_DayLabel = (Table_DayLabel) this.data;
                dayEditActivity.chipGroup.addView(chip);
                // List.contains compares with equals, so this matches only if Day_Label equality
                // holds for a new instance built from the same create time.
                chip.setChecked(dayEditActivity.day.labels.contains(new Day_Label(table_DayLabel.getCreateTime())));
                break;
            }
            case 5: {
                final MediaPeriodQueue queue = (MediaPeriodQueue) this.owner;
                final ImmutableList.Builder builder = (ImmutableList.Builder) this.value;
                final MediaSource.MediaPeriodId readingPeriod = (MediaSource.MediaPeriodId) this.data;
                // Fills the analytics queue tracker from the built period queue.
                AnalyticsCollector collector = queue.analyticsCollector;
                AbstractCollection collection = builder.build();
                AnalyticsCollector.MediaPeriodQueueTracker tracker = collector.mediaPeriodQueueTracker;
                Player player = collector.player;
                // The player must exist before the tracker is touched; a null player throws here
                // with the tracker unchanged.
                Objects.requireNonNull(player);
                tracker.mediaPeriodQueue = ImmutableList.copyOf(collection);
                // An empty queue leaves the playing and reading periods as they were.
                if (!collection.isEmpty()) {
                    // The first period in the queue is the one playing.
                    tracker.playingMediaPeriod = (MediaSource.MediaPeriodId) ((RegularImmutableList) collection).get(0);
                    // A non-empty queue requires a reading period.
                    Objects.requireNonNull(readingPeriod);
                    tracker.readingMediaPeriod = readingPeriod;
                }
                // The current player period is computed only when none is set yet; an existing one
                // is kept.
                if (tracker.currentPlayerMediaPeriod == null) {
                    tracker.currentPlayerMediaPeriod = AnalyticsCollector.MediaPeriodQueueTracker.findCurrentPlayerMediaPeriodInQueue(player, tracker.mediaPeriodQueue, tracker.playingMediaPeriod, tracker.period);
                }
                // Runs last so the timelines see the queue and periods set above.
                tracker.updateMediaPeriodTimelines(player.getCurrentTimeline());
                break;
            }
            case 10: {
                ((RtpDataLoadable) this.owner).eventListener.onTransportReady(((String) this.value), ((RtpDataChannel) this.data));
                break;
            }
            case 13: {
                // Argument order is URL, context, then completion runnable, matching the kind 13
                // constructor.
                Table_Image.runLoadWebImgToLocal((String) this.owner, (Context) this.value, (Runnable) this.data);
                break;
            }
            case 12: {
                final VideoRendererEventListener.EventDispatcher dispatcher = (VideoRendererEventListener.EventDispatcher) this.owner;
                final Format format = (Format) this.value;
                final DecoderReuseEvaluation evaluation = (DecoderReuseEvaluation) this.data;
                VideoRendererEventListener listener = dispatcher.listener;
                int ignored = Util.a;
                // The format-only callback runs before the one that also carries the reuse
                // evaluation.
                listener.onVideoInputFormatChanged(format);
                dispatcher.listener.onVideoInputFormatChanged(format, evaluation);
                break;
            }
            case 11: {
                final RtspMessageChannel.Sender sender = (RtspMessageChannel.Sender) this.owner;
                final byte[] value = (byte[]) this.value;
                final List data = (List) this.data;
                try {
                    // The whole message is written in one call; any exception is caught here, not
                    // rethrown.
                    sender.outputStream.write(value);
                }
                catch (final Exception ex) {
                    // Failures after the channel is closed are dropped silently; only an open
                    // channel reports them with the unsent message.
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
                // The ad group and index within it come from the period id whose preparation
                // failed.
                adsMediaSource.adsLoader.handlePrepareError(adsMediaSource, mediaPeriodId.adGroupIndex, mediaPeriodId.adIndexInAdGroup, error);
                break;
            }
            case 8: {
                final MediaSourceEventListener.EventDispatcher dispatcher = (MediaSourceEventListener.EventDispatcher) this.owner;
                final MediaSourceEventListener listener = (MediaSourceEventListener) this.value;
                final MediaLoadData loadData = (MediaLoadData) this.data;
                // Passes the dispatcher's window index and period id with the load data.
                listener.r(dispatcher.windowIndex, dispatcher.mediaPeriodId, loadData);
                break;
            }
            case 7: {
                final DrmSessionEventListener.EventDispatcher dispatcher = (DrmSessionEventListener.EventDispatcher) this.owner;
                final DrmSessionEventListener listener = (DrmSessionEventListener) this.value;
                final Exception error = (Exception) this.data;
                // The listener is notified with the dispatcher's window index and period id.
                listener.onDrmSessionManagerError(dispatcher.windowIndex, dispatcher.mediaPeriodId, error);
                break;
            }
            case 6: {
                final AudioRendererEventListener.EventDispatcher dispatcher = (AudioRendererEventListener.EventDispatcher) this.owner;
                final Format format = (Format) this.value;
                final DecoderReuseEvaluation evaluation = (DecoderReuseEvaluation) this.data;
                AudioRendererEventListener listener = dispatcher.listener;
                int ignored = Util.a;
                listener.onAudioInputFormatChanged(format);
                // Same order as the video case: format alone first, then format with evaluation.
                dispatcher.listener.onAudioInputFormatChanged(format, evaluation);
                break;
            }
            case 4: {
                final EmojiCompatInitializer.BackgroundDefaultLoader loader = (EmojiCompatInitializer.BackgroundDefaultLoader) this.owner;
                final EmojiCompat.MetadataRepoLoaderCallback callback = (EmojiCompat.MetadataRepoLoaderCallback) this.value;
                final ThreadPoolExecutor executor = (ThreadPoolExecutor) this.data;
                try {
                    EmojiCompat.Config config = DefaultEmojiCompatConfig.create(loader.mContext);
                    // Throwing here lands in the catch below, so a missing font provider is
                    // reported through onFailed like any other failure.
                    if (config == null) {
                        throw new RuntimeException("EmojiCompat font provider not available on this device.");
                    }
                    FontRequestEmojiCompatConfig.FontRequestMetadataLoader metadataLoader = (FontRequestEmojiCompatConfig.FontRequestMetadataLoader) config.mMetadataLoader;
                    // The executor is set under the loader's lock before load, so the load can use
                    // it.
                    synchronized (metadataLoader.mLock) {
                        metadataLoader.mExecutor = executor;
                    }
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
     * Kind 21 refreshes the day's local image URI, then posts kind 22 to load it.
     */
    public ChipAdder(DayRVAdapter$4 callback, Day day, VH_Day holder)
    {
        this.kind = 21;
        this.owner = callback;
        this.value = day;
        this.data = holder;
    }

    /**
     * Kind 13 hands the URL, context and completion runnable to Table_Image.
     */
    public ChipAdder(String url, Context context, Runnable onDone)
    {
        this.kind = 13;
        this.owner = url;
        this.value = context;
        this.data = onDone;
    }

    /**
     * Kind 15 refreshes the day's blur URI, then posts kind 16.
     */
    public ChipAdder(DayRVAdapter$1 callback, Day day, VH_Day holder)
    {
        this.kind = 15;
        this.owner = callback;
        this.value = day;
        this.data = holder;
    }

    public ChipAdder(DayRVAdapter$3 callback, Day day, VH_Day holder)
    {
        this.kind = 19;
        this.owner = callback;
        this.value = day;
        this.data = holder;
    }

    public ChipAdder(DayRVAdapter$4 callback, String uri, VH_Day holder)
    {
        this.kind = 22;
        this.owner = callback;
        this.value = uri;
        this.data = holder;
    }

    public ChipAdder(DayRVAdapter$1 callback, String uri, VH_Day holder)
    {
        this.kind = 16;
        this.owner = callback;
        this.value = uri;
        this.data = holder;
    }

    public ChipAdder(DayRVAdapter$3 callback, String uri, VH_Day holder)
    {
        this.kind = 20;
        this.owner = callback;
        this.value = uri;
        this.data = holder;
    }

    public ChipAdder(DayRVAdapter$2 callback, Day day, VH_Day holder)
    {
        this.kind = 17;
        this.owner = callback;
        this.value = day;
        this.data = holder;
    }

    /**
     * Kind 4 loads the EmojiCompat metadata with the given executor and reports to the callback.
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
     * Kind 14 adds a day label chip to the activity and checks it if the day has that label.
     */
    public ChipAdder(DayEditActivity activity, Chip chip, Table_DayLabel label)
    {
        this.kind = 14;
        this.owner = activity;
        this.value = chip;
        this.data = label;
    }

    public ChipAdder(Dialog_ScheduleLabel_select2 dialog, Chip chip, Schedule_Label label)
    {
        this.kind = 24;
        this.owner = dialog;
        this.value = chip;
        this.data = label;
    }

    /**
     * Kind 23 checks the chip if the dialog holds the label, then adds it to the chip group.
     */
    public ChipAdder(Dialog_ScheduleLabel_select dialog, Chip chip, Schedule_Label label)
    {
        this.kind = 23;
        this.owner = dialog;
        this.value = chip;
        this.data = label;
    }

    /**
     * Kind 5 replaces the analytics period queue; the reading period must be non-null when the
     * built queue is non-empty.
     */
    public ChipAdder(MediaPeriodQueue queue, ImmutableList.Builder builder, MediaSource.MediaPeriodId readingPeriod)
    {
        this.kind = 5;
        this.owner = queue;
        this.value = builder;
        this.data = readingPeriod;
    }

    public ChipAdder(AudioRendererEventListener.EventDispatcher dispatcher, Format format, DecoderReuseEvaluation evaluation)
    {
        this.kind = 6;
        this.owner = dispatcher;
        this.value = format;
        this.data = evaluation;
    }

    public ChipAdder(DrmSessionEventListener.EventDispatcher dispatcher, DrmSessionEventListener listener, Exception error)
    {
        this.kind = 7;
        this.owner = dispatcher;
        this.value = listener;
        this.data = error;
    }

    public ChipAdder(MediaSourceEventListener.EventDispatcher dispatcher, MediaSourceEventListener listener, MediaLoadData loadData)
    {
        this.kind = 8;
        this.owner = dispatcher;
        this.value = listener;
        this.data = loadData;
    }

    public ChipAdder(AdsMediaSource.AdPrepareListener listener, MediaSource.MediaPeriodId mediaPeriodId, IOException error)
    {
        this.kind = 9;
        this.owner = listener;
        this.value = mediaPeriodId;
        this.data = error;
    }

    public ChipAdder(RtpDataLoadable loadable, String transport, RtpDataChannel dataChannel)
    {
        this.kind = 10;
        this.owner = loadable;
        this.value = transport;
        this.data = dataChannel;
    }

    /**
     * Kind 11 writes the bytes; the list is what is reported if sending fails.
     */
    public ChipAdder(RtspMessageChannel.Sender sender, byte[] bytes, List message)
    {
        this.kind = 11;
        this.owner = sender;
        this.value = bytes;
        this.data = message;
    }

    public ChipAdder(VideoRendererEventListener.EventDispatcher dispatcher, Format format, DecoderReuseEvaluation evaluation)
    {
        this.kind = 12;
        this.owner = dispatcher;
        this.value = format;
        this.data = evaluation;
    }

}

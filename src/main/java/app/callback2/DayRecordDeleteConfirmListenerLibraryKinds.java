/*
 * The library kinds of DayRecordDeleteConfirmListener, kept as the first commit wrote them: kinds 0 to 8,
 * ExoPlayer player and analytics events dispatched through ListenerSet (d and k), with their constructors.
 * Left out of the build (pom.xml, README "Left out of the build"): they need ExoPlayer 2.16, which no registry
 * serves, and its package-private PlaybackInfo and obfuscated listener methods. The app kinds stay in
 * DayRecordDeleteConfirmListener; its constructors keep that class's name, as written, to go back into it.
 */
package app.callback2;

import com.google.android.exoplayer2.ExoPlayerImpl;
import com.google.android.exoplayer2.MediaMetadata;
import com.google.android.exoplayer2.PlaybackException;
import com.google.android.exoplayer2.PlaybackInfo;
import com.google.android.exoplayer2.PlaybackParameters;
import com.google.android.exoplayer2.Player;
import com.google.android.exoplayer2.TracksInfo;
import com.google.android.exoplayer2.analytics.AnalyticsCollector;
import com.google.android.exoplayer2.analytics.AnalyticsListener;
import com.google.android.exoplayer2.metadata.Metadata;
import com.google.android.exoplayer2.trackselection.TrackSelectionArray;
import com.google.android.exoplayer2.util.FlagSet;
import com.google.android.exoplayer2.util.ListenerSet;
import com.google.android.exoplayer2.video.VideoSize;

/**
 * Bundles one ExoPlayer listener event with its payload so that a ListenerSet can deliver it to
 * listeners. Each constructor picks a kind from its parameter types and stores its two arguments.
 * d(Object) switches on that kind, casts the stored values back and calls the matching method on
 * the listener it is handed. k(Object, FlagSet) instead builds AnalyticsListener.Events from the
 * flag set and the collector's n field. Neither method writes to the instance, whose fields are
 * all final.
 */
public final class DayRecordDeleteConfirmListenerLibraryKinds implements ListenerSet.Event, ListenerSet.IterationFinishedEvent {
    /**
     * Selects the branch of d and is set only by the constructors, each of which ties one kind to
     * one pair of parameter types.
     */
    public final int kind;
    /**
     * First constructor argument, held as Object and cast back by d or k, for example to
     * PlaybackInfo for kind 0 or to AnalyticsListener.EventTime for kinds 1 and 3 to 8.
     */
    public final Object target;
    /**
     * Second constructor argument, the event payload; its type follows from kind, for example a
     * VideoSize for kind 3 or a Metadata for kind 1.
     */
    public final Object argument;

    @Override
    public void d(Object o) {
        // Each cast below must match the types the kind's constructor stored, or a
        // ClassCastException is thrown; o is the listener being notified, cast to
        // Player.EventListener for kind 0 and to AnalyticsListener for the other cases.
        switch (this.kind) {
            case 0:
                PlaybackInfo playbackInfo = (PlaybackInfo) this.target;
                TrackSelectionArray trackSelectionArray = (TrackSelectionArray) this.argument;
                Player.EventListener eventListener = (Player.EventListener) o;
                int i = ExoPlayerImpl.H;
                // Only the playback info's h field reaches the listener, together with the track
                // selection array.
                eventListener.T(playbackInfo.h, trackSelectionArray);
                return;
            case 1:
                AnalyticsListener.EventTime eventTime = (AnalyticsListener.EventTime) this.target;
                Metadata metadata = (Metadata) this.argument;
                ((AnalyticsListener) o).X(eventTime, metadata);
                return;
            case 3:
                AnalyticsListener.EventTime eventTime2 = (AnalyticsListener.EventTime) this.target;
                VideoSize videoSize = (VideoSize) this.argument;
                // One VideoSize reaches the listener twice: first whole through g0, then through d
                // with its fields j, k, l and m unpacked in that order.
                AnalyticsListener analyticsListener = (AnalyticsListener) o;
                analyticsListener.g0(eventTime2, videoSize);
                analyticsListener.d(eventTime2, videoSize.j, videoSize.k, videoSize.l, videoSize.m);
                return;
            case 4:
                AnalyticsListener.EventTime eventTime3 = (AnalyticsListener.EventTime) this.target;
                PlaybackException playbackException = (PlaybackException) this.argument;
                ((AnalyticsListener) o).y(eventTime3, playbackException);
                return;
            case 5:
                AnalyticsListener.EventTime eventTime4 = (AnalyticsListener.EventTime) this.target;
                TracksInfo tracksInfo = (TracksInfo) this.argument;
                ((AnalyticsListener) o).S(eventTime4, tracksInfo);
                return;
            case 6:
                AnalyticsListener.EventTime eventTime5 = (AnalyticsListener.EventTime) this.target;
                MediaMetadata mediaMetadata = (MediaMetadata) this.argument;
                ((AnalyticsListener) o).M(eventTime5, mediaMetadata);
                return;
            case 7:
                AnalyticsListener.EventTime eventTime6 = (AnalyticsListener.EventTime) this.target;
                PlaybackParameters playbackParameters = (PlaybackParameters) this.argument;
                ((AnalyticsListener) o).H(eventTime6, playbackParameters);
                return;
            // Kind 8, built from an EventTime and Player.Commands, is handled here.
            default:
                AnalyticsListener.EventTime eventTime7 = (AnalyticsListener.EventTime) this.target;
                Player.Commands commands = (Player.Commands) this.argument;
                ((AnalyticsListener) o).W(eventTime7, commands);
                return;
        }
    }

    @Override
    public void k(Object o, FlagSet flagSet) {
        // Reads target and argument as the collector and player that the kind-2 constructor
        // stores, without checking kind, and pairs the flag set with the collector's n field to
        // build the Events passed to c0.
        AnalyticsCollector analyticsCollector = (AnalyticsCollector) this.target;
        Player player = (Player) this.argument;
        ((AnalyticsListener) o).c0(player, new AnalyticsListener.Events(flagSet, analyticsCollector.n));
    }


    /**
     * Each constructor fixes kind from its parameter types alone, so the right overload must be
     * chosen for d to cast correctly.
     */
    public DayRecordDeleteConfirmListener(PlaybackInfo playbackInfo, TrackSelectionArray trackSelectionArray) {
        this.kind = 0;
        this.target = playbackInfo;
        this.argument = trackSelectionArray;
    }

    public DayRecordDeleteConfirmListener(AnalyticsCollector analyticsCollector, Player player) {
        this.kind = 2;
        this.target = analyticsCollector;
        this.argument = player;
    }

    public DayRecordDeleteConfirmListener(AnalyticsListener.EventTime eventTime, MediaMetadata mediaMetadata) {
        this.kind = 6;
        this.target = eventTime;
        this.argument = mediaMetadata;
    }

    public DayRecordDeleteConfirmListener(AnalyticsListener.EventTime eventTime, PlaybackException playbackException) {
        this.kind = 4;
        this.target = eventTime;
        this.argument = playbackException;
    }

    public DayRecordDeleteConfirmListener(AnalyticsListener.EventTime eventTime, PlaybackParameters playbackParameters) {
        this.kind = 7;
        this.target = eventTime;
        this.argument = playbackParameters;
    }

    public DayRecordDeleteConfirmListener(AnalyticsListener.EventTime eventTime, Player.Commands commands) {
        this.kind = 8;
        this.target = eventTime;
        this.argument = commands;
    }

    public DayRecordDeleteConfirmListener(AnalyticsListener.EventTime eventTime, TracksInfo tracksInfo) {
        this.kind = 5;
        this.target = eventTime;
        this.argument = tracksInfo;
    }

    public DayRecordDeleteConfirmListener(AnalyticsListener.EventTime eventTime, Metadata metadata) {
        this.kind = 1;
        this.target = eventTime;
        this.argument = metadata;
    }

    /**
     * Sets kind 3, so d casts the argument to VideoSize and makes both listener calls of that
     * case.
     */
    public DayRecordDeleteConfirmListener(AnalyticsListener.EventTime eventTime, VideoSize videoSize) {
        this.kind = 3;
        this.target = eventTime;
        this.argument = videoSize;
    }
}

/*
 * Empty static counterparts of the Player.EventListener callbacks. Each stub takes the listener as
 * its first parameter, followed by that callback's arguments, and has an empty body, so calling
 * one changes neither the listener nor any player. Stubs that match deprecated callbacks carry
 * @Deprecated; the rest do not.
 */
package app.callback2;

import androidx.annotation.Nullable;

import com.google.android.exoplayer2.MediaItem;
import com.google.android.exoplayer2.MediaMetadata;
import com.google.android.exoplayer2.PlaybackException;
import com.google.android.exoplayer2.PlaybackParameters;
import com.google.android.exoplayer2.Player;
import com.google.android.exoplayer2.Timeline;
import com.google.android.exoplayer2.TracksInfo;
import com.google.android.exoplayer2.source.TrackGroupArray;
import com.google.android.exoplayer2.trackselection.TrackSelectionArray;
import com.google.android.exoplayer2.trackselection.TrackSelectionParameters;

public final class LegacyPlayerListenerStubs {
    public static void onAvailableCommandsChanged(Player.EventListener eventListener, Player.Commands commands) {
    }

    public static void onEvents(Player.EventListener eventListener, Player player, Player.Events events) {
    }

    public static void onIsLoadingChanged(Player.EventListener eventListener, boolean value) {
    }

    /**
     * Deprecated loading stub with the same shape as onIsLoadingChanged, which is not deprecated.
     */
    @Deprecated
    public static void onLoadingChanged(Player.EventListener eventListener, boolean value) {
    }

    public static void onMediaItemTransition(@Nullable Player.EventListener eventListener, MediaItem mediaItem, int i) {
    }

    public static void onMediaMetadataChanged(Player.EventListener eventListener, MediaMetadata mediaMetadata) {
    }

    public static void onPlaybackParametersChanged(Player.EventListener eventListener, PlaybackParameters playbackParameters) {
    }

    public static void onRepeatModeChanged(Player.EventListener eventListener, int i) {
    }

    public static void onPlayerError(Player.EventListener eventListener, PlaybackException playbackException) {
    }

    public static void onPlayerErrorChanged(@Nullable Player.EventListener eventListener, PlaybackException playbackException) {
    }

    @Deprecated
    public static void onPlayWhenReadyChanged(Player.EventListener eventListener, boolean value, int i) {
    }

    @Deprecated
    public static void onPlaybackStateLegacy(Player.EventListener eventListener, int i) {
    }

    /**
     * Takes the old and new positions plus a reason code, and ignores all three.
     */
    public static void onPositionDiscontinuity(Player.EventListener eventListener, Player.PositionInfo positionInfo, Player.PositionInfo positionInfo2, int i) {
    }

    public static void onPlaybackStateChanged(Player.EventListener eventListener, int i) {
    }

    @Deprecated
    public static void onSeekProcessed(Player.EventListener eventListener) {
    }

    public static void onIsPlayingChanged(Player.EventListener eventListener, boolean value) {
    }

    public static void onTimelineChanged(Player.EventListener eventListener, Timeline timeline, int i) {
    }

    public static void onTrackSelectionParametersChanged(Player.EventListener eventListener, TrackSelectionParameters trackSelectionParameters) {
    }

    /**
     * Deprecated track stub built on TrackGroupArray and TrackSelectionArray; onTracksInfoChanged
     * takes the newer TracksInfo instead.
     */
    @Deprecated
    public static void onTracksChanged(Player.EventListener eventListener, TrackGroupArray trackGroupArray, TrackSelectionArray trackSelectionArray) {
    }

    public static void onTracksInfoChanged(Player.EventListener eventListener, TracksInfo tracksInfo) {
    }
}

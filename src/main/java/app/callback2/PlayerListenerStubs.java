/*
 * Empty static counterparts of the Player.Listener callbacks, covering playback, tracks, metadata,
 * device, audio and video events. Each stub takes the listener as its first parameter followed by
 * the callback's arguments, and its empty body reads none of them, so a call has no effect. No
 * stub here carries @Deprecated, including onSeekProcessed.
 */
package app.callback2;

import androidx.annotation.Nullable;

import com.google.android.exoplayer2.DeviceInfo;
import com.google.android.exoplayer2.MediaItem;
import com.google.android.exoplayer2.MediaMetadata;
import com.google.android.exoplayer2.PlaybackException;
import com.google.android.exoplayer2.PlaybackParameters;
import com.google.android.exoplayer2.Player;
import com.google.android.exoplayer2.Timeline;
import com.google.android.exoplayer2.TracksInfo;
import com.google.android.exoplayer2.metadata.Metadata;
import com.google.android.exoplayer2.video.VideoSize;

import java.util.List;

public final class PlayerListenerStubs {
    public static void onAvailableCommandsChanged(Player.Listener listener, Player.Commands commands) {
    }

    /**
     * The cue list is a raw List: its element type is not checked, and the list is never read.
     */
    public static void onCues(Player.Listener listener, List list) {
    }

    public static void onDeviceInfoChanged(Player.Listener listener, DeviceInfo deviceInfo) {
    }

    /**
     * Takes a volume level and a muted flag, and ignores both.
     */
    public static void onDeviceVolumeChanged(Player.Listener listener, int i, boolean value) {
    }

    public static void onEvents(Player.Listener listener, Player player, Player.Events events) {
    }

    public static void onIsLoadingChanged(Player.Listener listener, boolean value) {
    }

    public static void onIsPlayingChanged(Player.Listener listener, boolean value) {
    }

    public static void onMediaItemTransition(@Nullable Player.Listener listener, MediaItem mediaItem, int i) {
    }

    public static void onMediaMetadataChanged(Player.Listener listener, MediaMetadata mediaMetadata) {
    }

    public static void onMetadata(Player.Listener listener, Metadata metadata) {
    }

    public static void onPlayWhenReadyChanged(Player.Listener listener, boolean value, int i) {
    }

    public static void onPlaybackParametersChanged(Player.Listener listener, PlaybackParameters playbackParameters) {
    }

    public static void onRepeatModeChanged(Player.Listener listener, int i) {
    }

    public static void onPlaybackStateChanged(Player.Listener listener, int i) {
    }

    public static void onPlayerError(Player.Listener listener, PlaybackException playbackException) {
    }

    public static void onPlayerErrorChanged(@Nullable Player.Listener listener, PlaybackException playbackException) {
    }

    public static void onPositionDiscontinuity(Player.Listener listener, Player.PositionInfo positionInfo, Player.PositionInfo positionInfo2, int i) {
    }

    public static void onSeekProcessed(Player.Listener listener) {
    }

    public static void onAudioSessionIdChanged(Player.Listener listener, int i) {
    }

    public static void onShuffleModeEnabledChanged(Player.Listener listener, boolean value) {
    }

    public static void onSkipSilenceEnabledChanged(Player.Listener listener, boolean value) {
    }

    /**
     * The surface width and height are ignored; no size check is made.
     */
    public static void onSurfaceSizeChanged(Player.Listener listener, int width, int height) {
    }

    public static void onTimelineChanged(Player.Listener listener, Timeline timeline, int i) {
    }

    public static void onTracksInfoChanged(Player.Listener listener, TracksInfo tracksInfo) {
    }

    public static void onVideoSizeChanged(Player.Listener listener, VideoSize videoSize) {
    }
}

/*
 * The library kind of LabelDeleteConfirmListener, kept as the first commit wrote it: the player's MediaItem
 * transition event (ListenerSet.Event) with its constructor. Left out of the build (pom.xml, README "Left out
 * of the build"): it needs ExoPlayer 2.16's ExoPlayerImpl, ListenerSet and obfuscated listener method. The
 * label-delete confirm stays in LabelDeleteConfirmListener; its constructor keeps that class's name, as
 * written, to go back into it.
 */
package app.callback2;

import com.google.android.exoplayer2.ExoPlayerImpl;
import com.google.android.exoplayer2.MediaItem;
import com.google.android.exoplayer2.Player;
import com.google.android.exoplayer2.util.ListenerSet;

/**
 * One class for two callbacks: the player event path uses source as a MediaItem, and the confirm
 * path uses source as the label adapter. Each instance must only be used for the callback matching
 * the type it was built with.
 */
public final class LabelDeleteConfirmListenerLibraryKinds implements ListenerSet.Event {
    /**
     * Always the MediaItem from the constructor here; d casts it back without a check.
     */
    public final Object source;
    public final int position;

    @Override
    public void d(Object o) {
        // The listener handed in must be a Player.EventListener, or the cast throws
        // ClassCastException.
        Player.EventListener eventListener = (Player.EventListener) o;
        int i = ExoPlayerImpl.H;
        eventListener.A((MediaItem) this.source, this.position);
    }

    /**
     * Both arguments go unchanged to the listener's A, the index as the second.
     */
    public LabelDeleteConfirmListener(MediaItem mediaItem, int i) {
        this.source = mediaItem;
        this.position = i;
    }
}

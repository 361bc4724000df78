/*
 * The library kind of DeferredMediaAction, kept as the first commit wrote it: kind 0, a media-source event
 * dispatched to a MediaSourceEventListener, with its constructor and run() case. Left out of the build
 * (pom.xml, README "Left out of the build"): it needs ExoPlayer 2.16's MediaSourceEventListener and its
 * obfuscated members. The app kinds stay in DeferredMediaAction; its constructor keeps that class's name, as
 * written, to go back into it.
 */
package app.media;

import com.google.android.exoplayer2.source.MediaLoadData;
import com.google.android.exoplayer2.source.MediaSource;
import com.google.android.exoplayer2.source.MediaSourceEventListener;

/**
 * Deferred action chosen by kind: a media listener callback, merging day record
 * images, or adding a label chip to the day editor.
 */
public final class DeferredMediaActionLibraryKinds implements Runnable {

    /**
     * Set once by the constructor; only 0 is built here.
     */
    public final int kind;

    /**
     * Field types depend on kind: the constructor that set kind fixes what these four hold, and
     * run casts them back.
     */
    public final Object first;
    public final Object second;
    public final Object third;
    /**
     * For kind 0 this is the MediaLoadData, passed as the third argument of w.
     */
    public final Object fourth;

    /**
     * Kind 0 stores dispatcher, listener, period id and load data.
     */
    public DeferredMediaAction(MediaSourceEventListener.EventDispatcher eventDispatcher, MediaSourceEventListener mediaSourceEventListener, MediaSource.MediaPeriodId mediaPeriodId, MediaLoadData mediaLoadData) {
        this.kind = 0;
        this.first = eventDispatcher;
        this.second = mediaSourceEventListener;
        this.third = mediaPeriodId;
        this.fourth = mediaLoadData;
    }

    @Override
    public final void run() {
        // Only kind 0 has a case, so any other kind makes run return without a call.
        switch (this.kind) {
            case 0:
                // Of the dispatcher only field a is read, as the first argument of w.
                MediaSourceEventListener.EventDispatcher eventDispatcher = (MediaSourceEventListener.EventDispatcher) this.first;
                // The four casts must match the constructor's argument order, first to fourth.
                MediaSourceEventListener listener = (MediaSourceEventListener) this.second;
                MediaSource.MediaPeriodId mediaPeriodId = (MediaSource.MediaPeriodId) this.third;
                MediaLoadData mediaLoadData = (MediaLoadData) this.fourth;
                // Uses the stored period id here instead of the dispatcher's own field b.
                listener.w(eventDispatcher.a, mediaPeriodId, mediaLoadData);
                return;
        }
    }
}

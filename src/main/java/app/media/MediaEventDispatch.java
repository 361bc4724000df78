/*
 * Runnable that captures an event dispatcher, a listener, load info and media load data, then,
 * when run, calls one listener method with the dispatcher's a and b followed by the load info and
 * load data. Kind 0 calls R, kind 1 calls u, and every other kind calls M. The load info and load
 * data are the references passed at construction. The dispatcher's a and b are read only when run
 * executes, so they reflect their values at that moment.
 */
package app.media;

import com.google.android.exoplayer2.source.LoadEventInfo;
import com.google.android.exoplayer2.source.MediaLoadData;
import com.google.android.exoplayer2.source.MediaSourceEventListener;

/** Forwards a load event to the listener; the kind selects which callback is invoked. */
public final class MediaEventDispatch implements Runnable {
    public final MediaSourceEventListener.EventDispatcher dispatcher;
    public final MediaSourceEventListener listener;
    public final LoadEventInfo loadInfo;
    public final MediaLoadData mediaData;
    public final int kind;

    public MediaEventDispatch(MediaSourceEventListener.EventDispatcher eventDispatcher, MediaSourceEventListener mediaSourceEventListener, LoadEventInfo loadEventInfo, MediaLoadData mediaLoadData, int i) {
        this.kind = i;
        this.dispatcher = eventDispatcher;
        this.listener = mediaSourceEventListener;
        this.loadInfo = loadEventInfo;
        this.mediaData = mediaLoadData;
    }

    @Override
    public final void run() {
        switch (this.kind) {
            case 0:
                // The three branches differ only in which listener method they call; each first
                // copies the fields into locals.
                MediaSourceEventListener.EventDispatcher eventDispatcher = this.dispatcher;
                MediaSourceEventListener mediaSourceEventListener = this.listener;
                LoadEventInfo loadEventInfo = this.loadInfo;
                MediaLoadData mediaLoadData = this.mediaData;
                mediaSourceEventListener.R(eventDispatcher.a, eventDispatcher.b, loadEventInfo, mediaLoadData);
                return;
            case 1:
                MediaSourceEventListener.EventDispatcher eventDispatcher2 = this.dispatcher;
                MediaSourceEventListener mediaSourceEventListener2 = this.listener;
                LoadEventInfo loadEventInfo2 = this.loadInfo;
                MediaLoadData mediaLoadData2 = this.mediaData;
                mediaSourceEventListener2.u(eventDispatcher2.a, eventDispatcher2.b, loadEventInfo2, mediaLoadData2);
                return;
            // Any kind other than 0 and 1, including a negative one, ends up here and calls M.
            default:
                MediaSourceEventListener.EventDispatcher eventDispatcher3 = this.dispatcher;
                MediaSourceEventListener mediaSourceEventListener3 = this.listener;
                LoadEventInfo loadEventInfo3 = this.loadInfo;
                MediaLoadData mediaLoadData3 = this.mediaData;
                mediaSourceEventListener3.M(eventDispatcher3.a, eventDispatcher3.b, loadEventInfo3, mediaLoadData3);
                return;
        }
    }
}

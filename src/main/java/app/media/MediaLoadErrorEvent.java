/*
 * Runnable that keeps the arguments of one listener call and, when run, passes the dispatcher's a
 * and b, then the load info, load data, IOException and boolean to the listener's i0, in that
 * order. Running it again repeats the same call with the same captured objects.
 */
package app.media;

import com.google.android.exoplayer2.source.LoadEventInfo;
import com.google.android.exoplayer2.source.MediaLoadData;
import com.google.android.exoplayer2.source.MediaSourceEventListener;

import java.io.IOException;

/** Forwards a load error to the listener. */
public final class MediaLoadErrorEvent implements Runnable {
    public final MediaSourceEventListener.EventDispatcher dispatcher;
    public final MediaSourceEventListener listener;
    public final LoadEventInfo loadInfo;
    public final MediaLoadData mediaData;
    public final IOException exception;
    /**
     * Passed unchanged as the last argument of i0; the class never reads it for any other purpose.
     */
    public final boolean wasCanceled;


    public MediaLoadErrorEvent(MediaSourceEventListener.EventDispatcher eventDispatcher, MediaSourceEventListener mediaSourceEventListener, LoadEventInfo loadEventInfo, MediaLoadData mediaLoadData, IOException iOException, boolean z) {
        this.dispatcher = eventDispatcher;
        this.listener = mediaSourceEventListener;
        this.loadInfo = loadEventInfo;
        this.mediaData = mediaLoadData;
        this.exception = iOException;
        this.wasCanceled = z;
    }

    @Override
    public final void run() {
        MediaSourceEventListener.EventDispatcher eventDispatcher = this.dispatcher;
        MediaSourceEventListener mediaSourceEventListener = this.listener;
        LoadEventInfo loadEventInfo = this.loadInfo;
        MediaLoadData mediaLoadData = this.mediaData;
        IOException iOException = this.exception;
        boolean z = this.wasCanceled;
        // a and b are read from the dispatcher at this point rather than at construction, so a
        // change made to them before run executes reaches the listener.
        mediaSourceEventListener.i0(eventDispatcher.a, eventDispatcher.b, loadEventInfo, mediaLoadData, iOException, z);
    }
}

/*
 * Forwards a media source's timeline update to the owning MediaSourceList by calling c() on its d
 * field; the MediaSource and Timeline arguments are ignored.
 */
package app.callback2;

import com.google.android.exoplayer2.MediaSourceList;
import com.google.android.exoplayer2.Timeline;
import com.google.android.exoplayer2.source.MediaSource;

public final class MediaSourceCallback implements MediaSource.MediaSourceCaller {
    public final MediaSourceList sourceList;

    @Override
    public final void h(MediaSource mediaSource, Timeline timeline) {
        this.sourceList.d.c();
    }

    public MediaSourceCallback(MediaSourceList mediaSourceList) {
        this.sourceList = mediaSourceList;
    }
}

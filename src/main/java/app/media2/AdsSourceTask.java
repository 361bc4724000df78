/*
 * Runnable that makes one of two calls on the AdsMediaSource's u field with the stored
 * ComponentListener: kind 0 calls d with the source and its w, x and v fields, and any other kind
 * calls c with the source.
 */
package app.media2;

import com.google.android.exoplayer2.source.ads.AdsMediaSource;

public final class AdsSourceTask implements Runnable {

    private final int kind;

    private final AdsMediaSource source;

    private final AdsMediaSource.ComponentListener listener;

    public AdsSourceTask(AdsMediaSource source, AdsMediaSource.ComponentListener listener, int kind){
        this.kind = kind;
        this.source = source;
        this.listener = listener;
    }

    @Override
    public final void run() {
        switch (kind){
            case 0:{
                source.u.d(source, source.w, source.x, source.v, listener);
                return;
            }
            default:{
                source.u.c(source, listener);
            }
        }
    }
}

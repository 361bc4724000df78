/*
 * Runnable that defers one of two calls on a DashMediaSource: kind 0 calls S(), and every other
 * kind calls O(false), with the kind fixed at construction.
 */
package app.dash;

import com.google.android.exoplayer2.source.dash.DashMediaSource;

public final class DashSourceTask implements Runnable {

    private final int kind;

    private final DashMediaSource source;

    public DashSourceTask(DashMediaSource source, int kind){
        this.kind = kind;
        this.source = source;
    }

    @Override
    public final void run() {
        switch (kind){
            case 0:{
                source.S();
                return;
            }
            default:{
                source.O(false);
            }
        }
    }
}

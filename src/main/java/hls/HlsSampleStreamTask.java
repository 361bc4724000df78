/*
 * Runnable that calls D on its HlsSampleStreamWrapper. Type 0 calls it directly, and any other
 * type first sets K to true.
 */
package hls;

import com.google.android.exoplayer2.source.hls.HlsSampleStreamWrapper;

import java.util.Set;

public final class HlsSampleStreamTask implements Runnable {
    public final int type;
    public final HlsSampleStreamWrapper owner;

    public HlsSampleStreamTask(HlsSampleStreamWrapper hlsSampleStreamWrapper, int i) {
        this.type = i;
        this.owner = hlsSampleStreamWrapper;
    }

    @Override
    public final void run() {
        switch (this.type) {
            case 0:
                Set<Integer> typeSet = HlsSampleStreamWrapper.g0;
                this.owner.D();
                return;
            default:
                HlsSampleStreamWrapper hlsSampleStreamWrapper = this.owner;
                // K is set before D runs, so that call already sees the new value.
                hlsSampleStreamWrapper.K = true;
                hlsSampleStreamWrapper.D();
                return;
        }
    }
}

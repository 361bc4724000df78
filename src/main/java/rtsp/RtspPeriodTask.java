/*
 * Runnable that passes its RtspMediaPeriod to the static RtspMediaPeriod.a. Both branches make the
 * same call, so the type value does not affect what runs.
 */
package rtsp;

import com.google.android.exoplayer2.source.rtsp.RtspMediaPeriod;

public final class RtspPeriodTask implements Runnable {
    public final RtspMediaPeriod period;
    public final int type;

    public RtspPeriodTask(RtspMediaPeriod rtspMediaPeriod, int i) {
        this.type = i;
        this.period = rtspMediaPeriod;
    }

    @Override
    public final void run() {
        switch (this.type) {
            case 0:
                RtspMediaPeriod.a(this.period);
                return;
            default:
                RtspMediaPeriod.a(this.period);
                return;
        }
    }
}

/*
 * Runnable posted with a ProgressiveMediaPeriod. Kind 0 calls the period's method z. Every other
 * kind calls n with the period on the period's callback field z, but only while the period's U is
 * false, and otherwise it does nothing.
 */
package app.media;

import com.google.android.exoplayer2.source.ProgressiveMediaPeriod;
import com.google.android.exoplayer2.source.SequenceableLoader;

import java.util.Map;
import java.util.Objects;

/** Posted task for a ProgressiveMediaPeriod; the kind selects the action. */
public final class ProgressiveMediaPeriodTask implements Runnable {

    public final int kind;
    public final ProgressiveMediaPeriod period;

    public ProgressiveMediaPeriodTask(ProgressiveMediaPeriod period, int kind) {
        this.kind = kind;
        this.period = period;
    }

    @Override
    public final void run() {
        switch (this.kind) {
            case 0:
                ProgressiveMediaPeriod progressiveMediaPeriod = this.period;
                Map<String, String> map = ProgressiveMediaPeriod.V;
                progressiveMediaPeriod.z();
                return;
            default:
        ProgressiveMediaPeriod progressiveMediaPeriod2 = this.period;
        // When U is true the task returns without touching the callback, so running it late has no
        // effect.
        if (!progressiveMediaPeriod2.U) {
            SequenceableLoader.Callback callback = progressiveMediaPeriod2.z;
            // NullPointerException is thrown if the callback field is still null, so this kind
            // must run only after the period has one.
            Objects.requireNonNull(callback);
            callback.n(progressiveMediaPeriod2);
        }
            }
    }
}

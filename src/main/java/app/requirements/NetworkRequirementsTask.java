/*
 * Runnable around a RequirementsWatcher.NetworkCallback that recomputes a value from the watcher's
 * c and a. When that value differs from the one stored in e, it stores the new value and passes
 * the watcher and value to b.a. Kind 0 does this only when f is non-null and e has either of its
 * two lowest bits set. Any other kind needs only f to be non-null. b.a is called only when the
 * stored value actually changes.
 */
package app.requirements;

import com.google.android.exoplayer2.scheduler.RequirementsWatcher;

/** Re-checks the watcher's requirements and notifies its listener when the unmet set changes. */
public final class NetworkRequirementsTask implements Runnable {
    public final int kind;
    public final RequirementsWatcher.NetworkCallback callback;

    public NetworkRequirementsTask(RequirementsWatcher.NetworkCallback networkCallback, int i) {
        this.kind = i;
        this.callback = networkCallback;
    }

    @Override
    public final void run() {
        switch (this.kind) {
            case 0:
                RequirementsWatcher.NetworkCallback networkCallback = this.callback;
                RequirementsWatcher requirementsWatcher = networkCallback.c;
                // Only re-check while network flags are among the unmet requirements.
                if (requirementsWatcher.f != null && (requirementsWatcher.e & 3) != 0) {
                    // Getting here needs e & 3 to be non-zero: e = 5 gives 1 and goes on, while e
                    // = 4 gives 0 and returns without recomputing.
                    int networkRequirements = requirementsWatcher.c.a(requirementsWatcher.a);
                    int i = networkCallback.c.e;
                    if (i != networkRequirements) {
                        // e is updated before b.a is called, so code reached from that call sees
                        // the new value in the watcher.
                        networkCallback.c.e = networkRequirements;
                        networkCallback.c.b.a(networkCallback.c, networkRequirements);
                        return;
                    }
                    return;
                }
                return;
            default: {
                RequirementsWatcher requirementsWatcher2 = this.callback.c;
                if (requirementsWatcher2.f != null) {
                    int networkRequirementsNow = requirementsWatcher2.c.a(requirementsWatcher2.a);
                    // Unlike kind 0, this path ignores the low bits of e and recomputes whenever f
                    // is set.
                    if (requirementsWatcher2.e != networkRequirementsNow) {
                        requirementsWatcher2.e = networkRequirementsNow;
                        requirementsWatcher2.b.a(requirementsWatcher2, networkRequirementsNow);
                        return;
                    }
                    return;
                }
                return;
            }
        }
    }
}

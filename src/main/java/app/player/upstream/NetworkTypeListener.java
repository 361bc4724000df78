/*
 * Responds to network type changes by resetting a DefaultBandwidthMeter's running state while
 * holding the meter's lock.
 */
package app.player.upstream;

import com.google.android.exoplayer2.upstream.DefaultBandwidthMeter;
import com.google.android.exoplayer2.upstream.SlidingPercentile;
import com.google.android.exoplayer2.util.NetworkTypeObserver;

public final class NetworkTypeListener implements NetworkTypeObserver.Listener {
	public final DefaultBandwidthMeter meter;
	
	public NetworkTypeListener(DefaultBandwidthMeter defaultBandwidthMeter) {
		meter = defaultBandwidthMeter;
	}
	
	@Override
	public final void onNetworkTypeChanged(int networkType) {
	    DefaultBandwidthMeter defaultBandwidthMeter = meter;
	    synchronized (defaultBandwidthMeter) {
	        // Work happens only when i is 0 or e is true, and a repeated type returns at once.
	        if (defaultBandwidthMeter.i == 0 || defaultBandwidthMeter.e) {
	            if (defaultBandwidthMeter.i == networkType) {
	                return;
	            }
	            defaultBandwidthMeter.i = networkType;
	            // Types 1, 0 and 8 are recorded in i, but the rest of the reset is skipped.
	            if (networkType == 1 || networkType == 0 || networkType == 8) {
	                return;
	            }
	            long updatedResetCount = defaultBandwidthMeter.j(networkType);
	            defaultBandwidthMeter.l = updatedResetCount;
	            long nowMs = defaultBandwidthMeter.d.d();
	            long elapsedSinceLastIntervalMs;
	            // The elapsed value is 0 unless f is positive; for example, nowMs 5000 and g 3000
	            // give 2000.
	            if (defaultBandwidthMeter.f > 0) {
	                elapsedSinceLastIntervalMs = nowMs - defaultBandwidthMeter.g;
	            } else {
	                elapsedSinceLastIntervalMs = 0;
	            }
	            // The elapsed time is cast to int before it is passed on with h and the value from
	            // j(networkType).
	            defaultBandwidthMeter.l((int) elapsedSinceLastIntervalMs, defaultBandwidthMeter.h, updatedResetCount);
	            defaultBandwidthMeter.g = nowMs;
	            defaultBandwidthMeter.h = 0;
	            defaultBandwidthMeter.k = 0;
	            defaultBandwidthMeter.j = 0;
	            // The sliding percentile's list is cleared, d is set to -1, and e and f are
	            // zeroed.
	            SlidingPercentile tmpSlidingPercentile = defaultBandwidthMeter.c;
	            tmpSlidingPercentile.b.clear();
	            tmpSlidingPercentile.d = -1;
	            tmpSlidingPercentile.e = 0;
	            tmpSlidingPercentile.f = 0;
	        }
	    }
	}
}

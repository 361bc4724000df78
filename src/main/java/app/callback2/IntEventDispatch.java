/*
 * Carries one int to a listener through either of two callback interfaces: accept hands it to a
 * DRM event dispatcher's d, while invoke hands it to a player event listener's t.
 */
package app.callback2;

import com.google.android.exoplayer2.ExoPlayerImpl;
import com.google.android.exoplayer2.Player;
import com.google.android.exoplayer2.drm.DrmSessionEventListener;
import com.google.android.exoplayer2.util.Consumer;
import com.google.android.exoplayer2.util.ListenerSet;

public final class IntEventDispatch implements ListenerSet.Event,Consumer{
    public final int value;

    /**
     * The target must be a DrmSessionEventListener.EventDispatcher, or the cast throws
     * ClassCastException.
     */
    @Override
    public void accept(Object target){
        ((DrmSessionEventListener.EventDispatcher) target).d(this.value);
    }
    @Override
    public void invoke(Object target) {
        Player.EventListener listener = (Player.EventListener) target;
        int ignored = ExoPlayerImpl.H;
        listener.t(this.value);
     }
    public IntEventDispatch(int value,int kind) {
        this.value = value;
     }
}

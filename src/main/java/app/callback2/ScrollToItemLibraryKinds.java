/*
 * The library kind of ScrollToItem, kept as the first commit wrote it: kind 0, ExoPlayer's AudioFocusManager
 * focus-change listener, with its run() case and constructor. Left out of the build (pom.xml, README "Left out
 * of the build"): it needs ExoPlayer 2.16's package-private AudioFocusManager. The app kinds stay in
 * ScrollToItem; its constructor keeps that class's name, as written, to go back into it.
 */
package app.callback2;

import android.util.Log;

import com.google.android.exoplayer2.AudioFocusManager;
import com.google.android.exoplayer2.audio.AudioAttributes;

/**
 * Runs one of six actions, and the constructor used sets kind to record which target type was
 * passed.
 */
public final class ScrollToItemLibraryKinds implements Runnable{
    public final Object target;
    /**
     * The focus-change code given to the listener, e.g. 1 for gain or -1 for permanent loss.
     */
    public final int value;
    public final int kind;

     @Override
    public final void run() {
        int kind = this.kind;
        // Only kind 0 has a case, so any other kind makes run do nothing.
        switch (kind) {
            case 0: {
                AudioFocusManager.AudioFocusListener listener = (AudioFocusManager.AudioFocusListener)this.target;
                int focusChange = this.value;
                // The listener's enclosing AudioFocusManager receives every call below.
                AudioFocusManager manager = listener.this$0;
                switch(focusChange) {
                    // -3 and -2 are the AudioManager transient-loss focus codes, and -3 allows
                    // ducking.
                    case -3:
                    case -2:
                        // Only -3 can take this branch, and it ends at d(3) unless attributes
                        // exist with j equal to 1.
                        if (focusChange != -2) {
                            AudioAttributes audioAttributes = manager.d;
                            if (audioAttributes == null || audioAttributes.j != 1) {
                                manager.d(3);
                                return;
                            }
                        }

                        // Reached by -2, and by -3 when j equals 1.
                        manager.b(0);
                        // So -2 always calls b(0) before d(2), while -3 without those attributes
                        // calls only d(3).
                        manager.d(2);
                        return;
                    case -1:
                        // -1 is permanent focus loss, and b(-1) runs before a().
                        manager.b(-1);
                        manager.a();
                        return;
                    // 1 is focus gain. Here d(1) runs before b(1), the reverse of the order used
                    // on loss.
                    case 1:
                        manager.d(1);
                        manager.b(1);
                        return;
                    // Any other code, e.g. 0 or 2, only logs a warning and changes nothing on the
                    // manager.
                    default:
                        // 38 is only the initial buffer size, so a longer message still logs in
                        // full.
                        Log.w("AudioFocusManager", new StringBuilder(38).append("Unknown focus change type: ").append(focusChange).toString());
                        return;
                }
            }
        }

     }
    /**
     * Always kind 0; the code is stored as given and checked only when run executes.
     */
    public ScrollToItem(AudioFocusManager.AudioFocusListener target, int value){
         this.target=target;this.value=value;kind=0;
     }
}

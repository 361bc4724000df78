/*
 * Watches the emoji screen's lifecycle and, on ON_DESTROY only, unregisters one of the activity's
 * font change listeners from the EmojiManager singleton; mode 0 removes the Google listener and
 * any other mode the Firefox one. Every other lifecycle event is ignored.
 */
package app.habit.callback;

import androidx.lifecycle.Lifecycle;
import androidx.lifecycle.LifecycleEventObserver;
import androidx.lifecycle.LifecycleOwner;

import com.dradetra.HabitFormation.activity.EmojiManageActivity;
import com.dradetra.HabitFormation.manager.EmojiManager;

import java.util.Objects;

public final class EmojiManageLifecycleObserver implements LifecycleEventObserver {
    public final EmojiManageActivity activity;
    public final int mode;

    public EmojiManageLifecycleObserver(EmojiManageActivity activity, int mode) {
        this.mode = mode;
        this.activity = activity;
    }
    @Override
    public final void onStateChanged(LifecycleOwner lifecycleOwner, Lifecycle.Event event) {
        switch (mode) {
            case 0: {
                EmojiManageActivity activity = this.activity;
                Objects.requireNonNull(activity);
                // Removing at destroy keeps the singleton from calling into a listener of an
                // activity that has already finished.
                if (event == Lifecycle.Event.ON_DESTROY) {
                    EmojiManager.getInstance().removeListener(activity.googleChangeListener);
                }
                break;
            }
            default: {
                EmojiManageActivity activity = this.activity;
                Objects.requireNonNull(activity);
                if (event == Lifecycle.Event.ON_DESTROY) {
                    EmojiManager.getInstance().removeListener(activity.firefoxChangeListener);
                }
            }
        }
    }
}

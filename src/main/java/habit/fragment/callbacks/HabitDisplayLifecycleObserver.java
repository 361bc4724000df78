/*
 * Lifecycle observer for Habit_display_Fragment whose mode picks one of two jobs. Mode 0 detaches
 * the habit and emoji listeners of the fragment's four list adapters when the fragment is
 * destroyed. Any other mode ties the fragment's changeListener to the HabitManager singleton,
 * adding it on ON_CREATE and removing it on ON_DESTROY. The paired add and remove keep the
 * singleton from holding the listener past the fragment's life.
 */
package habit.fragment.callbacks;

import androidx.lifecycle.Lifecycle;
import androidx.lifecycle.LifecycleEventObserver;
import androidx.lifecycle.LifecycleOwner;

import com.dradetra.HabitFormation.fragment.Habit_display_Fragment;
import com.dradetra.HabitFormation.manager.HabitManager;

import java.util.Objects;

public final class HabitDisplayLifecycleObserver implements LifecycleEventObserver {
    public final Habit_display_Fragment fragment;
    public final int mode;

    @Override
    public final void onStateChanged(LifecycleOwner source, Lifecycle.Event event) {
        switch (this.mode) {
            case 0: {
                Habit_display_Fragment self = this.fragment;
                int defaultValue = Habit_display_Fragment.DEFAULT_VALUE;

                Objects.requireNonNull(self);
                // Only ON_DESTROY acts in this mode. Each adapter is null-checked because
                // HabitDisplaySetupTask assigns all four only when its step 0 runs, and that may
                // not have happened before the fragment is destroyed.
                if (event == Lifecycle.Event.ON_DESTROY) {
                    // Fragment 生命周期结束后，需要取消注册各个监听器

                    if (self.adapterOne != null) {
                        self.adapterOne.unregisterHabitListener();
                        self.adapterOne.unregisterEmojiListener();
                    }

                    if (self.adapterTwo != null) {
                        self.adapterTwo.unregisterHabitListener();
                        self.adapterTwo.unregisterEmojiListener();
                    }

                    if (self.adapterThree != null) {
                        self.adapterThree.unregisterHabitListener();
                        self.adapterThree.unregisterEmojiListener();
                    }

                    if (self.adapterFour != null) {
                        self.adapterFour.unregisterHabitListener();
                        self.adapterFour.unregisterEmojiListener();
                    }
                }
                break;
            }
            default: {
                Habit_display_Fragment self = this.fragment;
                int defaultValue = Habit_display_Fragment.DEFAULT_VALUE;

                Objects.requireNonNull(self);
                // Registration happens only on ON_CREATE and removal only on ON_DESTROY; every
                // other event leaves the HabitManager listener list unchanged.
                if (event == Lifecycle.Event.ON_CREATE) {
                    // 在生命周期启动时添加数据监听器
                    HabitManager.getInstance()
                            .addListener(self.changeListener);
                } else if (event == Lifecycle.Event.ON_DESTROY) {
                    // 在生命周期结束时移除数据监听器
                    HabitManager.getInstance()
                            .removeListener(self.changeListener);
                }
            }
        }
    }

    public HabitDisplayLifecycleObserver(Habit_display_Fragment self, int type) {
        this.mode = type;
        this.fragment = self;
    }
}

/*
 * Builds and shows the four habit lists of a Habit_display_Fragment in stages chosen by mode. Mode
 * 0 creates four HabitRVAdapter instances that share one layout resource and the fragment's
 * calendar and differ by their last argument, 0 to 3, then posts mode 1 to the fragment's handler.
 * Mode 1 attaches them to listOne to listFour, hides each card whose adapter is empty and calls
 * scheduleRefresh. Any other mode shows or hides the container depending on whether all four lists
 * are empty.
 */
package habit.fragment.callbacks;

import android.view.View;

import com.dradetra.HabitFormation.adapter.HabitRVAdapter;
import com.dradetra.HabitFormation.fragment.Habit_display_Fragment;
import com.dradetra.Util.ArrayUtils;

public final class HabitDisplaySetupTask implements Runnable {
    public final Habit_display_Fragment fragment;
    public final int mode;

    @Override
    public final void run() {
        switch (this.mode) {
            case 0: {
                Habit_display_Fragment self = this.fragment;
                self.adapterOne = new HabitRVAdapter(2131558591, self.calendar, 0);
                self.adapterTwo = new HabitRVAdapter(2131558591, self.calendar, 1);
                self.adapterThree = new HabitRVAdapter(2131558591, self.calendar, 2);
                self.adapterFour = new HabitRVAdapter(2131558591, self.calendar, 3);
                self.handler.post(new HabitDisplaySetupTask(self, 1));
                break;
            }
            case 1: {
                Habit_display_Fragment self = this.fragment;
                self.listOne.setAdapter(self.adapterOne);
                self.listTwo.setAdapter(self.adapterTwo);
                self.listThree.setAdapter(self.adapterThree);
                self.listFour.setAdapter(self.adapterFour);
                // Each card follows only its own adapter: with adapterOne empty and adapterTwo
                // holding items, cardOne is GONE and cardTwo VISIBLE.
                self.cardOne.setVisibility(self.adapterOne.getData().isEmpty() ? View.GONE : View.VISIBLE);
                self.cardTwo.setVisibility(self.adapterTwo.getData().isEmpty() ? View.GONE : View.VISIBLE);
                self.cardThree.setVisibility(self.adapterThree.getData().isEmpty() ? View.GONE : View.VISIBLE);
                self.cardFour.setVisibility(self.adapterFour.getData().isEmpty() ? View.GONE : View.VISIBLE);
                self.scheduleRefresh();
                break;
            }
            default: {
                Habit_display_Fragment self = this.fragment;
                // The container shows only when all four adapters are empty; a single item in any
                // of them, say adapterFour, hides it. This mode needs mode 0 to have run first,
                // since it dereferences every adapter.
                if (ArrayUtils.isEmpty(self.adapterOne.getData())
                    && ArrayUtils.isEmpty(self.adapterTwo.getData())
                    && ArrayUtils.isEmpty(self.adapterThree.getData())
                    && ArrayUtils.isEmpty(self.adapterFour.getData())) {
                    self.container.setVisibility(View.VISIBLE);
                } else {
                    self.container.setVisibility(View.GONE);
                }
            }
        }
    }

    public HabitDisplaySetupTask(Habit_display_Fragment self, int type) {
        this.mode = type;
        this.fragment = self;
    }
}

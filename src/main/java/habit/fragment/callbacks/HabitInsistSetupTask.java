/*
 * Sets up the insist list of a Habit_insistSet_Fragment in two steps chosen by step. Step 0
 * creates insistAdapter only if it is null and posts a step-1 copy of this task to the fragment's
 * handler. Any other step gives the recycler view a linear layout manager and that adapter, sets
 * the empty view, stops change animations and hides the loading bar.
 */
package habit.fragment.callbacks;

import android.view.View;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.SimpleItemAnimator;

import com.dradetra.HabitFormation.adapter.HabitInsistRVAdapter;
import com.dradetra.HabitFormation.fragment.Habit_insistSet_Fragment;

public final class HabitInsistSetupTask implements Runnable {
    public final Habit_insistSet_Fragment fragment;
    public final int step;

    @Override
    public final void run() {
        switch (this.step) {
            case 0: {
                Habit_insistSet_Fragment self = this.fragment;
                if (self.insistAdapter == null) {
                    self.insistAdapter = new HabitInsistRVAdapter();
                }
                self.handler.post(new HabitInsistSetupTask(self, 1));
                break;
            }
            default: {
                Habit_insistSet_Fragment self = this.fragment;
                // Needs step 0 to have run first, because insistAdapter is used here without a
                // null check.
                self.recyclerView.setLayoutManager(new LinearLayoutManager(self.requireContext()));
                self.recyclerView.setAdapter(self.insistAdapter);
                self.insistAdapter.setEmptyView(2131558553);
                ((SimpleItemAnimator) self.recyclerView.getItemAnimator()).setSupportsChangeAnimations(false);
                self.loadingBar.setVisibility(View.GONE);
            }
        }
    }

    public HabitInsistSetupTask(Habit_insistSet_Fragment self, int step) {
        this.step = step;
        this.fragment = self;
    }
}

/*
 * Sets up the archive list of a Habit_archiveSet_Fragment in two steps chosen by step. Step 0
 * makes sure archiveAdapter exists and then posts a step-1 copy of this task to the fragment's
 * handler. Any other step wires that adapter into the recycler view and hides the loading bar.
 * Step 0 must run first, since the later step dereferences archiveAdapter without a null check.
 */
package habit.fragment.callbacks;

import android.view.View;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.SimpleItemAnimator;

import com.dradetra.HabitFormation.adapter.HabitArchiveRVAdapter;
import com.dradetra.HabitFormation.fragment.Habit_archiveSet_Fragment;

public final class HabitArchiveSetupTask implements Runnable {
    public final Habit_archiveSet_Fragment fragment;
    public final int step;

    @Override
    public final void run() {
        switch (this.step) {
            case 0: {
                Habit_archiveSet_Fragment self = this.fragment;
                // An existing adapter is kept, so running step 0 again does not replace it or its
                // data.
                if (self.archiveAdapter == null) {
                    self.archiveAdapter = new HabitArchiveRVAdapter();
                }

                self.handler.post(new HabitArchiveSetupTask(self, 1));
                break;
            }
            default: {
                Habit_archiveSet_Fragment self = this.fragment;
                self.recyclerView.setLayoutManager(new LinearLayoutManager(self.requireContext()));
                self.recyclerView.setAdapter(self.archiveAdapter);
                self.archiveAdapter.setEmptyView(2131558553);
                ((SimpleItemAnimator) self.recyclerView.getItemAnimator()).setSupportsChangeAnimations(false);
                self.loadingBar.setVisibility(View.GONE);
            }
        }
    }

    public HabitArchiveSetupTask(Habit_archiveSet_Fragment fragment, int step) {
        this.step = step;
        this.fragment = fragment;
    }
}

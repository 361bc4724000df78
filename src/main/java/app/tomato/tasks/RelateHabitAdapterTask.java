/*
 * Builds the habit list adapter and attaches it to the fragment's RecyclerView in two steps: kind
 * 0 creates the adapter and posts a kind 1 task through the fragment's handler, which then sets it
 * on the view.
 */
package app.tomato.tasks;

import com.dradetra.Tomato.fragment.Tomato_relateHabit_Fragment;

public final class RelateHabitAdapterTask implements Runnable {
    public final int kind;
    public final Tomato_relateHabit_Fragment fragment;

    @Override
    public final void run() {
        switch (kind) {
            case 0: {
                //创建适配器，再投递设置适配器的任务
                fragment.adapter = fragment.new RelateHabitRVAdapter(2131558604);
                fragment.handler.post(new RelateHabitAdapterTask(fragment, 1));
                return;
            }
            // Any kind other than 0 only attaches whatever adapter the fragment holds, so it
            // relies on kind 0 having run first.
            default: {
                fragment.recyclerView.setAdapter(fragment.adapter);
                return;
            }
        }
    }

    public RelateHabitAdapterTask(Tomato_relateHabit_Fragment fragment, int kind) {
    this.kind = kind;
    this.fragment = fragment;
    }
}

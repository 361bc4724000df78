/*
 * Handles keys typed into the text field of an editable child row in the schedule list. Backspace
 * in an empty field removes that row. Enter on non-blank text in the last row appends a new empty
 * child after it and scrolls to it.
 */
package app.mapper;

import android.view.KeyEvent;
import android.view.View;

import com.dradetra.Schedule.Schedule_ChildRVAdapter;
import com.dradetra.Schedule.entity.Schedule_Child;

import app.callback2.ScrollToItem;

public final class ChildKeyListener implements View.OnKeyListener {
    public final Schedule_ChildRVAdapter adapter;
    public final Schedule_ChildRVAdapter.VH_Child_add holder;

    public ChildKeyListener(Schedule_ChildRVAdapter adapter, Schedule_ChildRVAdapter.VH_Child_add holder) {
        this.adapter = adapter;
        this.holder = holder;
    }

    @Override
    public boolean onKey(View v, int keyCode, KeyEvent event) {
        // Matching only ACTION_DOWN makes each key press act once instead of again on key-up.
        if (keyCode == KeyEvent.KEYCODE_DEL && event.getAction() == KeyEvent.ACTION_DOWN && holder.et_content.getText().toString().isEmpty()) {
            // The watcher is detached before the row is handed to removeAt.
            holder.et_content.removeTextChangedListener(holder.textWatcher);
            adapter.removeAt(holder.getLayoutPosition());
        } else if (keyCode == KeyEvent.KEYCODE_ENTER && event.getAction() == KeyEvent.ACTION_DOWN && !holder.et_content.getText().toString().trim().isEmpty()) {
            int count = holder.getLayoutPosition() + 1;
            // A row is added only when Enter is pressed in the last row; for example, at position
            // 2 of a 3-item list count is 3, 3 >= 3, so a child is inserted at 3, while Enter in a
            // middle row adds nothing.
            if (count >= adapter.getData().size()) {
                adapter.addData(count, new Schedule_Child());
                // Posting delays the scroll until the RecyclerView has processed the insertion.
                adapter.getRecyclerView().post(new ScrollToItem(adapter, count));
            }
        }
        // Returning false leaves the event unconsumed, so the EditText still applies the deletion
        // or newline itself.
        return false;
    }
}

/*
 * Sets up a display fragment's day list in two steps posted through the fragment's handler. The
 * create step builds an empty DayRVAdapter, keyed by labelCreateTime when dayType is negative and
 * that label is non-empty, or by dayType otherwise, then posts the render step. The render step
 * reads the saved DayLayoutStyle preference to choose a layout manager, padding and clipping. It
 * then registers a pre-draw listener and attaches the adapter together with its empty view.
 */
package app.dayfragment;

import android.text.TextUtils;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.LinearSnapHelper;
import androidx.recyclerview.widget.RecyclerView;

import com.dradetra.R;
import com.dradetra.Days.adapter.DayRVAdapter;
import com.dradetra.Days.fragment.Days_display_Fragment;
import com.dradetra.Days.fragment.DaysDisplayPreDrawListener;
import com.dradetra.Util.Utils;

import java.util.ArrayList;

public final class DaysDisplayTask implements Runnable {

    private static final int MODE_CREATE = 0;
    private static final int MODE_RENDER = 1;

    public final int mode;
    public final Days_display_Fragment fragment;

    public DaysDisplayTask(Days_display_Fragment fragment, int mode) {
        this.mode = mode;
        this.fragment = fragment;
    }

    @Override
    public void run() {
        switch (mode) {
            case MODE_CREATE:
                // A negative dayType with a null or empty label falls through to the dayType
                // constructor; for example, dayType -1 with label "" builds the adapter with -1.
                if (fragment.dayType < 0 && !TextUtils.isEmpty(fragment.labelCreateTime)) {
                    fragment.adapter = new DayRVAdapter(fragment.requireContext(), new ArrayList<>(), fragment.labelCreateTime);
                    fragment.handler.post(new DaysDisplayTask(fragment, MODE_RENDER));
                    return;
                }
                fragment.adapter = new DayRVAdapter(fragment.requireContext(), new ArrayList<>(), fragment.dayType);
                fragment.handler.post(new DaysDisplayTask(fragment, MODE_RENDER));
                return;
            default:
                // A missing preference reads as 0, which selects the vertical list.
                int style = fragment.sharedPreferences.getInt("DayLayoutStyle", 0);
                // Styles 0, 10 and 20 share one vertical list, 30 is a two-column grid and 40 is a
                // horizontal list. Any other value leaves the layout manager, padding and clipping
                // untouched here, while the steps after the switch still run.
                switch (style) {
                    case 0:
                    case 10:
                    case 20:
                        fragment.recyclerView.setLayoutManager(
                                new LinearLayoutManager(fragment.requireContext())
                        );
                        // Resetting padding and clipping undoes what style 40 sets, in case that
                        // style was applied to this view earlier.
                        fragment.recyclerView.setPadding(0, 0, 0, 0);
                        fragment.recyclerView.setClipChildren(true);
                        fragment.recyclerView.setClipToPadding(true);
                        break;
                    case 30:
                        fragment.recyclerView.setLayoutManager(
                                new GridLayoutManager(fragment.requireContext(), 2)
                        );
                        fragment.recyclerView.setPadding(0, 0, 0, 0);
                        fragment.recyclerView.setClipChildren(true);
                        fragment.recyclerView.setClipToPadding(true);
                        break;
                    case 40:
                        fragment.recyclerView.setLayoutManager(
                                new LinearLayoutManager(fragment.requireContext(), RecyclerView.HORIZONTAL, false)
                        );
                        // Equal 38 dp insets left and right with clipping off let neighbouring
                        // items draw into the padding, and the LinearSnapHelper settles each
                        // scroll with an item centred.
                        fragment.recyclerView.setPadding(
                                Utils.dp2px(fragment.requireContext(), 38.0F), 0,
                                Utils.dp2px(fragment.requireContext(), 38.0F), 0
                        );
                        fragment.recyclerView.setClipChildren(false);
                        fragment.recyclerView.setClipToPadding(false);
                        LinearSnapHelper linearSnapHelper = new LinearSnapHelper();
                        linearSnapHelper.attachToRecyclerView(fragment.recyclerView);
                        break;
                }
                // Registered before the adapter is attached; every run of this step adds one more
                // listener.
                fragment.recyclerView.getViewTreeObserver().addOnPreDrawListener(new DaysDisplayPreDrawListener(fragment));
                fragment.recyclerView.setAdapter(fragment.adapter);
                // day_bottom_create is the layout the adapter uses as its empty view.
                fragment.adapter.setEmptyView(R.layout.day_bottom_create);
                return;
        }
    }
}

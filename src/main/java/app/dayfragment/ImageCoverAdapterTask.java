/*
 * Builds and attaches the cover grid of an image cover fragment in two steps. The create step
 * stores an empty CoverRVAdapter with type argument 1 on the fragment and posts the show step to
 * the fragment's handler. The show step looks up the recycler view, assigns a three-column
 * vertical GridLayoutManager and sets the stored adapter. The show step therefore relies on the
 * create step having run first.
 */
package app.dayfragment;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.dradetra.R;
import com.dradetra.Days.adapter.CoverRVAdapter;
import com.dradetra.Days.fragment.Day_image_Fragment;

import java.util.ArrayList;

public final class ImageCoverAdapterTask implements Runnable {

    private static final int MODE_CREATE = 0;
    private static final int MODE_SHOW = 1;

    public final int mode;
    public final Day_image_Fragment fragment;

    public ImageCoverAdapterTask(Day_image_Fragment fragment, int mode) {
        this.mode = mode;
        this.fragment = fragment;
    }

    @Override
    public void run() {
        switch (mode) {
            case MODE_CREATE:
                fragment.adapter = new CoverRVAdapter(
                        R.layout.day_list_item_cover,
                        new ArrayList<>(),
                        1
                );
                // A new task instance carries the show mode, so this one never re-enters its own
                // create branch.
                fragment.handler.post(
                        new ImageCoverAdapterTask(fragment, MODE_SHOW)
                );
                break;
            default:
                // The fragment's recyclerView field is set only here; earlier code reading it
                // would not yet see this view.
                fragment.recyclerView = (RecyclerView) fragment.findView(R.id.recycler_view_cover);
                fragment.recyclerView.setLayoutManager(
                        new GridLayoutManager(fragment.requireContext(), 3, GridLayoutManager.VERTICAL, false)
                );
                fragment.recyclerView.setAdapter(fragment.adapter);
                break;
        }
    }
}

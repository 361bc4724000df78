package loader;

import android.text.TextUtils;

import com.bumptech.glide.Glide;
import com.dradetra.DataBase.Table_Image;
import com.dradetra.Days.adapter.DayRVAdapter;
import com.dradetra.Days.entity.Day;
import com.dradetra.Days.fragment.Days_display_Fragment;
import com.scwang.smart.refresh.layout.api.RefreshLayout;

import java.util.List;

/**
 * Runs one of several deferred tasks, picked by kind; each constructor fixes kind and the types that
 * run() casts target and data back to.
 */
public final class HabitIconLoader implements Runnable {
    public final int kind;
    public final Object target;
    public final Object data;

    /**
     * Kind 10, on a worker thread: a birthday card's avatar failed to load; the local copy of the web
     * cover is downloaded again and loaded into the card.
     */
    public HabitIconLoader(DayRVAdapter.AvatarImageListener listener, Day day) {
        this.kind = 10;
        this.target = listener;
        this.data = day;
    }

    /**
     * Kind 11, on the UI thread: the adapter shows the reloaded days.
     */
    public HabitIconLoader(DayRVAdapter adapter, List<Day> days) {
        this.kind = 11;
        this.target = adapter;
        this.data = days;
    }

    /**
     * Kind 12, on a worker thread: pull to refresh reloads the fragment's days and ends the refresh.
     */
    public HabitIconLoader(Days_display_Fragment fragment, RefreshLayout layout) {
        this.kind = 12;
        this.target = fragment;
        this.data = layout;
    }

    @Override
    @SuppressWarnings("unchecked")
    public void run() {
        switch (kind) {
            case 10: {
                DayRVAdapter.AvatarImageListener listener = (DayRVAdapter.AvatarImageListener) target;
                Day day = (Day) data;
                // A cover picked from the album has no web copy to download again.
                if (TextUtils.isEmpty(day.imageUriWeb)) {
                    break;
                }
                String localUri = Table_Image.resetLocalUri(listener.adapter.context, day.imageUriWeb, null);
                day.imageUriLocal = localUri;
                listener.adapter.getRecyclerView().post(() ->
                        Glide.with(listener.adapter.context).load(localUri).into(listener.vh_day.shapeableImageView));
                break;
            }
            case 11:
                ((DayRVAdapter) target).setList((List<Day>) data);
                break;
            case 12: {
                Days_display_Fragment fragment = (Days_display_Fragment) target;
                fragment.adapter.reloadData();
                fragment.handler.post(((RefreshLayout) data)::finishRefresh);
                break;
            }
        }
    }
}

/*
 * Acts only on ON_RESUME, in one of two ways fixed by the constructor used. Built with
 * SharedPreferences (mode 0), it rebuilds the focus-duration choices and selects the stored
 * default. Built with the agreement dialog (mode 1), it shows that dialog until the agreement is
 * accepted.
 */
package app.home.ui;

import android.content.SharedPreferences;

import androidx.annotation.NonNull;
import androidx.lifecycle.Lifecycle;
import androidx.lifecycle.LifecycleEventObserver;
import androidx.lifecycle.LifecycleOwner;

import app.effect.FocusUnselectListener;

import com.dradetra.Base.BaseActivity;
import com.dradetra.Base.BaseAlertDialog;
import com.dradetra.Base.SelectRVAdapter;
import com.dradetra.Home.adapter.FocusRVAdapter_Home;
import com.dradetra.Home.dialog.Dialog_Agreement;
import com.dradetra.Home.viewHolder.VH_Focus_Home;
import com.dradetra.MainActivity;
import com.dradetra.Util.ArrayUtils;

import java.util.ArrayList;
import java.util.List;

/**
 * 生命周期观察者：恢复时刷新常用专注时长，或检查用户协议
 */
public final class ResumeTaskObserver implements LifecycleEventObserver {

    public final MainActivity activity;
    public final Object target;
    public final int mode;

    public ResumeTaskObserver(MainActivity activity, SharedPreferences preferences) {
        this.mode = 0;
        this.activity = activity;
        this.target = preferences;
    }

    public ResumeTaskObserver(MainActivity activity, Dialog_Agreement statementDialog) {
        this.mode = 1;
        this.activity = activity;
        this.target = statementDialog;
    }

    @Override
    public final void onStateChanged(@NonNull LifecycleOwner source, @NonNull Lifecycle.Event event) {
        switch (mode) {
            case 0:
                if (event == Lifecycle.Event.ON_RESUME) {
                    SharedPreferences preferences = (SharedPreferences) target;
                    String commonFocusDuration = preferences.getString("commonFocusDuration", "15|25|30|45|60");
                    // The stored string is split on the literal bar, so the default
                    // "15|25|30|45|60" yields 15, 25, 30, 45 and 60, each wrapped as a selectable
                    // item.
                    int[] durationList = ArrayUtils.splitToInts(commonFocusDuration, "\\|");
                    ArrayList<SelectRVAdapter.SelectItem> list = new ArrayList<>();
                    for (int duration : durationList) {
                        list.add(new SelectableDuration(duration));
                    }
                    activity.focusAdapter.setList(list);
                    FocusRVAdapter_Home focusAdapter = activity.focusAdapter;
                    List<SelectRVAdapter.SelectItem> items = focusAdapter.getData();
                    // Item keys are the duration as a string, so a stored default of 30 becomes
                    // "30". When the setting is absent, "-1" matches no key unless -1 was stored
                    // as a duration.
                    String defaultKey = "" + preferences.getInt("defaultCommonFocus", -1);
                    // 查找与默认时长对应的选项，找不到时为 null
                    SelectRVAdapter.SelectItem defaultItem = null;
                    for (SelectRVAdapter.SelectItem item : focusAdapter.getData()) {
                        if (item.getKey().equals(defaultKey)) {
                            defaultItem = item;
                            break;
                        }
                    }
                    int indexOf = items.indexOf(defaultItem);
                    if (ArrayUtils.isEmpty(focusAdapter.getData())) {
                        return;
                    }
                    int index = 0;
                    // A default that matched nothing leaves indexOf at -1, so selection falls back
                    // to position 0. With the default list and a default of 45, index is 3.
                    if (indexOf < focusAdapter.getData().size() && indexOf >= 0) {
                        index = indexOf;
                    }
                    SelectRVAdapter.SelectItem selectedItem = focusAdapter.getData().get(index);
                    // RecyclerView returns null here when no view is laid out at that position, so
                    // the holder passed on may be null.
                    VH_Focus_Home holder = (VH_Focus_Home) focusAdapter.getRecyclerView().findViewHolderForLayoutPosition(index);
                    focusAdapter.selectItem(holder, selectedItem, new FocusUnselectListener(holder, 1));
                }
                break;
            default:
                BaseActivity baseActivity = activity;
                BaseAlertDialog statementDialog = (Dialog_Agreement) target;
                // This is checked on every resume, so the dialog reappears until isAcceptAgreement
                // is stored as true.
                if (event == Lifecycle.Event.ON_RESUME && !baseActivity.preferences.getBoolean("isAcceptAgreement", false)) {
                    statementDialog.dialog.show();
                }
                break;
        }
    }
}

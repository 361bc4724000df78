/*
 * Handles confirming a seek bar dialog that edits one common focus duration: an unchanged value
 * just closes it, a value already in the list shows a snackbar, and any other value updates the
 * item, re-sorts the list and saves all durations to preferences.
 */
package app.ui.listeners;

import android.view.View;

import com.dradetra.Tomato.CenterDialog_SeekBar;
import com.dradetra.Tomato.CommonFocusItem;
import com.dradetra.Tomato.dialog.Tomato_dialog_commonFocus;
import com.dradetra.Util.ArrayUtils;
import com.dradetra.Util.Utils;

import app.sort.RemindTimeComparators;

import java.util.Collections;

/** Applies the seek bar's value to a common focus item and saves the durations. */
public final class CommonFocusClickListener implements View.OnClickListener {

  public final Tomato_dialog_commonFocus.CommonFocusRVAdapter adapter;
  public final CenterDialog_SeekBar dialog;
  public final CommonFocusItem item;
  public final View v;

  public CommonFocusClickListener(Tomato_dialog_commonFocus.CommonFocusRVAdapter adapter, CenterDialog_SeekBar dialog, CommonFocusItem item, View v) {
    this.adapter = adapter;
    this.dialog = dialog;
    this.item = item;
    this.v = v;
  }

  @Override
  public final void onClick(View view) {
    Tomato_dialog_commonFocus.CommonFocusRVAdapter a = adapter;
    CenterDialog_SeekBar d = dialog;
    CommonFocusItem i = item;
    View v = this.v;

    int selected = d.progress;
    // Taken before sorting, so the later move notice can go from this old position to the new one.
    int p = a.getData().indexOf(i);

    if (i.duration.intValue() == selected) { //没有修改
      d.dialog.dismiss();
    } else if (a.getData().contains(new CommonFocusItem(selected))) { //已存在
      Utils.showSnackbar(v, "你已经添加过这个常用时间啦:)", 2000, "知道了");
      d.dialog.dismiss();
    } else {

      i.duration = selected; //更新
      a.notifyItemChanged(p);

      Collections.sort(a.getData(), RemindTimeComparators.COMMON_FOCUS_ITEM_ORDER);

      int size;
      // Only the first size entries are saved, so an entry built from null drops the count by one;
      // a null duration left in range stays 0 in the array.
      if (a.getData().contains(new CommonFocusItem(null))) {
        size = a.getData().size() - 1;
      } else {
        size = a.getData().size();
      }
      int[] allTime = new int[size];
      for (int j = 0; j < size; j++) {
        Integer time = a.getData().get(j).duration;
        if (time != null) {
          allTime[j] = time;
        }
      }
      // Durations 25, 45 and 60 are stored as "25|45|60".
      a.outer.editor.putString("commonFocusDuration", ArrayUtils.join(allTime, "|")).apply();
      a.notifyItemMoved(p, a.getData().indexOf(i));
      d.dialog.dismiss();
    }
  }

}

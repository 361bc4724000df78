/*
 * Reacts to the three menu choices for a single day-label row: editing opens a custom popup,
 * hiding toggles a flag in memory, on screen and in the database, and deleting asks for
 * confirmation. The adapter, label and holder are captured once at construction and cast back on
 * each click. Every path returns false, so the click is not reported as consumed.
 */
package player.events;

import android.content.ContentValues;
import android.view.MenuItem;
import android.view.View;
import android.widget.Button;

import androidx.appcompat.widget.PopupMenu;

import com.dradetra.Base.BaseCancelDialog;
import com.dradetra.DataBase.day.Table_DayLabel;
import com.dradetra.Days.activity.DayLabelActivity;
import com.dradetra.Days.entity.Day_Label;
import com.dradetra.Days.manager.DayLabelManger;
import com.dradetra.Util.Utils;
import com.lxj.xpopup.XPopup;
import com.lxj.xpopup.core.BasePopupView;

import org.litepal.LitePal;

import app.callback.AdapterAttachListener;

 /**
  * Handles clicks on the label menu of one day-label row; its three untyped fields hold the
  * adapter, the label and the row's holder.
  */
 public final class TracksEvent implements PopupMenu.OnMenuItemClickListener {
      public final Object target; //DayLabelRVAdapter
      public final Object data; //Day_Label
      public final Object extra; //VH_dayLabel

     public TracksEvent(DayLabelActivity.DayLabelRVAdapter dayLabelRVAdapter, Day_Label day_label, DayLabelActivity.DayLabelRVAdapter.VH_dayLabel vh_dayLabel) {
         this.target = dayLabelRVAdapter;
         this.data = day_label;
         this.extra = vh_dayLabel;
     }

     @Override
     public boolean onMenuItemClick(MenuItem menuItem) {
         DayLabelActivity.DayLabelRVAdapter dayLabelRVAdapter = (DayLabelActivity.DayLabelRVAdapter) target;
         Day_Label day_label = (Day_Label) data;
         DayLabelActivity.DayLabelRVAdapter.VH_dayLabel vh_dayLabel = (DayLabelActivity.DayLabelRVAdapter.VH_dayLabel) extra;
         // When Utils.isFastClick() returns false, the click is dropped before the item id is
         // checked.
         if (!Utils.isFastClick()) {
             return false;
         }
         // edit the label
         if (menuItem.getItemId() == 2131362390) {
             XPopup.Builder builder = new XPopup.Builder(dayLabelRVAdapter.getContext());
             builder.isDestroyOnDismiss(true);
             // The qualified new shows Day_dialog_editLabel is an inner class of the activity, so
             // it must be created through the adapter's activity; it receives the label's
             // createTime.
             BasePopupView popupView = dayLabelRVAdapter.dayLabelActivity.new Day_dialog_editLabel(dayLabelRVAdapter.getContext(), day_label.createTime);
             builder.asCustom(popupView);
             popupView.show();
         // toggle whether the label is hidden
         } else if (menuItem.getItemId() == 2131362391) {
             // The flag is flipped first so that the indicator, the menu title and the stored row
             // all read the same new value; a visible label becomes hidden, shows the indicator
             // and gets the other title.
             day_label.hide = !day_label.hide;
             vh_dayLabel.hiddenIndicator.setVisibility(day_label.hide ? View.VISIBLE : View.GONE);
             vh_dayLabel.popupMenu.getMenu().findItem(2131362391).setTitle(day_label.hide ? "显示" : "隐藏");

             ContentValues contentValues = new ContentValues();
             contentValues.put("hide", day_label.hide);
             // Every row whose createTime matches is updated, and the manager is notified only
             // after that write.
             LitePal.updateAll(Table_DayLabel.class, contentValues, "createTime = ?", day_label.createTime);

             DayLabelManger.getInstance().notifyLabelChanged(day_label);
         // delete the label after confirmation
         } else if (menuItem.getItemId() == 2131362389) {
             BaseCancelDialog dialog = new BaseCancelDialog(dayLabelRVAdapter.getContext());
             dialog.setMessage("确定删除该日子标签吗？");
             AdapterAttachListener listener = new AdapterAttachListener(day_label);
             dialog.confirmText = "确认";
             Button confirmButton = dialog.confirmButton;
             if (confirmButton != null) {
                 confirmButton.setText("确认");
             }
             dialog.onConfirmListener = listener;
             dialog.alertDialog.show();
         }
         return false;
     }
 }

/*
 * Detail dialog for one Schedule_Parent. It shows the content, the finish state tinted by
 * priority, the deadline, the first remind time and the child items in a
 * ScheduleChildAdapter_Home. Finish changes go to CheckedChangeListener, the edit and delete
 * buttons go to ScheduleDialogClickListener with codes 0 and 1, and dismissal goes to
 * ScheduleDialogDismissListener. Those helpers receive this instance and so can reach parent,
 * childAdapter and dismissListener. The view fields come from initViews and must be set before the
 * constructor body uses them.
 */
package com.dradetra.Home.dialog;

import android.content.Context;
import android.content.res.ColorStateList;
import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import app.days.listeners2.CheckedChangeListener;
import com.dradetra.Base.BaseAlertDialog;
import com.dradetra.Home.adapter.ScheduleChildAdapter_Home;
import com.dradetra.R;
import com.dradetra.Schedule.entity.Schedule_Child;
import com.dradetra.Schedule.entity.Schedule_Parent;
import com.dradetra.Util.ArrayUtils;
import com.dradetra.Util.DateUtil;
import com.chad.library.adapter.base.entity.node.BaseNode;
import com.google.android.material.button.MaterialButton;
import com.google.android.material.checkbox.MaterialCheckBox;

import dialogs.ScheduleDialogClickListener;
import dialogs.ScheduleDialogDismissListener;

import java.text.SimpleDateFormat;
import java.util.Date;

public class Dialog_Home_Schedule extends BaseAlertDialog {
    public TextView tvContent;
    public MaterialCheckBox checkFinish;
    public TextView tvDate;
    public TextView tvRemind;
    public RecyclerView childList;
    public MaterialButton btnEdit;
    public MaterialButton btnDelete;
    
    public DismissListener dismissListener;
    
    public Schedule_Parent parent;
    public ScheduleChildAdapter_Home childAdapter;

    public Dialog_Home_Schedule(Context context, @NonNull Schedule_Parent parent, DismissListener dismissListener) {
        super(context);
        this.parent = parent;
        this.dismissListener = dismissListener;

        // Only Schedule_Child nodes are kept from scheduleChildren, and other BaseNode kinds are
        // skipped. They go straight into getData() before setAdapter, so no change notification is
        // needed.
        childAdapter = new ScheduleChildAdapter_Home(R.layout.item_schedule_child_home);
        for (BaseNode node : parent.scheduleChildren) {
            if (node instanceof Schedule_Child) {
                childAdapter.getData().add((Schedule_Child) node);
            }
        }
        childList.setAdapter(childAdapter);

        // Same priority colours as the home list: 1 is orange, 2 is purple, anything else is blue.
        checkFinish.setButtonTintList(ColorStateList.valueOf(this.context.getResources().getColor(this.parent.priority == 1 ? R.color.orange_ffecc586 : this.parent.priority == 2 ? R.color.purple_ffe0bbff : R.color.blue_ff81baf6)));
        // setChecked runs before the listener is attached, so the initial state does not trigger
        // CheckedChangeListener.
        checkFinish.setChecked(parent.finish);
        checkFinish.setOnCheckedChangeListener(new CheckedChangeListener(this));

        tvContent.setText(this.parent.content);
        tvDate.setVisibility(parent.deadline != null ? View.VISIBLE : View.GONE);
        // Same date rules as the home row: 今天 for today, month and day within the current year,
        // and the full date otherwise.
        if (parent.deadline != null) {
            if (DateUtil.isSameDay(new Date(), parent.deadline)) {
                tvDate.setText("今天");
            } else {
                tvDate.setText(new Date().getYear() == parent.deadline.getYear() ? new SimpleDateFormat("M月d日").format(parent.deadline) : new SimpleDateFormat("yyyy年M月d日").format(parent.deadline));
            }
            // Red only for a deadline before the start of today.
            tvDate.setTextColor(DateUtil.getTodayStart().getTimeInMillis() > parent.deadline.getTime() ? this.context.getResources().getColor(R.color.red_ffc01101) : this.context.getResources().getColor(R.color.font));
        } else {
            tvDate.setVisibility(View.GONE);
        }

        // With no reminds, the else branch below keeps tvRemind hidden.
        tvRemind.setVisibility(parent.deadline != null && !ArrayUtils.isEmpty(parent.reminds)? View.VISIBLE : View.GONE);
        if (!ArrayUtils.isEmpty(parent.reminds)) {
            // The time comes from the first remind, computed against the deadline.
            tvRemind.setText(new SimpleDateFormat("HH:mm").format(parent.reminds.get(0).getRemindTime(parent.deadline)));
        } else {
            tvRemind.setVisibility(View.GONE);
        }

        // Code 0 is edit and 1 is delete as the listener receives them.
        btnEdit.setOnClickListener(new ScheduleDialogClickListener(this, 0));
        btnDelete.setOnClickListener(new ScheduleDialogClickListener(this, 1));

        // Set last, after all content and listeners are in place.
        dialog.setOnDismissListener(new ScheduleDialogDismissListener(this));
    }

    @Override
    public void initViews() {
        checkFinish = (MaterialCheckBox) findView(R.id.check_finish);
        tvContent = (TextView) findView(R.id.tv_content);
        tvDate = (TextView) findView(R.id.tv_date);
        tvRemind = (TextView) findView(R.id.tv_remind);
        childList = (RecyclerView) findView(R.id.recycler_view);
        btnEdit = (MaterialButton) findView(R.id.btn_edit);
        btnDelete = (MaterialButton) findView(R.id.btn_delete);
    }

    @Override
    public int getLayoutId() {
        return R.layout.dialog_home_schedule;
    }
    
    /**
     * Held in dismissListener so that the dismissal handling can notify the dialog's creator.
     */
    public interface DismissListener {
        void onDismiss();
    }
}

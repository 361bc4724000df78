/*
 * Collects a new schedule in a bottom popup and writes it on save. The schedule field gathers the
 * pending deadline, labels and priority, and save copies them into each parent it inserts.
 * Choosing a parent sets multiSchedule_manager.father and clears multi mode, and toggling multi
 * mode clears the parent. So save takes exactly one of three branches: add children to that
 * parent, insert one parent per line, or insert one parent with the rows as children. insert
 * writes the parent, its children and its label links, then tells ScheduleManager_parent.
 */
package com.dradetra.Schedule.dialog;

import android.content.Context;
import android.content.res.ColorStateList;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.PopupMenu;
import androidx.fragment.app.FragmentManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.chad.library.adapter.base.entity.node.BaseNode;
import com.dradetra.DataBase.schedule.Table_Link_Schedule_Label;
import com.dradetra.DataBase.schedule.Table_ScheduleLabel;
import com.dradetra.DataBase.schedule.Table_Schedule_Child;
import com.dradetra.DataBase.schedule.Table_Schedule_Parent;
import com.dradetra.R;
import com.dradetra.Schedule.Schedule_ChildRVAdapter;
import com.dradetra.Schedule.entity.Schedule_Child;
import com.dradetra.Schedule.entity.Schedule_Label;
import com.dradetra.Schedule.entity.Schedule_Parent;
import com.dradetra.Schedule.manager.ScheduleManager_parent;
import com.dradetra.Util.DateUtil;
import com.google.android.material.button.MaterialButton;
import com.lxj.xpopup.core.BottomPopupView;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.Collections;
import java.util.List;

import org.litepal.LitePal;

import app.listener2.ScheduleAddMenuListener;
import app.listener2.ScheduleAddRunnable;
import app.schedule.search.DatePickerClickListener;

/**
 * Adds a schedule: title, child rows, deadline, labels and priority. With a chosen parent the typed
 * lines become children of that parent instead; in multi mode each line becomes a schedule of its
 * own with the same deadline, labels and priority.
 */
public class Dialog_Schedule_add extends BottomPopupView implements View.OnClickListener, PopupMenu.OnMenuItemClickListener {

    public static int INITIAL_FLAG = 0;

    /**
     * Never saved itself; insert reads only its deadline, labels and priority.
     */
    public Schedule_Parent schedule = new Schedule_Parent();
    public FragmentManager fragmentManager;
    public EditText titleInput;
    public RecyclerView recyclerView;
    public Schedule_ChildRVAdapter childAdapter;
    public View dateButton, labelButton, btn_chooseParent, btn_multiSchedule;
    public TextView dayText;
    public MaterialButton priorityButton;
    public MultiScheduleManager multiSchedule_manager = new MultiScheduleManager();
    /** The parents offered by the choose-parent menu, by menu item id. */
    public List<Table_Schedule_Parent> parentChoices = new ArrayList<>();

    public Dialog_Schedule_add(@NonNull Context context, FragmentManager fragmentManager) {
        super(context);
        this.fragmentManager = fragmentManager;
        // New schedules start at priority 1 unless the priority menu changes it.
        schedule.priority = 1;
    }

    /** From a label's list: the new schedule starts with that label. */
    public Dialog_Schedule_add(@NonNull Context context, FragmentManager fragmentManager, String labelCreateTime) {
        this(context, fragmentManager);
        Table_ScheduleLabel label = LitePal.where("createTime = ?", labelCreateTime).findFirst(Table_ScheduleLabel.class);
        // An unknown createTime finds no row, and the schedule then starts without labels.
        if (label != null) schedule.labels.add(new Schedule_Label(label));
    }

    @Override
    public int getImplLayoutId() {
        return R.layout.dialog_schedule_add;
    }

    @Override
    public void onCreate() {
        titleInput = findViewById(R.id.add_title);
        recyclerView = findViewById(R.id.add_children);
        dateButton = findViewById(R.id.add_date);
        dayText = findViewById(R.id.add_day);
        labelButton = findViewById(R.id.add_label);
        priorityButton = findViewById(R.id.add_priority);
        btn_chooseParent = findViewById(R.id.add_parent);
        btn_multiSchedule = findViewById(R.id.add_multi);

        recyclerView.setLayoutManager(new LinearLayoutManager(getContext()));
        childAdapter = new Schedule_ChildRVAdapter(R.layout.item_schedule_child_edit);
        // One empty row to type the first child in; ENTER on the last row adds the next.
        childAdapter.setList(Collections.singletonList(new Schedule_Child()));
        // post queues the runnable on the main thread, so it runs after onCreate has set up the
        // list.
        recyclerView.post(new ScheduleAddRunnable(this, 2));

        // Selected only when the label constructor already added a label.
        labelButton.setSelected(!schedule.labels.isEmpty());
        priorityButton.setIconTint(ColorStateList.valueOf(getResources().getColor(R.color.priority_low)));
        // The picker works in UTC days; the local offset turns the picked day into local midnight.
        dateButton.setOnClickListener(new DatePickerClickListener(this, DateUtil.getZoneOffset(Calendar.getInstance())));
        labelButton.setOnClickListener(this);
        priorityButton.setOnClickListener(this);
        btn_chooseParent.setOnClickListener(this);
        btn_multiSchedule.setOnClickListener(this);
        findViewById(R.id.add_save).setOnClickListener(this);
        titleInput.requestFocus();
    }

    @Override
    protected void onShow() {
        post(new ScheduleAddRunnable(this, 0));
    }

    @Override
    public void onClick(View v) {
        if (v == labelButton) {
            // The picker gets the schedule's own label list, the same list that insert later
            // copies.
            new Dialog_ScheduleLabel_select(getContext(), schedule.labels, new ScheduleAddMenuListener(this, 0)).dialog.show();
        } else if (v == priorityButton) {
            PopupMenu menu = new PopupMenu(getContext(), priorityButton);
            menu.inflate(R.menu.schedule_add_priority_menu);
            menu.setOnMenuItemClickListener(new ScheduleAddMenuListener(this, 1));
            menu.show();
        } else if (v == btn_chooseParent) {
            // Offers the unfinished schedules as parents.
            PopupMenu menu = new PopupMenu(getContext(), btn_chooseParent);
            // Only schedules that are neither deleted nor finished are offered, oldest first; the
            // query runs again on each tap.
            parentChoices = LitePal.where("del = 0 and finish = 0").order("createTime asc").find(Table_Schedule_Parent.class);
            for (int i = 0; i < parentChoices.size(); i++) {
                // Id and order are both i, so onMenuItemClick can index parentChoices with the
                // item id.
                menu.getMenu().add(Menu.NONE, i, i, parentChoices.get(i).getContent());
            }
            menu.setOnMenuItemClickListener(this);
            menu.show();
        } else if (v == btn_multiSchedule) {
            boolean multi = !btn_multiSchedule.isSelected();
            // Switching multi mode on or off drops any chosen parent, so the two modes never apply
            // together.
            multiSchedule_manager.father = null;
            btn_chooseParent.setSelected(false);
            btn_multiSchedule.setSelected(multi);
        } else {
            save();
        }
    }

    /** A parent was chosen from the menu. */
    @Override
    public boolean onMenuItemClick(MenuItem item) {
        // The id indexes the list built in the same tap; any parent chosen earlier is replaced.
        multiSchedule_manager.father = new Schedule_Parent(parentChoices.get(item.getItemId()).getCreateTime());
        btn_chooseParent.setSelected(true);
        btn_multiSchedule.setSelected(false);
        post(new ScheduleAddRunnable(this, 1));
        return true;
    }

    /** Saves what was typed and closes; nothing is saved while the title and rows are empty. */
    public void save() {
        String title = titleInput.getText().toString().trim();
        List<Schedule_Child> children = childAdapter.getChildren();
        // One clock reading serves the whole save; multi mode counts up from it.
        long createTime = System.currentTimeMillis();
        if (multiSchedule_manager.father != null) {
            List<BaseNode> lines = new ArrayList<>();
            // The title, when given, becomes the first child line ahead of the typed rows: title A
            // with rows b and c adds three children, A, b and c.
            if (!title.isEmpty()) {
                Schedule_Child child = new Schedule_Child();
                child.content = title;
                lines.add(child);
            }
            lines.addAll(children);
            // With nothing to add, save returns and the dialog stays open.
            if (lines.isEmpty()) return;
            Table_Schedule_Child.insertByList(multiSchedule_manager.father.createTime, lines);
            // The parent row is not rewritten here; only a change notice for its createTime is
            // sent.
            ScheduleManager_parent.getInstance().notifyUpdated(new Schedule_Parent(multiSchedule_manager.father.createTime));
        } else if (btn_multiSchedule.isSelected()) {
            List<String> lines = new ArrayList<>();
            if (!title.isEmpty()) lines.add(title);
            for (Schedule_Child child : children) lines.add(child.content.trim());
            if (lines.isEmpty()) return;
            // createTime++ gives each line its own key: three lines starting at 1000 get 1000,
            // 1001 and 1002. None of them gets children.
            for (String line : lines) insert(line, createTime++, new ArrayList<>());
        } else {
            // A single schedule needs a title; rows typed without one are not saved and the dialog
            // stays open.
            if (title.isEmpty()) return;
            // The rows are copied into a new list before being passed on.
            insert(title, createTime, new ArrayList<>(children));
        }
        // Reached only when something was written, so every early return leaves the popup showing.
        dismiss();
    }

    private void insert(String content, long createTime, List<BaseNode> children) {
        Schedule_Parent parent = new Schedule_Parent();
        // The string form of the millisecond time is the key that links the parent to its child
        // rows and label links below.
        parent.createTime = String.valueOf(createTime);
        parent.content = content;
        parent.deadline = schedule.deadline;
        // Each parent gets its own copy of the label list, so parents made in one multi save do
        // not share a list.
        parent.labels = new ArrayList<>(schedule.labels);
        parent.priority = schedule.priority;
        Table_Schedule_Parent table = new Table_Schedule_Parent(parent);
        table.setCreateTime(parent.createTime);
        table.save();
        // The database id is read after save, once LitePal has assigned it.
        parent.dbId = table.getId();
        Table_Schedule_Child.insertByList(parent.createTime, children);
        Table_Link_Schedule_Label.insertBySchedule(parent.createTime, parent.labels);
        // Listeners are told only after the parent, its children and its label links are all
        // written.
        ScheduleManager_parent.getInstance().notifyAdded(parent);
    }

    /** Where the typed lines go instead of a new schedule: the chosen parent, or none. */
    public static class MultiScheduleManager {
        /**
         * Null when no parent is chosen; save then inserts new schedules.
         */
        public Schedule_Parent father;
    }
}

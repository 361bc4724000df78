/*
 * Edits a stored day. onCreate looks up the row named by the "dayCreateTime" extra, wraps it in a
 * Day, fills the shared day_edit layout from that Day, and attaches this screen's listeners.
 * Stored values are put into the switches before their change listeners are attached, so opening
 * the screen fires neither of them. applyDayType shows the type with the add screen's names and
 * shows the repeat switch only for anniversaries.
 */
package com.dradetra.Days.activity;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.appcompat.widget.PopupMenu;
import androidx.appcompat.widget.Toolbar;
import androidx.lifecycle.LifecycleObserver;

import com.dradetra.Base.BaseActivity;
import com.dradetra.DataBase.day.Table_Day;
import com.dradetra.Days.DayCoverSelectListener;
import com.dradetra.Days.Day_dialog_selectCover;
import com.dradetra.Days.entity.Day;
import com.dradetra.R;
import com.dradetra.Util.CalendarUtil;
import com.dradetra.Util.ToolBar_Util;
import com.google.android.material.chip.ChipGroup;
import com.hjq.permissions.Permission;
import com.hjq.permissions.XXPermissions;

import java.text.SimpleDateFormat;

import app.anim.DispatchRunnable;
import app.days.listeners.CoverSelectLifecycleObserver;
import app.days.listeners.LifecycleDispatchObserver;
import app.days.listeners2.CheckedChangeListener;
import app.days.listeners2.DayEditClickListener;
import app.days.listeners2.DayEditFocusListener;
import app.days.listeners2.DayEditMenuListener;

/**
 * 编辑日子（extra dayCreateTime）：与新增相同的各项，工具栏保存。
 */
public class DayEditActivity extends BaseActivity {
    public static final int PLACEHOLDER = 0;

    public Day day;
    public EditText titleInput, noteInput;
    public View clearTitleButton, clearNoteButton;
    public TextView dateValue, typeValue, repeatValue;
    public View typeMenuAnchor, repeatMenuAnchor;
    public ImageView repeatIcon;
    // repeatMenu carries the show-on-home menu
    public PopupMenu typeMenu, repeatMenu;
    public Day_dialog_selectCover coverDialog;
    public ChipGroup chipGroup;
    public CompoundButton calendarSwitch, reminderSwitch;
    public LifecycleObserver lifecycleObserver;
    // No cover picked here yet, so the day's own cover must not be deleted on leaving.
    public boolean coverPristine = true;

    @Override
    public int getLayoutId() {
        return R.layout.activity_day_edit;
    }

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        String dayCreateTime = getIntent().getStringExtra("dayCreateTime");
        // An empty or absent extra skips the query; that case and a missing row both leave
        // tableDay null.
        Table_Day tableDay = TextUtils.isEmpty(dayCreateTime) ? null : Table_Day.getByCT(dayCreateTime);
        if (tableDay == null) {
            finish();
            // finish() does not end onCreate, so the return is what keeps it from touching views
            // with a null day; no observer is added on this path.
            return;
        }
        day = new Day(tableDay);
        lifecycleObserver = new LifecycleDispatchObserver(this);
        getLifecycle().addObserver(lifecycleObserver);

        Toolbar toolbar = findViewById(R.id.day_edit_toolbar);
        ToolBar_Util.applyStatusBarPadding(this, toolbar);
        toolbar.setTitle("编辑日子");
        toolbar.setNavigationIcon(R.drawable.ic_back);
        toolbar.setNavigationOnClickListener(new DayEditClickListener(this, 0));
        toolbar.inflateMenu(R.menu.menu_day_edit);
        toolbar.setOnMenuItemClickListener(new DayEditMenuListener(this, 0));

        titleInput = findViewById(R.id.day_edit_title);
        noteInput = findViewById(R.id.day_edit_note);
        // The inputs open with the stored title and note.
        titleInput.setText(day.title);
        noteInput.setText(day.describe);
        clearTitleButton = findViewById(R.id.day_edit_title_clear);
        clearNoteButton = findViewById(R.id.day_edit_note_clear);
        titleInput.setOnFocusChangeListener(new DayEditFocusListener(this, 0));
        noteInput.setOnFocusChangeListener(new DayEditFocusListener(this, 1));
        clearTitleButton.setOnClickListener(new DayEditClickListener(this, 1));
        clearNoteButton.setOnClickListener(new DayEditClickListener(this, 2));

        findViewById(R.id.day_edit_date_row).setOnClickListener(new DayEditClickListener(this, 8));
        dateValue = findViewById(R.id.day_edit_date);
        // Same unpadded pattern as the add screen.
        dateValue.setText(new SimpleDateFormat("yyyy年 M月 d日").format(day.date));

        typeMenuAnchor = findViewById(R.id.day_edit_type_row);
        typeValue = findViewById(R.id.day_edit_type);
        typeMenu = new PopupMenu(this, typeMenuAnchor);
        typeMenu.inflate(R.menu.menu_day_edit_type);
        typeMenu.setOnMenuItemClickListener(new DayEditMenuListener(this, 1));
        typeMenuAnchor.setOnClickListener(new DayEditClickListener(this, 4));
        typeValue.setOnClickListener(new DayEditClickListener(this, 3));

        repeatMenuAnchor = findViewById(R.id.day_edit_home_row);
        repeatValue = findViewById(R.id.day_edit_home);
        repeatIcon = findViewById(R.id.day_edit_home_icon);
        repeatMenu = new PopupMenu(this, repeatMenuAnchor);
        repeatMenu.inflate(R.menu.menu_day_edit_home);
        repeatMenu.setOnMenuItemClickListener(new DayEditMenuListener(this, 2));
        // Replays the stored value through the popup's listener attached above: showHome 1 picks
        // always, -1 picks never, and any other value, such as 0, picks the default item.
        repeatMenu.getMenu().performIdentifierAction(day.showHome == 1 ? R.id.menu_dayEdit_showAlways
                : day.showHome == -1 ? R.id.menu_dayEdit_showNever : R.id.menu_dayEdit_showDefault, 0);
        repeatMenuAnchor.setOnClickListener(new DayEditClickListener(this, 6));
        repeatIcon.setOnClickListener(new DayEditClickListener(this, 5));

        findViewById(R.id.day_edit_cover_row).setOnClickListener(new DayEditClickListener(this, 7));
        // Clears coverPristine before the normal handling, so any cover picked on this screen
        // clears it.
        DayCoverSelectListener coverListener = new DayCoverSelectListener(day, findViewById(R.id.day_edit_cover)) {
            @Override
            public void onCoverSelected(String webUri, String localUri) {
                coverPristine = false;
                super.onCoverSelected(webUri, localUri);
            }
        };
        coverListener.show();
        getLifecycle().addObserver(new CoverSelectLifecycleObserver(coverListener, 2));

        reminderSwitch = findViewById(R.id.day_edit_repeat);
        // Checked only for repeatType 3, and set before the listener below is attached, so loading
        // the stored value starts no change handling.
        reminderSwitch.setChecked(day.repeatType == 3);
        reminderSwitch.setOnCheckedChangeListener(new CheckedChangeListener(this));
        calendarSwitch = findViewById(R.id.day_edit_calendar);
        // Any calEventId other than -1 counts as synced; because it is set before the lambda is
        // attached, opening an already-synced day asks for no permission.
        calendarSwitch.setChecked(day.calEventId != -1);
        // Same permission flow as the add screen, with the result going to
        // DayEditActivityPermissionListener, which turns the switch back off on denial.
        calendarSwitch.setOnCheckedChangeListener((button, checked) -> {
            if (checked && !CalendarUtil.hasCalendarPermission(this)) {
                XXPermissions.with(this).permission(Permission.Group.CALENDAR).request(new DayEditActivityPermissionListener(this));
            }
        });
        chipGroup = findViewById(R.id.day_edit_labels);
        // Label chips are made off the main thread and added through handler.
        new Thread(new DispatchRunnable(this)).start();
        // Runs last, after typeValue and reminderSwitch are assigned.
        applyDayType();
    }

    /**
     * Shows the day's type; only an anniversary lets the user choose the yearly repeat.
     */
    public void applyDayType() {
        // Uses the add screen's table, so dayType must stay within 0 to 3 here too.
        typeValue.setText(DayAddActivity.TYPE_NAMES[day.dayType]);
        reminderSwitch.setVisibility(day.dayType == 1 ? View.VISIBLE : View.GONE);
    }
}

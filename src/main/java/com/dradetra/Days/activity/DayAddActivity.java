/*
 * Builds the form for a new day. onCreate first gives the Day its defaults from the intent, then
 * wires each row to listeners that receive this activity. The type and show-on-home popups, the
 * two switches, the cover picker and the label chips all work on the same Day instance.
 * updateUiForType keeps the type text and the repeat switch in line with day.dayType.
 */
package com.dradetra.Days.activity;

import android.os.Bundle;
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
import com.dradetra.Days.DayCoverSelectListener;
import com.dradetra.Days.Day_dialog_selectCover;
import com.dradetra.Days.entity.Day;
import com.dradetra.R;
import com.dradetra.Util.CalendarUtil;
import com.dradetra.Util.DateUtil;
import com.dradetra.Util.ToolBar_Util;
import com.google.android.material.chip.ChipGroup;
import com.hjq.permissions.Permission;
import com.hjq.permissions.XXPermissions;

import java.text.SimpleDateFormat;

import app.anim.DispatchRunnable;
import app.days.listeners.CoverSelectLifecycleObserver;
import app.days.listeners.LifecycleDispatchObserver;
import app.days.listeners2.CheckedChangeListener;
import app.days.listeners2.DayAddClickListener;
import app.days.listeners2.DayAddFocusListener;
import app.days.listeners2.MenuItemClickListener;

/**
 * 新增日子：名称、备注、日期、类型（extra day_type）、首页显示、每年重复、同步系统日历、封面、标签（extra
 * label_createTime 的标签预先选中），工具栏保存。
 */
public class DayAddActivity extends BaseActivity {
    public static final int INITIAL_STATE = 0;
    /** Names of the day types 1 to 3. */
    public static final String[] TYPE_NAMES = {"", "纪念日", "倒数日", "生日"};

    public Day day;
    public EditText nameInput, remarkInput;
    public View clearNameButton, clearRemarkButton;
    public TextView dateText, typeText, remindText;
    public View dateAnchor, repeatAnchor;
    public ImageView extraIcon;
    // repeatPopup carries the show-on-home menu
    public PopupMenu typePopup, repeatPopup;
    public Day_dialog_selectCover coverDialog;
    public ChipGroup chipGroup;
    public CompoundButton calendarSwitch, reminderSwitch;
    public LifecycleObserver lifecycleObserver;

    @Override
    public int getLayoutId() {
        return R.layout.activity_day_edit;
    }

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        day = new Day();
        // Without a "day_type" extra the new day is an anniversary (1).
        day.dayType = getIntent().getIntExtra("day_type", 1);
        // Birthdays (type 3) start with repeatType 3 and every other type with 0; day_type 2 gives
        // repeatType 0.
        day.repeatType = day.dayType == 3 ? 3 : 0;
        // The date starts at the beginning of today.
        day.date = DateUtil.getTodayStart().getTime();
        // Deletes a cover picked from the album when the screen closes unsaved.
        lifecycleObserver = new LifecycleDispatchObserver(this);
        getLifecycle().addObserver(lifecycleObserver);

        Toolbar toolbar = findViewById(R.id.day_edit_toolbar);
        ToolBar_Util.applyStatusBarPadding(this, toolbar);
        toolbar.setTitle("新建日子");
        toolbar.setNavigationIcon(R.drawable.ic_back);
        toolbar.setNavigationOnClickListener(new DayAddClickListener(this, 1));
        toolbar.inflateMenu(R.menu.menu_day_add);
        toolbar.setOnMenuItemClickListener(new MenuItemClickListener(this, 1));

        nameInput = findViewById(R.id.day_edit_title);
        remarkInput = findViewById(R.id.day_edit_note);
        clearNameButton = findViewById(R.id.day_edit_title_clear);
        clearRemarkButton = findViewById(R.id.day_edit_note_clear);
        nameInput.setOnFocusChangeListener(new DayAddFocusListener(this, 0));
        remarkInput.setOnFocusChangeListener(new DayAddFocusListener(this, 1));
        clearNameButton.setOnClickListener(new DayAddClickListener(this, 3));
        clearRemarkButton.setOnClickListener(new DayAddClickListener(this, 4));

        dateAnchor = findViewById(R.id.day_edit_date_row);
        dateAnchor.setOnClickListener(new DayAddClickListener(this, 0));
        dateText = findViewById(R.id.day_edit_date);
        // Month and day are not zero-padded, and the edit screen uses the same pattern.
        dateText.setText(new SimpleDateFormat("yyyy年 M月 d日").format(day.date));
        dateText.setOnClickListener(new DayAddClickListener(this, 5));

        View typeRow = findViewById(R.id.day_edit_type_row);
        typeText = findViewById(R.id.day_edit_type);
        typePopup = new PopupMenu(this, typeRow);
        typePopup.inflate(R.menu.menu_day_add_type);
        typePopup.setOnMenuItemClickListener(new MenuItemClickListener(this, 0));
        typeRow.setOnClickListener(new DayAddClickListener(this, 6));

        repeatAnchor = findViewById(R.id.day_edit_home_row);
        remindText = findViewById(R.id.day_edit_home);
        extraIcon = findViewById(R.id.day_edit_home_icon);
        repeatPopup = new PopupMenu(this, repeatAnchor);
        repeatPopup.inflate(R.menu.menu_day_add_home);
        repeatPopup.setOnMenuItemClickListener(new MenuItemClickListener(this, 2));
        // Sets the default show-on-home choice by running its item through the popup's listener,
        // which is why that listener is attached on the line before; the popup itself is not
        // shown.
        repeatPopup.getMenu().performIdentifierAction(R.id.home_show_until, 0);
        repeatAnchor.setOnClickListener(new DayAddClickListener(this, 8));
        extraIcon.setOnClickListener(new DayAddClickListener(this, 7));

        findViewById(R.id.day_edit_cover_row).setOnClickListener(new DayAddClickListener(this, 2));
        // The observer is tied to this activity's lifecycle and gets a listener that holds the
        // same day and the cover view.
        getLifecycle().addObserver(new CoverSelectLifecycleObserver(new DayCoverSelectListener(day, findViewById(R.id.day_edit_cover)), 1));

        reminderSwitch = findViewById(R.id.day_edit_repeat);
        reminderSwitch.setOnCheckedChangeListener(new CheckedChangeListener(this));
        calendarSwitch = findViewById(R.id.day_edit_calendar);
        // Asks for the calendar group only when the switch is turned on without permission.
        // DayAddActivityPermissionListener then sets the switch to the result: a grant calls
        // setChecked(true), which re-enters here with permission held and asks nothing more, while
        // a denial turns it back off.
        calendarSwitch.setOnCheckedChangeListener((button, checked) -> {
            if (checked && !CalendarUtil.hasCalendarPermission(this)) {
                XXPermissions.with(this).permission(Permission.Group.CALENDAR).request(new DayAddActivityPermissionListener(this));
            }
        });
        // Assigned before the chip thread starts, which reaches chipGroup through this activity.
        chipGroup = findViewById(R.id.day_edit_labels);
        // Label chips are made off the main thread and added through handler.
        new Thread(new DispatchRunnable(this)).start();
        // Needs typeText and reminderSwitch, so it runs after both are assigned.
        updateUiForType();
    }

    /**
     * Shows the day's type; only an anniversary lets the user choose the yearly repeat.
     */
    public void updateUiForType() {
        typeText.setText(TYPE_NAMES[day.dayType]);
        reminderSwitch.setVisibility(day.dayType == 1 ? View.VISIBLE : View.GONE);
    }
}

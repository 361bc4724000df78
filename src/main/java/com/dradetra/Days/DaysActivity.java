/*
 * Hosts the days screen. Its drawer chooses which list fragment fills R.id.days_fragment, and its
 * 常用标签 entry holds one child per shown label. showLabels rebuilds that entry from the label table,
 * once in onCreate and again from each add, update or remove callback registered with the
 * DayLabelManger singleton. showFragment swaps the fragment and takes the toolbar title from the
 * fragment's "title" argument. onCreate must build the drawer before the first showLabels call,
 * because showLabels collapses and updates items through it.
 */
package com.dradetra.Days;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.os.Handler;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.Toolbar;
import androidx.core.widget.NestedScrollView;
import androidx.fragment.app.Fragment;

import com.dradetra.Base.BaseActivity;
import com.dradetra.DataBase.day.Table_DayLabel;
import com.dradetra.Days.entity.Day_Label;
import com.dradetra.Days.fragment.Days_display_Fragment;
import com.dradetra.Days.manager.DayLabelManger;
import com.dradetra.Days.manager.listener.DayLabelOnChangeListener;
import com.dradetra.R;
import com.dradetra.Util.ToolBar_Util;
import com.leinardi.android.speeddial.SpeedDialView;
import com.mikepenz.materialdrawer.Drawer;
import com.mikepenz.materialdrawer.DrawerBuilder;
import com.mikepenz.materialdrawer.model.ExpandableBadgeDrawerItem;
import com.mikepenz.materialdrawer.model.PrimaryDrawerItem;
import com.mikepenz.materialdrawer.model.SectionDrawerItem;
import com.mikepenz.materialdrawer.model.interfaces.IDrawerItem;

import java.util.ArrayList;
import java.util.List;

import app.days.listeners.DaysActivityEventHandler;
import app.days.listeners.LifecycleDispatchObserver;

/**
 * 日子页面：抽屉（全部、纪念日、倒数日、生日、标签管理、各标签）切换显示的日子列表，工具栏切换布局样式，悬浮按钮新增日子。
 * One DaysActivityEventHandler serves the toolbar, the speed dial, the scroll view and the drawer.
 */
public class DaysActivity extends BaseActivity {
    public Toolbar toolbar;
    public Drawer drawer;
    // 常用标签：子项为各个显示的标签，identifier 为标签的 createTime
    public ExpandableBadgeDrawerItem commonLabelItem;
    public SpeedDialView speedDialView;
    public Fragment currentFragment;
    /**
     * Editor on the private "share_Days" preferences, opened once in onCreate; nothing written
     * through it is stored until apply or commit is called on it.
     */
    public SharedPreferences.Editor prefsEditor;
    /**
     * Set from the inherited handler while the object is being constructed, so it holds whatever
     * that field contains before onCreate runs.
     */
    public Handler handler2 = handler;
    public DayLabelOnChangeListener labelChangeListener;

    @Override
    public int getLayoutId() {
        return R.layout.activity_days;
    }

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        getLifecycle().addObserver(new LifecycleDispatchObserver(this));
        prefsEditor = getSharedPreferences("share_Days", Context.MODE_PRIVATE).edit();
        DaysActivityEventHandler eventHandler = new DaysActivityEventHandler(this, 0);

        toolbar = findViewById(R.id.days_toolbar);
        ToolBar_Util.applyStatusBarPadding(this, toolbar);
        toolbar.inflateMenu(R.menu.menu_days);
        toolbar.setOnMenuItemClickListener(eventHandler);
        NestedScrollView scrollView = findViewById(R.id.days_scrollView);
        scrollView.setOnScrollChangeListener(eventHandler);
        speedDialView = findViewById(R.id.days_speedDialView);
        speedDialView.inflate(R.menu.actions);
        speedDialView.setOnActionSelectedListener(eventHandler);

        // Identifier 6 follows the fixed items 1 to 5; it is not selectable, so clicking it does
        // not mark it as the current page.
        commonLabelItem = new ExpandableBadgeDrawerItem().withName("常用标签").withIdentifier(6).withSelectable(false);
        // withSavedInstance lets the drawer restore its state when the activity is recreated.
        drawer = new DrawerBuilder().withActivity(this).withToolbar(toolbar)
                .addDrawerItems(
                        new PrimaryDrawerItem().withName("日子").withIdentifier(1),
                        new PrimaryDrawerItem().withName("纪念日").withIdentifier(2),
                        new PrimaryDrawerItem().withName("倒数日").withIdentifier(3),
                        new PrimaryDrawerItem().withName("生日").withIdentifier(4),
                        new SectionDrawerItem().withName("标签"),
                        new PrimaryDrawerItem().withName("标签管理").withIdentifier(5).withSelectable(false),
                        commonLabelItem)
                // The handler consumes each click; the drawer is closed once the new list is drawn.
                .withOnDrawerItemClickListener(eventHandler)
                .withSavedInstance(savedInstanceState)
                .build();
        // Must come after build(), because showLabels works through drawer.
        showLabels();
        // Every callback ignores which label changed and rebuilds the whole child list from the
        // table, so new order, renames and hide flags all show up.
        labelChangeListener = new DayLabelOnChangeListener() {
            @Override
            public void onLabelAdded(@NonNull Day_Label label) {
                showLabels();
            }

            @Override
            public void onLabelUpdated(@NonNull Day_Label label) {
                showLabels();
            }

            @Override
            public void onLabelRemoved(@NonNull Day_Label label) {
                showLabels();
            }
        };
        DayLabelManger.getInstance().addListener(labelChangeListener);

        // Starts on the same list and title that drawer item 1 carries.
        showFragment(Days_display_Fragment.newInstance(0, "日子"));
    }

    /**
     * Fills 常用标签 with the labels not hidden, in seq order.
     */
    public void showLabels() {
        List<IDrawerItem> items = new ArrayList<>();
        for (Table_DayLabel label : Table_DayLabel.getListOrderBySeq()) {
            // Hidden labels are skipped, so the badge counts only shown ones: 5 labels with 2
            // hidden give 3 children and badge "3".
            if (!label.isHide()) {
                // The label's createTime, parsed as a long, becomes the item identifier, so it
                // must be a decimal number or parseLong throws NumberFormatException.
                items.add(new PrimaryDrawerItem().withName(label.getName()).withLevel(2)
                        .withIdentifier(Long.parseLong(label.getCreateTime())));
            }
        }
        // Collapsed first, so the drawer's list holds no children of the old list.
        drawer.getExpandableExtension().collapse();
        commonLabelItem.withSubItems(items);
        commonLabelItem.withBadge(String.valueOf(items.size()));
        // updateItem redraws the parent item so the new children and badge appear.
        drawer.updateItem(commonLabelItem);
    }

    /**
     * Shows the fragment in place of the current one, under the title in its arguments.
     */
    public void showFragment(Fragment fragment) {
        // Recorded before the transaction, so currentFragment already names the new fragment while
        // the commit is still pending.
        currentFragment = fragment;
        getSupportFragmentManager().beginTransaction().replace(R.id.days_fragment, fragment).commit();
        // commit() only schedules the swap, but the title changes at once; getArguments() must not
        // be null here, and a missing "title" key leaves a null title.
        toolbar.setTitle(fragment.getArguments().getString("title"));
    }
}

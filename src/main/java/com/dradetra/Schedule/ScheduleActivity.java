/*
 * Hosts the schedule screen: a toolbar, a side drawer of fixed navigation entries plus an
 * expandable 常用标签 group whose children mirror the visible schedule labels, and a container that
 * swaps Schedule_display_Fragment instances by tag. onCreate builds the toolbar, the drawer and
 * the label children, then registers a label-change listener with ScheduleLabelManager, which
 * onDestroy removes. It then adds the first fragment, or after recreation picks up the visible
 * one. switchFragment hides currentFragment and shows or adds the target. currentFragment, drawer,
 * toolbar and frequentLabelItem are public state that ScheduleLabelChangeListener reads and
 * changes.
 */
package com.dradetra.Schedule;

import android.graphics.Color;
import android.os.Bundle;
import android.os.Handler;
import android.view.MenuItem;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.graphics.drawable.DrawerArrowDrawable;
import androidx.appcompat.widget.Toolbar;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentContainerView;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import com.dradetra.Base.BaseActivity;
import com.dradetra.DataBase.schedule.Table_ScheduleLabel;
import com.dradetra.R;
import com.dradetra.Schedule.fragment.Schedule_display_Fragment;
import com.dradetra.Schedule.manager.ScheduleLabelManager;
import com.dradetra.Schedule.manager.listener.ScheduleLabelOnChangeListener;
import com.dradetra.Util.ToolBar_Util;
import com.lxj.xpopup.util.XPopupUtils;
import com.mikepenz.materialdrawer.AccountHeader;
import com.mikepenz.materialdrawer.AccountHeaderBuilder;
import com.mikepenz.materialdrawer.Drawer;
import com.mikepenz.materialdrawer.DrawerBuilder;
import com.mikepenz.materialdrawer.holder.BadgeStyle;
import com.mikepenz.materialdrawer.holder.ImageHolder;
import com.mikepenz.materialdrawer.holder.StringHolder;
import com.mikepenz.materialdrawer.model.ExpandableBadgeDrawerItem;
import com.mikepenz.materialdrawer.model.PrimaryDrawerItem;
import com.mikepenz.materialdrawer.model.SectionDrawerItem;
import com.mikepenz.materialdrawer.model.interfaces.IDrawerItem;

import java.util.ArrayList;
import java.util.List;

import app.mapper.ScheduleNavigationListener;

public class ScheduleActivity extends BaseActivity {

    // 抽屉导航栏
    public Drawer drawer;

    // 标题栏
    public Toolbar toolbar;

    // 保存在外层的fragment
    public Fragment currentFragment;

    // fragment管理器
    public FragmentManager fragmentManager;

    public final static int DEFAULT_INDEX = 0;

    // 头部选择栏
    public AccountHeader accountHeader;


    @Override
    public int getLayoutId() {
        return R.layout.activity_schedule;
    }


    // 切换fragment则调用此方法，参数为要显示的fragment，已创建过则返回true
    public boolean switchFragment(@NonNull Fragment fragment) {
        // fragment的事务管理器
        FragmentTransaction transaction = fragmentManager.beginTransaction();

        Fragment _fragment;
        // 声明这次启动的key值
        String key;
        // The argument must be a Schedule_display_Fragment or this cast throws ClassCastException.
        // Its key is the tag used both for lookup and when adding, so one key maps to one fragment
        // instance.
        key = ((Schedule_display_Fragment) fragment).getKey();
        // 判断是否已经创建了
        if ((_fragment = fragmentManager.findFragmentByTag(key)) != null) {
            // 如果已经创建了则直接隐藏当前fragment，显示fragment
            transaction.hide(currentFragment);
            // Hide and show go in one transaction, so the swap happens in a single commit, and the
            // existing instance is only shown, not re-created.
            transaction.show(_fragment);
            transaction.commit();
            currentFragment = _fragment;
            // 关闭抽屉栏
            drawer.closeDrawer();
            // Only this branch closes the drawer; the add path returns false and leaves the drawer
            // as it is.
            return true;
        } else {
            // 没有创建，则隐藏当前fragment添加fragment
            transaction.hide(currentFragment);
            // A new fragment is added under its key, so a later switch to the same key finds it
            // and takes the show branch.
            transaction.add(R.id.schedule_fragment, fragment, ((Schedule_display_Fragment) fragment).getKey());
            transaction.commit();
            currentFragment = fragment;
            return false;
        }
    }


    /**
     * 初始化组件
     * 包括视图组件和基本内容的初始化
     * 初始化监听事件
     */
    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // 用来管理fragment的fragment管理器
        fragmentManager = getSupportFragmentManager();

        // 初始化标题栏
        toolbar = findViewById(R.id.list_toolbar);
        ToolBar_Util.applyStatusBarPadding(this, toolbar);
        // 设置标题文字为白色
        toolbar.setTitleTextColor(Color.WHITE);

        // 标题选择菜单和监听
        toolbar.inflateMenu(R.menu.schedule_displayer_navigation_view_menu);
        // Each icon of the inflated menu is tinted white to match the white title text.
        for (int i = 0; i < toolbar.getMenu().size(); i++) {
            MenuItem menuItem = toolbar.getMenu().getItem(i);
            menuItem.getIcon().setTint(Color.WHITE);
        }
        // The same listener class serves the toolbar menu here with 0 and the drawer items below
        // with 1.
        toolbar.setOnMenuItemClickListener(new ScheduleNavigationListener(this, 0));

        // 初始化头部选择栏，但是不显示在侧滑栏
        AccountHeaderBuilder headerBuilder = new AccountHeaderBuilder();
        headerBuilder.withActivity(this);
        headerBuilder.withCompactStyle(false);
        headerBuilder.withSelectionListEnabled(false);
        headerBuilder.withHeaderBackground(new ImageHolder(R.drawable.icon));
        headerBuilder.withSavedInstance(savedInstanceState);
        // Kept in a field because onSaveInstanceState writes its state into the bundle.
        accountHeader = headerBuilder.build();

        // 初始化侧滑栏
        DrawerBuilder drawerBuilder = new DrawerBuilder();

        drawerBuilder.withRootView((ViewGroup) findViewById(android.R.id.content));
        drawerBuilder.withActivity(this);
        // Drawer width is 67% of the value from XPopupUtils.getAppWidth, truncated by the cast; for example
        // 1080 gives 723.
        drawerBuilder.withDrawerWidthPx((int) (0.67 * XPopupUtils.getAppWidth(this)));
        drawerBuilder.withToolbar(toolbar);
        drawerBuilder.withActionBarDrawerToggle(true);
        drawerBuilder.withDisplayBelowStatusBar(false);
        drawerBuilder.withTranslucentStatusBar(true);
        drawerBuilder.withCloseOnClick(true);

        // The array size must equal the number of items filled in below, slots 0 to 8; adding an
        // entry needs a larger array.
        IDrawerItem[] items = new IDrawerItem[9];

        PrimaryDrawerItem allItem = new PrimaryDrawerItem();
        allItem.withName(new StringHolder("全部"));
        allItem.withIcon(R.drawable.icon_calendar_all);
        allItem.withIconTintingEnabled(true);
        // Fixed entries use small identifiers (1, 2, 3, 8, 9, 4 and 6 below), while label
        // sub-items use their parsed createTime, so both kinds share the drawer's identifier
        // space.
        allItem.withIdentifier(1L);
        items[0] = allItem;

        PrimaryDrawerItem boxItem = new PrimaryDrawerItem();
        boxItem.withName(new StringHolder("收集箱"));
        boxItem.withIcon(R.drawable.icon_box);
        boxItem.withIconTintingEnabled(true);
        boxItem.withIdentifier(2L);
        items[1] = boxItem;

        PrimaryDrawerItem searchItem = new PrimaryDrawerItem();
        searchItem.withName(new StringHolder("搜索"));
        searchItem.withIcon(R.drawable.icon_search);
        searchItem.withIconTintingEnabled(true);
        searchItem.withIdentifier(3L);
        // Search, label management, the label group, expired and bin are all marked not
        // selectable, leaving 全部, 收集箱 and the label sub-items as the entries that can hold the
        // selection.
        searchItem.withSelectable(false);
        items[2] = searchItem;

        SectionDrawerItem labelSection = new SectionDrawerItem();
        labelSection.withName(new StringHolder("标签"));
        items[3] = labelSection;

        PrimaryDrawerItem labelManageItem = new PrimaryDrawerItem();
        labelManageItem.withName(new StringHolder("标签管理"));
        labelManageItem.withIcon(R.drawable.icon_tag_icon);
        labelManageItem.withIconTintingEnabled(true);
        labelManageItem.withIdentifier(8L);
        labelManageItem.withSelectable(false);
        items[4] = labelManageItem;

        //注意，这里往后的标签需要在下面填充
        frequentLabelItem = new ExpandableBadgeDrawerItem();
        frequentLabelItem.withName(new StringHolder("常用标签"));
        frequentLabelItem.withIcon(R.drawable.icon_tag_icon);
        frequentLabelItem.withIconTintingEnabled(true);
        frequentLabelItem.withIdentifier(9L);
        frequentLabelItem.withSelectable(false);
        BadgeStyle badgeStyle = new BadgeStyle();
        badgeStyle.withTextColor(Color.parseColor("#535353"));
        badgeStyle.withColorRes(2131100936);
        frequentLabelItem.withBadgeStyle(badgeStyle);
        // The badge starts at 0; the real count is set once the labels are loaded below.
        frequentLabelItem.withBadge(new StringHolder("0"));
        items[5] = frequentLabelItem;

        SectionDrawerItem otherSection = new SectionDrawerItem();
        otherSection.withName(new StringHolder("其他"));
        items[6] = otherSection;

        PrimaryDrawerItem passedItem = new PrimaryDrawerItem();
        passedItem.withName(new StringHolder("已过期"));
        passedItem.withIcon(R.drawable.icon_calendar_passed);
        passedItem.withIconTintingEnabled(true);
        passedItem.withIdentifier(4L);
        passedItem.withSelectable(false);
        items[7] = passedItem;

        PrimaryDrawerItem binItem = new PrimaryDrawerItem();
        binItem.withName(new StringHolder("回收站"));
        binItem.withIcon(R.drawable.icon_bin);
        binItem.withIconTintingEnabled(true);
        binItem.withIdentifier(6L);
        binItem.withSelectable(false);
        items[8] = binItem;

        drawerBuilder.addDrawerItems(items);

        drawerBuilder.withOnDrawerItemClickListener(new ScheduleNavigationListener(this, 1));
        // 抽屉栏的监听，状态栏颜色随之改变
        drawerBuilder.withOnDrawerListener(new ScheduleDrawerListener(this));
        drawerBuilder.withSavedInstance(savedInstanceState);

        //从savedInstanceState中获取存储的值
        drawer = drawerBuilder.build();
        // The toggle's arrow is recolored white to match the toolbar text, and invalidateSelf
        // redraws it with the new paint color; the check skips this when it is already white.
        DrawerArrowDrawable drawable = drawer.getActionBarDrawerToggle().getDrawerArrowDrawable();
        if (Color.WHITE != drawable.getPaint().getColor()) {
            drawable.getPaint().setColor(Color.WHITE);
            drawable.invalidateSelf();
        }


        drawer.getDrawerLayout().setFitsSystemWindows(false);


        // Labels come back ordered by seq, which sets the order of the sub-items.
        // ScheduleLabelChangeListener later inserts and moves items relative to the visible label
        // before a given seq, so the two orders must agree.
        List<Table_ScheduleLabel> labelList = Table_ScheduleLabel.getVisibleListOrderBySeq();
        ArrayList<PrimaryDrawerItem> labelItemList = new ArrayList<>();
        for (Table_ScheduleLabel label : labelList) {
            // Hidden labels are filtered here as well, so a hidden label never becomes a sub-item.
            if (!label.isHide()) {
                PrimaryDrawerItem labelItem = new PrimaryDrawerItem();
                labelItem.withName(label.getName());
                labelItem.withLevel(2);
                labelItem.withIcon(R.drawable.icon_tag_icon);
                labelItem.withIconTintingEnabled(true);
                // The identifier is the label's createTime parsed as a long, and a non-numeric
                // value throws NumberFormatException. The change listener finds, replaces and
                // removes sub-items by this same number.
                labelItem.withIdentifier(Long.parseLong(label.getCreateTime()));
                labelItemList.add(labelItem);
            }
        }

        // 先初始化，再此新更改
        frequentLabelItem.withName(new StringHolder("常用标签"));
        frequentLabelItem.withIcon(R.drawable.icon_tag_icon);
        frequentLabelItem.withIconTintingEnabled(true);
        frequentLabelItem.withIdentifier(9L);
        frequentLabelItem.withSelectable(false);
        BadgeStyle labelBadgeStyle = new BadgeStyle();
        labelBadgeStyle.withTextColor(Color.parseColor("#535353"));
        labelBadgeStyle.withColorRes(2131100936);
        frequentLabelItem.withBadgeStyle(labelBadgeStyle);
        // The badge is the number of label sub-items, for example "3" for three visible labels.
        frequentLabelItem.withBadge(labelItemList.size() + "");
        // 添加子标签后刷新常用标签
        frequentLabelItem.withSubItems(labelItemList.toArray(new PrimaryDrawerItem[0]));

        // The drawer was already built with this item, so updateItem is needed for the new badge
        // and sub-items to appear.
        drawer.updateItem(frequentLabelItem);


        // 监听标签的变化
        labelChangeListener = new ScheduleLabelChangeListener(this);
        // This registration is paired with the removal in onDestroy, so the manager does not keep
        // calling into a destroyed activity.
        ScheduleLabelManager.getInstance().listeners.add(labelChangeListener);

        // 初始化要显示的fragment
        FragmentTransaction fragmentTransaction = fragmentManager.beginTransaction();
        // On a fresh start the 全部 fragment is added with type 0 and id "1".
        // ScheduleLabelChangeListener finds it again through buildKey(0, "1") when a shown label
        // is deleted.
        if (savedInstanceState == null) {
            currentFragment = Schedule_display_Fragment.newInstance(0, "1");
            fragmentTransaction.add(R.id.schedule_fragment, currentFragment, ((Schedule_display_Fragment) currentFragment).getKey());
            fragmentTransaction.commit();
        } else {
            // After recreation the fragment manager restores its own fragments, so none is added.
            // The last non-hidden Schedule_display_Fragment becomes currentFragment; if none is
            // found, it stays null.
            for (Fragment restored : fragmentManager.getFragments()) {
                if (restored instanceof Schedule_display_Fragment && !restored.isHidden()) {
                    currentFragment = restored;
                }
            }
        }
        toolbar.setTitle("全部");

    }


    @Override
    public void initData() {
        // 复合布局
        FragmentContainerView container = findViewById(R.id.schedule_fragment);
    }

    @Override
    public void onBackPressed() {
        // An open drawer is closed first, and the screen is left only when the drawer is already
        // closed.
        if (drawer != null && drawer.isDrawerOpen()) {
            drawer.closeDrawer();
        } else {
            super.onBackPressed();
        }
    }

    @Override
    protected void onDestroy() {
        ScheduleLabelManager.getInstance().listeners.remove(labelChangeListener);
        super.onDestroy();
    }

    @Override
    public void onSaveInstanceState(@NonNull Bundle outState) {
        // Header and drawer state go into the bundle before the super call, so they are saved with
        // it and read back through withSavedInstance in onCreate.
        accountHeader.saveInstanceState(outState);
        outState = drawer.saveInstanceState(outState);
        super.onSaveInstanceState(outState);
    }

    // 常用标签，每次改变也刷新
    public ExpandableBadgeDrawerItem frequentLabelItem;

    /**
     * Held in a field so onDestroy can remove the exact instance that onCreate registered.
     */
    public ScheduleLabelOnChangeListener labelChangeListener;

    public Handler handler4 = new Handler();
}

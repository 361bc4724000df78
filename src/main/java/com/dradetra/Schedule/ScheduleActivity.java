package com.dradetra.Schedule;

import android.graphics.Color;
import android.os.Bundle;
import android.os.Handler;
import android.view.MenuItem;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.graphics.drawable.DrawerArrowDrawable;
import androidx.appcompat.widget.Toolbar;
import androidx.fragment.app.BackStackRecord;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentContainerView;
import androidx.fragment.app.FragmentManager;
import androidx.recyclerview.widget.LinearLayoutManager;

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

/**
 * Schedule screen. The drawer lists fixed views and user labels, and each selection shows a
 * Schedule_display_Fragment whose key is also its fragment tag. Fragments are kept and switched by
 * hide/show, not replaced.
 */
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
        BackStackRecord transaction = new BackStackRecord(fragmentManager);

        // The argument must be a Schedule_display_Fragment or the cast throws; its key is the tag
        // used to find an existing instance.
        Fragment _fragment;
        // 声明这次启动的key值
        String key;
        key = ((Schedule_display_Fragment) fragment).getKey();
        // 判断是否已经创建了
        if ((_fragment = fragmentManager.G(key)) != null) {
            // 如果已经创建了则直接隐藏当前fragment，显示fragment
            transaction.o(currentFragment);
            transaction.i(_fragment);
            // Hide and show go out in one commit.
            transaction.d();
            currentFragment = _fragment;
            // 关闭抽屉栏
            drawer.b();
            // Returns true only when an existing fragment was reused; only this path closes the
            // drawer.
            return true;
        } else {
            // 没有创建，则隐藏当前fragment添加fragment
            transaction.o(currentFragment);
            // The tag equals the key, so a later switch with the same key finds this instance
            // instead of adding a second one.
            transaction.g(R.id.schedule_fragment, fragment, ((Schedule_display_Fragment) fragment).getKey(), 1);
            transaction.d();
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
        fragmentManager = q();

        // 初始化标题栏
        toolbar = findViewById(R.id.list_toolbar);
        // Pads the toolbar for the status bar, since the drawer layout below is set not to fit
        // system windows.
        ToolBar_Util.applyStatusBarPadding(this, toolbar);
        // 设置标题文字为白色
        toolbar.setTitleTextColor(Color.WHITE);

        // 标题选择菜单和监听
        toolbar.n(R.menu.schedule_displayer_navigation_view_menu);
        // Tints each menu icon white to match the white title text.
        for (int i = 0; i < toolbar.getMenu().size(); i++) {
            MenuItem menuItem = toolbar.getMenu().getItem(i);
            menuItem.getIcon().setTint(Color.WHITE);
        }
        // The same listener class serves the drawer, which passes 1 instead of 0.
        toolbar.setOnMenuItemClickListener(new ScheduleNavigationListener(this, 0));

        // 初始化头部选择栏，但是不显示在侧滑栏
        AccountHeaderBuilder headerBuilder = new AccountHeaderBuilder();
        headerBuilder.p = this;
        headerBuilder.q = false;
        headerBuilder.s = false;
        headerBuilder.r = new ImageHolder(R.drawable.icon);
        // Passing the saved state lets the header restore itself after recreation.
        headerBuilder.w = savedInstanceState;
        accountHeader = headerBuilder.b();

        // 初始化侧滑栏
        DrawerBuilder drawerBuilder = new DrawerBuilder();

        drawerBuilder.e = findViewById(android.R.id.content);
        drawerBuilder.c = this;
        drawerBuilder.d = new LinearLayoutManager(this);
        // Drawer width is 67% of the value from XPopupUtils.getAppWidth, truncated by the cast; for example
        // 1080 gives 723.
        drawerBuilder.p = (int) (0.67 * XPopupUtils.getAppWidth(this));
        drawerBuilder.g = toolbar;
        drawerBuilder.f(true);
        drawerBuilder.k = false;
        drawerBuilder.i = true;
        drawerBuilder.h = true;

        // The array size must match the nine entries filled below; another entry without resizing
        // throws ArrayIndexOutOfBoundsException.
        IDrawerItem[] items = new IDrawerItem[9];

        PrimaryDrawerItem allItem = new PrimaryDrawerItem();
        allItem.l = new StringHolder("全部");
        allItem.C(R.drawable.icon_calendar_all);
        allItem.m = true;
        // Fixed entries use small identifiers, while label entries use their createTime as
        // identifier, so the two sets must not collide.
        allItem.a = 1L;
        items[0] = allItem;

        PrimaryDrawerItem boxItem = new PrimaryDrawerItem();
        boxItem.l = new StringHolder("收集箱");
        boxItem.C(R.drawable.icon_box);
        boxItem.m = true;
        boxItem.a = 2L;
        items[1] = boxItem;

        PrimaryDrawerItem searchItem = new PrimaryDrawerItem();
        searchItem.l = new StringHolder("搜索");
        searchItem.C(R.drawable.icon_search);
        searchItem.m = true;
        searchItem.a = 3L;
        searchItem.d = false;
        items[2] = searchItem;

        SectionDrawerItem labelSection = new SectionDrawerItem();
        labelSection.j = new StringHolder("标签");
        items[3] = labelSection;

        PrimaryDrawerItem labelManageItem = new PrimaryDrawerItem();
        labelManageItem.l = new StringHolder("标签管理");
        labelManageItem.C(R.drawable.icon_tag_icon);
        labelManageItem.m = true;
        labelManageItem.a = 8L;
        labelManageItem.d = false;
        items[4] = labelManageItem;

        //注意，这里往后的标签需要在下面填充
        frequentLabelItem = new ExpandableBadgeDrawerItem();
        frequentLabelItem.l = new StringHolder("常用标签");
        frequentLabelItem.C(R.drawable.icon_tag_icon);
        frequentLabelItem.m = true;
        // Identifier 9 marks the frequent-label group; label children are listed under it.
        frequentLabelItem.a = 9L;
        frequentLabelItem.d = false;
        BadgeStyle badgeStyle = new BadgeStyle();
        badgeStyle.c(Color.parseColor("#535353"));
        badgeStyle.b(2131100936);
        frequentLabelItem.u = badgeStyle;
        frequentLabelItem.t = new StringHolder("0");
        items[5] = frequentLabelItem;

        SectionDrawerItem otherSection = new SectionDrawerItem();
        otherSection.j = new StringHolder("其他");
        items[6] = otherSection;

        PrimaryDrawerItem passedItem = new PrimaryDrawerItem();
        passedItem.l = new StringHolder("已过期");
        passedItem.C(R.drawable.icon_calendar_passed);
        passedItem.m = true;
        passedItem.a = 4L;
        passedItem.d = false;
        items[7] = passedItem;

        PrimaryDrawerItem binItem = new PrimaryDrawerItem();
        binItem.l = new StringHolder("回收站");
        binItem.C(R.drawable.icon_bin);
        binItem.m = true;
        binItem.a = 6L;
        binItem.d = false;
        items[8] = binItem;

        drawerBuilder.C.i(items);

        drawerBuilder.K = new ScheduleNavigationListener(this, 1);
        // 抽屉栏的监听，状态栏颜色随之改变
        drawerBuilder.J = new ScheduleActivity$2(this);
        // Lets the drawer restore its own state, such as the selection, after recreation.
        drawerBuilder.M = savedInstanceState;

        //从savedInstanceState中获取存储的值
        drawer = drawerBuilder.a();
        DrawerArrowDrawable drawable = drawer.a.s.c;
        // The drawer's arrow icon is forced to white, and redrawn only when its color actually
        // changes.
        if (Color.WHITE != drawable.a.getColor()) {
            drawable.a.setColor(Color.WHITE);
            drawable.invalidateSelf();
        }


        // Content is not inset for system windows here; the toolbar padding above provides the
        // status-bar gap.
        drawer.a.l.setFitsSystemWindows(false);


        // Labels come in seq order, and hidden ones are skipped again here. Each identifier is the
        // parsed createTime, so a non-numeric createTime throws NumberFormatException.
        List<Table_ScheduleLabel> labelList = Table_ScheduleLabel.getVisibleListOrderBySeq();
        ArrayList<PrimaryDrawerItem> labelItemList = new ArrayList<>();
        for (Table_ScheduleLabel label : labelList) {
            if (!label.isHide()) {
                PrimaryDrawerItem labelItem = new PrimaryDrawerItem();
                labelItem.D(label.getName());
                labelItem.s = 2;
                labelItem.C(R.drawable.icon_tag_icon);
                labelItem.m = true;
                labelItem.a = Long.parseLong(label.getCreateTime());
                labelItemList.add(labelItem);
            }
        }

        // 先初始化，再此新更改
        frequentLabelItem.l = new StringHolder("常用标签");
        // The group item is set up again here before its children are attached.
        frequentLabelItem.C(R.drawable.icon_tag_icon);
        frequentLabelItem.m = true;
        frequentLabelItem.a = 9L;
        frequentLabelItem.d = false;
        BadgeStyle labelBadgeStyle = new BadgeStyle();
        labelBadgeStyle.c(Color.parseColor("#535353"));
        labelBadgeStyle.b(2131100936);
        frequentLabelItem.u = labelBadgeStyle;
        // The badge is the child count as text; three visible labels give "3".
        frequentLabelItem.F(labelItemList.size() + "");
        // 添加子标签后刷新常用标签
        frequentLabelItem.w(labelItemList.toArray(new PrimaryDrawerItem[0]));

        // Refreshes the group row so the drawer shows the new badge and children.
        drawer.l(frequentLabelItem);


        // 监听标签的变化
        labelChangeListener = new ScheduleActivity$1(this);
        // Registers on the shared manager, which then holds a reference to this activity through
        // the listener.
        ScheduleLabelManager.getInstance().listeners.add(labelChangeListener);

        // 初始化要显示的fragment
        BackStackRecord fragmentTransaction = new BackStackRecord(fragmentManager);
        // Type 0 with id "1" gives the default view's key; onDeleted looks up this same key to
        // fall back to it.
        currentFragment = Schedule_display_Fragment.newInstance(0, "1");
        fragmentTransaction.g(R.id.schedule_fragment, currentFragment, ((Schedule_display_Fragment) currentFragment).getKey(), 1);
        fragmentTransaction.d();
        toolbar.setTitle("全部");

    }


    @Override
    public void initData() {
        // 复合布局
        FragmentContainerView container = findViewById(R.id.schedule_fragment);
    }

    @Override
    public void onBackPressed() {
        // Back closes an open drawer first, and leaves the screen only when the drawer is closed.
        if (drawer != null && drawer.e()) {
            drawer.b();
        } else {
            super.onBackPressed();
        }
    }

    @Override
    public void onSaveInstanceState(@NonNull Bundle outState) {
        // Header and drawer write their state before super, so the bundle passed on already
        // contains it.
        accountHeader.a(outState);
        outState = drawer.h(outState);
        super.onSaveInstanceState(outState);
    }

    // 常用标签，每次改变也刷新
    public ExpandableBadgeDrawerItem frequentLabelItem;

    public ScheduleLabelOnChangeListener labelChangeListener;

    public Handler handler4 = new Handler();
}

/*
 * Handles the days screen's events from the toolbar menu, the speed-dial button, the nested scroll
 * view and the navigation drawer, and acts on the DaysActivity it is given. Menu picks send a
 * layout-style code to DayStyleManager and save the same code in the preferences. Speed-dial
 * actions start DayAddActivity with a day type and with the current fragment's label. Scrolling
 * hides or shows the speed dial. Drawer picks either show a Days_display_Fragment or open the
 * label page. The fields it uses are prefsEditor, speedDialView, currentFragment, handler2 and
 * commonLabelItem, all read from the activity on each event.
 */
package app.days.listeners;

import android.content.Intent;
import android.os.Bundle;
import android.view.MenuItem;
import android.view.View;

import androidx.appcompat.widget.Toolbar;
import androidx.core.widget.NestedScrollView;
import androidx.fragment.app.Fragment;

import com.dradetra.R;
import com.dradetra.Days.DaysActivity;
import com.dradetra.Days.activity.DayAddActivity;
import com.dradetra.Days.activity.DayLabelActivity;
import com.dradetra.Days.fragment.Days_display_Fragment;
import com.dradetra.Days.manager.DayStyleManager;
import com.leinardi.android.speeddial.SpeedDialActionItem;
import com.leinardi.android.speeddial.SpeedDialView;
import com.mikepenz.materialdrawer.Drawer;
import com.mikepenz.materialdrawer.model.PrimaryDrawerItem;
import com.mikepenz.materialdrawer.model.interfaces.IDrawerItem;

import app.anim.DispatchRunnable;

/**
 * 纪念日活动事件处理器
 *
 * 事件：顶部菜单项点击 -> 切换布局样式
 * 事件：悬浮按钮动作点击 -> 打开新增日子页面
 * 事件：滚动 -> 更改右下角悬浮按钮的显示或隐藏
 * 事件：抽屉点击 -> 抽屉点击命令
 */
public final class DaysActivityEventHandler implements Toolbar.OnMenuItemClickListener, SpeedDialView.OnActionSelectedListener, NestedScrollView.OnScrollChangeListener, Drawer.OnDrawerItemClickListener {
    public final DaysActivity activity;

    public DaysActivityEventHandler(DaysActivity activity, int mode)
    {
        this.activity = activity;
    }

    @Override
    public boolean onMenuItemClick(MenuItem item) //（顶部菜单项）点击
    {
        final DaysActivity activity = this.activity;

        // Handle item selection
        if (item.getItemId() == R.id.days_menu_layout_style_system)     //（顶部菜单项“系统样式”）点击-> 切换为系统样式
        {
            // The style codes run 0, 10, 20, 30 and 40. Each branch notifies the manager first and
            // then stores the same code under "DayLayoutStyle". apply() saves the preference
            // asynchronously.
            DayStyleManager.getInstance().notifyStyleChanged(0);

            activity.prefsEditor.putInt("DayLayoutStyle", 0).apply();
        }
        else if (item.getItemId() == R.id.days_menu_layout_style_recommend) //（顶部菜单项“推荐样式”）点击 -> 切换为推荐样式
        {
            DayStyleManager.getInstance().notifyStyleChanged(10);

            activity.prefsEditor.putInt("DayLayoutStyle", 10).apply();
        }
        else if (item.getItemId() == R.id.days_menu_layout_style_icon)     //（顶部菜单项“图标样式”）点击 -> 切换为图标样式
        {
            DayStyleManager.getInstance().notifyStyleChanged(20);

            activity.prefsEditor.putInt("DayLayoutStyle", 20).apply();
        }
        else if (item.getItemId() == R.id.days_menu_layout_style_special_theme_widget)  //（顶部菜单项“专题样式”）点击 -> 切换为专题样式
        {
            DayStyleManager.getInstance().notifyStyleChanged(30);

            activity.prefsEditor.putInt("DayLayoutStyle", 30).apply();
        }
        else if (item.getItemId() == R.id.days_menu_layout_style_column)  //（顶部菜单项“分栏样式”）点击 -> 切换为分栏样式
        {
            DayStyleManager.getInstance().notifyStyleChanged(40);

            activity.prefsEditor.putInt("DayLayoutStyle", 40).apply();
        }

        // Returns true for every item, including ids matched by no branch, so the menu treats each
        // click as handled.
        return true;
    }

    @Override
    public boolean onActionSelected(SpeedDialActionItem actionItem)    //（右下角悬浮按钮动作）点击 -> 打开新增日子页面
    {
        //关闭悬浮菜单
        SpeedDialView speedDialView1 = activity.speedDialView;
        // The menu is closed before any check on the action id, so an action that is not handled
        // also closes it.
        speedDialView1.close();

        final DaysActivity activity = this.activity;
        //启动新增活动，携带当前标签的创建时间
        final Intent intent = new Intent(activity, DayAddActivity.class);
        {
            Fragment currentFragment = activity.currentFragment;
            String label_createTime = null;
            if(currentFragment instanceof Days_display_Fragment)
            {
                // Only a Days_display_Fragment supplies the label. For any other fragment, or for
                // null, instanceof is false and the label stays null.
                label_createTime = currentFragment.getArguments().getString("label_createTime", null);
            }
            // The extra is put even when it is null, so the intent always carries the
            // "label_createTime" key.
            intent.putExtra("label_createTime", label_createTime);
        }

        boolean handled = false;

        // Day types: 1 for anniversary, 2 for countdown, 3 for birthday, as in the drawer and the
        // type menus. Any other action id returns false without starting anything.
        if (R.id.days_speedDialView_actionBar_action_dayAdd_countDay == actionItem.getId())
        {
            handled = true;
            intent.putExtra("day_type", 2);
            activity.startActivity(intent);
        }
        else if (R.id.days_speedDialView_actionBar_action_dayAdd_anniversary == actionItem.getId())
        {
            handled = true;
            intent.putExtra("day_type", 1);
            activity.startActivity(intent);
        }
        else if (R.id.days_speedDialView_actionBar_action_dayAdd_birthday == actionItem.getId())
        {
            handled = true;
            intent.putExtra("day_type", 3);
            activity.startActivity(intent);
        }

        // Returns true only when one of the three ids matched and an activity was started.
        return handled;
    }

    @Override
    public void onScrollChange(NestedScrollView v, int scrollX, int scrollY, int oldScrollX, int oldScrollY) //滚动 -> 隐藏或显示悬浮按钮
    {
        final DaysActivity activity = this.activity;
        // Example: with scrollY 300 and oldScrollY 250, deltaY is 50, which is above zero, so the
        // button hides.
        final int deltaY = scrollY - oldScrollY;
        // A deltaY of zero, as in a scroll that is only horizontal, falls to the else branch and
        // shows the button.
        if (deltaY > 0) //向下滚动
        {
            //隐藏悬浮按钮
            activity.speedDialView.hide();
        }
        else//向上滚动
        {
            //马上显示悬浮按钮
            SpeedDialView speedDial = activity.speedDialView;
            // The view is made VISIBLE as well as shown, so show() acts on a visible view.
            speedDial.setVisibility(View.VISIBLE);
            speedDial.show();
        }
    }

    @Override
    public boolean onItemClick(View view, int position, IDrawerItem drawerItem) //抽屉项点击
    {
        final DaysActivity activity = this.activity;

        // Identifiers 1 to 5 are the fixed drawer items. For a label sub-item, the identifier is
        // turned into the label_createTime string.
        final long identifier = drawerItem.getIdentifier();
        if(identifier == 1) //“日子”抽屉项目点击
        {
            // The first argument picks the list type, from 0 to 3, matched with the titles 日子,
            // 纪念日, 倒数日 and 生日.
            final Days_display_Fragment days_display_Fragment = Days_display_Fragment.newInstance(0, "日子");
            activity.showFragment(days_display_Fragment);
        }
        else if(identifier == 2) //“纪念日”显示抽屉项目点击
        {
            final Days_display_Fragment days_display_Fragment = Days_display_Fragment.newInstance(1, "纪念日");
            activity.showFragment(days_display_Fragment);
        }
        else if(identifier == 3) //“倒数日”显示抽屉项目点击
        {
            final Days_display_Fragment days_display_Fragment = Days_display_Fragment.newInstance(2, "倒数日");
            activity.showFragment(days_display_Fragment);
        }
        else if(identifier == 4) //“生日”显示抽屉项目点击
        {
            final Days_display_Fragment days_display_Fragment = Days_display_Fragment.newInstance(3, "生日");
            activity.showFragment(days_display_Fragment);
        }
        else if(identifier == 5) //标签抽屉项目点击
        {
            activity.startActivity(new Intent(activity, DayLabelActivity.class)); //进入标签页面
            // A DispatchRunnable for the activity is posted on handler2 100 ms after the label
            // page is started.
            activity.handler2.postDelayed(new DispatchRunnable(activity), 100);
        }
        else if(activity.commonLabelItem.getSubItems().contains(drawerItem)) //标签子项点击 -> 按标签显示
        {
            // This runs only for sub-items of commonLabelItem. For example, identifier 12345
            // becomes the label_createTime string "12345".
            final String createTimeString = String.valueOf(identifier);
            final String displayName = ((PrimaryDrawerItem) drawerItem).getName().getText().toString();
            final Bundle bundle = new Bundle();
            bundle.putString("label_createTime", createTimeString);
            bundle.putString("title", displayName);
            // Unlike the fixed items, this fragment is built directly and given its arguments by
            // setArguments. The "label_createTime" key set here is the one onActionSelected later
            // reads from currentFragment.
            final Fragment days_display_Fragment = new Days_display_Fragment();
            days_display_Fragment.setArguments(bundle);
            activity.showFragment(days_display_Fragment);
        }

        // Returns true for every item, even one that matched no branch.
        return true;
    }
}

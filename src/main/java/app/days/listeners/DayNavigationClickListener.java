/*
 * Handles view clicks according to an index fixed at construction. Nine shared static instances,
 * one for each index from 0 to 8, can be set directly as click listeners. Index 5 shows a
 * snackbar, index 7 calls setRelate(0, null) on the RelateManager singleton, and every other index
 * does nothing.
 */
package app.days.listeners;

import android.view.View;

import com.dradetra.Tomato.manager.RelateManager;
import com.dradetra.Util.Utils;

/**
 * 共享点击监听，按 index 分派
 *
 * 5：提示“图片加载中”
 * 7：RelateManager 设置关联 (0, null)
 * 其余：无操作
 */
public final class DayNavigationClickListener implements View.OnClickListener
{
    public static final DayNavigationClickListener daysActivityAction = new DayNavigationClickListener(0);
    public static final DayNavigationClickListener dayAddAction = new DayNavigationClickListener(1);
    public static final DayNavigationClickListener dayEditAction = new DayNavigationClickListener(2);
    public static final DayNavigationClickListener dayRecordAddAction = new DayNavigationClickListener(3);
    public static final DayNavigationClickListener dayRecordEditAction = new DayNavigationClickListener(4);
    /**
     * This is the only instance with a visible result: it shows a snackbar anchored to the clicked
     * view.
     */
    public static final DayNavigationClickListener imageLoadingTip = new DayNavigationClickListener(5);
    public static final DayNavigationClickListener scheduleUnfinishAction = new DayNavigationClickListener(6);
    /**
     * Clicking with this instance calls RelateManager.setRelate(0, null) and nothing else.
     */
    public static final DayNavigationClickListener relateAction = new DayNavigationClickListener(7);
    public static final DayNavigationClickListener statisticsDayAction = new DayNavigationClickListener(8);
    public final int index;

    @Override
    public void onClick(View v)
    {
        switch(index)
        {
            case 0: //无操作
            {
                break;
            }
            case 1: //无操作
            {
                break;
            }
            case 2: //无操作
            {
                break;
            }
            case 3: //无操作
            {
                break;
            }
            case 4: //无操作
            {
                break;
            }
            case 5: //点击 -> 提示图片加载中
            {
                // The clicked view v anchors the snackbar, and the duration 1000 and the action
                // text go unchanged to Utils.showSnackbar.
                Utils.showSnackbar(v, "图片加载中", 1000, "知道了");
                break;
            }
            case 6: //无操作
            {
                break;
            }
            case 7:
            {
                RelateManager.getInstance().setRelate(0, null);
                break;
            }
            // An index outside 0 to 8, which the public constructor allows, lands here and does
            // nothing.
            default: //无操作
            {
                break;
            }
        }
    }

    public DayNavigationClickListener(int index)
    {
        this.index = index;
    }
}

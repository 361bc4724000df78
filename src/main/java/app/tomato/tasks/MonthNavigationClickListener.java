/*
 * Handles clicks in the monthly statistics view; the mode picks the action: 0 steps the selected
 * month back one, 1 steps it forward one, and any other value opens a month selection popup. The
 * step branches change the fragment's own selectedMonth Calendar in place. They then pass that
 * same object back through setSelectedMonth and call refreshSummary, so the summary is rebuilt for
 * the new month.
 */
package app.tomato.tasks;

import android.view.View;

import com.dradetra.Tomato.fragment.Tomato_Statistics_Month_Fragment;
import com.lxj.xpopup.XPopup;
import com.lxj.xpopup.core.BasePopupView;

import java.util.Calendar;

/**
 * 数据统计月界面月份切换按钮的点击监听器
 * 处理月份导航和月份选择事件
 */
public final class MonthNavigationClickListener implements View.OnClickListener {

    // 监听器模式：0=加载前一月数据，1=加载后一月数据，其他=显示月份选择对话框
    public final int mode;
    // 关联的月统计Fragment
    public final Tomato_Statistics_Month_Fragment fragment;

    /**
     * 构造函数
     *
     * @param fragment 月统计Fragment
     * @param mode 监听器模式
     */
    public MonthNavigationClickListener(Tomato_Statistics_Month_Fragment fragment, int mode) {
        this.mode = mode;
        this.fragment = fragment;
    }

    /**
     * 处理点击事件
     *
     * @param v 被点击的视图
     */
    @Override
    public void onClick(View v) {
        switch (mode) {
            case 0: {
                // 向前切换月份
                Tomato_Statistics_Month_Fragment fragment = this.fragment;
                // 月份减1
                fragment.selectedMonth.add(Calendar.MONTH, -1);
                // 更新UI显示和数据加载
                fragment.setSelectedMonth(fragment.selectedMonth);
                fragment.refreshSummary();
            }
            break;
            case 1: {
                // 向后切换月份
                Tomato_Statistics_Month_Fragment fragment = this.fragment;
                // 月份加1
                fragment.selectedMonth.add(Calendar.MONTH, 1);
                // 更新UI显示和数据加载
                fragment.setSelectedMonth(fragment.selectedMonth);
                fragment.refreshSummary();
            }
            break;
            default: {
                // 显示月份选择对话框
                Tomato_Statistics_Month_Fragment fragment = this.fragment;
                final int motionOffScreenTime = Tomato_Statistics_Month_Fragment.DEFAULT_INDEX;

                // 构建月份选择对话框
                XPopup.Builder builder = new XPopup.Builder(fragment.requireContext());
                // The popup is destroyed on dismiss, so every click builds a fresh dialog instead
                // of reusing one.
                builder.isDestroyOnDismiss(true);

                // 创建月份选择对话框
                BasePopupView popup = fragment.new Tomato_dialog_selectMonth(
                        fragment.requireContext(), fragment.selectedMonth, true);

                // 设置并显示
                builder.asCustom(popup);
                // asCustom applies the builder's options, including destroy-on-dismiss, to the
                // popup before show is called on it.
                popup.show();
            }
            break;
        }
    }
}

/*
 * Finishes a chart update after StatsLineDataTask has set new data: kind 0 works on monthChart and
 * longestStreakView, any other kind on weekChart and streakView. The list passed in is the query
 * result, used only for its emptiness.
 */
package app.tomato.tasks;

import android.view.View;

import com.dradetra.Tomato.fragment.Tomato_Statistics_Overview_Fragment;

import java.util.List;

public final class StatsChartRefreshTask implements Runnable {
    public final int kind;
    public final Tomato_Statistics_Overview_Fragment fragment;
    public final List list;

    @Override
    public final void run() {
        switch (kind) {
            case 0: {
                // The view is shown only when no rows were found for the chart, and hidden
                // otherwise.
                fragment.longestStreakView.setVisibility(list.isEmpty() ? View.VISIBLE : View.GONE);
                fragment.monthChart.animateY(800);//进场动画
                fragment.monthChart.invalidate();//刷新
                return;
            }
            default: {
                // Same empty-state rule, but the redraw comes before the animation here, the
                // reverse of kind 0.
                fragment.streakView.setVisibility(list.isEmpty() ? View.VISIBLE : View.GONE);
                fragment.weekChart.invalidate();//刷新
                fragment.weekChart.animateY(800);//进场动画
                return;
            }
        }
    }

    public StatsChartRefreshTask(Tomato_Statistics_Overview_Fragment fragment, List list, int kind) {
        this.kind = kind;
        this.fragment = fragment;
        this.list = list;
    }
}

/*
 * Lets one class act both as a tab-title strategy for TabLayoutMediator and as a list item-click
 * listener, with the int kind set at construction choosing the behaviour inside each callback. The
 * static block builds four shared instances with kinds 9 to 12, and callers pick the one they
 * need. Tab titles take one pair of labels for kind 9 and another pair for any other kind. An item
 * click on kind 11 clicks the radio button in the tapped row, and any other kind clicks the row's
 * habit checkbox.
 */
package app.bundle;

import android.view.View;

import com.dradetra.R;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.listener.OnItemClickListener;
import com.google.android.material.radiobutton.MaterialRadioButton;
import com.google.android.material.tabs.TabLayout;
import com.google.android.material.tabs.TabLayoutMediator;

public final class BundleCreatorFactory implements TabLayoutMediator.TabConfigurationStrategy, OnItemClickListener {
    public static final BundleCreatorFactory habitTabConfigurator, tomatoTabConfigurator, radioClickListener, defaultClickListener;
    static {
        habitTabConfigurator = new BundleCreatorFactory(9);
        tomatoTabConfigurator = new BundleCreatorFactory(10);
        radioClickListener = new BundleCreatorFactory(11);
        defaultClickListener = new BundleCreatorFactory(12);
    }

    // Selects which of the implemented callbacks this instance serves
    public final int kind;

    public BundleCreatorFactory(int kind) {
        this.kind = kind;
    }

    @Override
    public void onConfigureTab(TabLayout.Tab tab, int position) {
        // Position 0 gets the first title and every other position gets the second, so each pair
        // covers a two-tab layout.
        switch (kind) {
            case 9:
                tab.setText(position == 0 ? "坚持中": "已归档");
                break;
            default:
                tab.setText(position == 0 ? "待办事项" : "习惯养成");
                break;
        }
    }

    @Override
    public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
        switch (kind) {
            case 11:
                ((MaterialRadioButton) view.findViewById(R.id.radio)).performClick();
                break;
            default:
                ((MaterialRadioButton) view.findViewById(R.id.item_relateHabit_checkbox)).performClick();
                break;
        }
    }
}

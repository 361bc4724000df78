/*
 * Builds the relation dialog's pager in two steps: step 0 creates the adapter and page callback
 * and posts step 1 to the dialog's handler, and any other step installs the adapter, sizes the
 * pager, adds a lifecycle observer and links the tabs.
 */
package app.ui.listeners;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewpager2.widget.ViewPager2;

import app.bundle.BundleCreatorFactory;

import com.dradetra.Tomato.dialog.Tomato_dialog_relate;
import com.google.android.material.tabs.TabLayoutMediator;
import com.lxj.xpopup.util.XPopupUtils;

/** Sets up the relation dialog's pager and tabs in two posted steps. */
public final class RelateLoadRunnable implements Runnable {

  public final Tomato_dialog_relate dialog;
  public final int step;

  public RelateLoadRunnable(Tomato_dialog_relate dialog, int step) {
    this.step = step;
    this.dialog = dialog;
  }

  @Override
  public final void run() {
    switch (step) {
      case 0: {
        Tomato_dialog_relate d = dialog;
        d.pagerAdapter = d.new SelectViewPagerAdapter(d);
        // Posting defers step 1 until this step returns, so the callback below is registered
        // before the adapter is set.
        d.handler.post(new RelateLoadRunnable(d, 1));
        d.viewPager.registerOnPageChangeCallback(new Tomato_dialog_relate.PageChangeCallback(d));
        break;
      }
      default: {
        Tomato_dialog_relate d = dialog;
        d.viewPager.setAdapter(d.pagerAdapter);
        // Starts on the first page with no scroll animation.
        d.viewPager.setCurrentItem(0, false);
        d.viewPager.setOffscreenPageLimit(1);
        d.viewPager.setOrientation(ViewPager2.ORIENTATION_HORIZONTAL);
        ConstraintLayout.LayoutParams son = (ConstraintLayout.LayoutParams) d.viewPager.getLayoutParams();
        // This takes two thirds of the value from XPopupUtils.getAppHeight with integer division, so 1800
        // gives 1200 and 1000 gives 666.
        son.matchConstraintMaxHeight = XPopupUtils.getAppHeight(d.getHostContext()) * 2 / 3;
        d.getLifecycle().addObserver(new Tomato_dialog_relate.LifecycleCallback(d));
        // Runs after setAdapter, since TabLayoutMediator.attach fails when the ViewPager2 has no
        // adapter.
        new TabLayoutMediator(d.tabLayout, d.viewPager, BundleCreatorFactory.tomatoTabConfigurator).attach();
        d.tabLayout.setTabIndicatorFullWidth(false);
        break;
      }
    }
  }

}

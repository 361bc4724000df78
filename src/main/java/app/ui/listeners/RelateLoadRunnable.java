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
    // Step 0 builds the adapter and posts step 1, so the pager is attached on a later turn of the
    // handler's loop.
    switch (step) {
      case 0: {
        Tomato_dialog_relate d = dialog;
        d.pagerAdapter = d.new SelectViewPagerAdapter(d);
        // Because this is posted rather than run inline, step 1 runs only after this step has
        // finished, including the callback registration below.
        d.handler.post(new RelateLoadRunnable(d, 1));
        d.viewPager.l.a.add(new Tomato_dialog_relate.PageChangeCallback(d));
        break;
      }
      default: {
        Tomato_dialog_relate d = dialog;
        d.viewPager.setAdapter(d.pagerAdapter);
        d.viewPager.e(0, false);
        d.viewPager.setOffscreenPageLimit(1);
        d.viewPager.setOrientation(ViewPager2.ORIENTATION_HORIZONTAL);
        ConstraintLayout.LayoutParams son = (ConstraintLayout.LayoutParams) d.viewPager.getLayoutParams();
        // This takes two thirds of the value from XPopupUtils.getAppHeight with integer division, so 1800
        // gives 1200 and 1000 gives 666.
        son.Q = XPopupUtils.getAppHeight(d.l()) * 2 / 3;
        app.math2.Y.a(new Tomato_dialog_relate.LifecycleCallback(d));
        new TabLayoutMediator(d.tabLayout, d.viewPager, BundleCreatorFactory.tomatoTabConfigurator).a();
        d.tabLayout.setTabIndicatorFullWidth(false);
        break;
      }
    }
  }

}

package app.days.listeners;

import androidx.appcompat.app.AppCompatActivity;

import com.dradetra.Days.CoverTabOnConfigurationStrategy;
import com.dradetra.Days.Day_dialog_selectCover;
import com.google.android.material.tabs.TabLayoutMediator;

/**
 * Runnable of 封面选择器
 */
public final class CoverTabRunnable implements Runnable
{
    public final int mode;
    public final Day_dialog_selectCover dialog;
    public CoverTabRunnable(Day_dialog_selectCover dialog, int mode)
    {
        this.mode = mode;
        this.dialog = dialog;
    }

    @Override
    public void run()
    {
        switch(mode)
        {
            case 0:       //（封面）TabLayout 与 ViewPager2 绑定
            {
                final TabLayoutMediator tabLayoutMediator = new TabLayoutMediator(dialog.tabLayout, dialog.viewPager, new CoverTabOnConfigurationStrategy(dialog));
                // The mediator is not kept, so it is never detached from here.
                tabLayoutMediator.attach();
                break;
            }
            case 1:   //（封面）初始适配器
            {
                dialog.adapter = dialog.new ViewPagerAdapter((AppCompatActivity) dialog.getContext());
                // Setting the adapter is posted as a separate step (mode 2) to the dialog's
                // handler, so it runs after this one finishes; adapter must be assigned
                // first.
                dialog.handler.post(new CoverTabRunnable(dialog, 2));
                break;
            }
            default:       //（封面）应用Adapter到ViewPager2
            {
                // Any mode other than 0 and 1 lands here, and it expects adapter to be
                // non-null.
                dialog.viewPager.setAdapter(dialog.adapter);
                // TabLayoutMediator.attach throws while the pager has no adapter, so mode 0 follows here.
                new CoverTabRunnable(dialog, 0).run();
                break;
            }
        }
    }
}

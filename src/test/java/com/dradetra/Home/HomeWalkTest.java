/*
 * Checks that each main button on the launcher starts its own module screen. walk clicks one
 * button on the single home activity and takes the started screen from AppLaunch.next. It then
 * checks that the screen's window and one view picked for that module are both shown, and idles
 * before the next button is tried.
 */
package com.dradetra.Home;

import static org.junit.Assert.assertTrue;

import android.app.Activity;

import com.dradetra.AppLaunch;
import com.dradetra.Days.DaysActivity;
import com.dradetra.HabitFormation.HabitActivity;
import com.dradetra.Home.activity.AboutActivity;
import com.dradetra.MainActivity;
import com.dradetra.R;
import com.dradetra.Schedule.ScheduleActivity;
import com.dradetra.Tomato.activity.TomatoActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** From the launcher into each module by its button. */
@RunWith(RobolectricTestRunner.class)
public class HomeWalkTest {

    private static void walk(MainActivity home, int button, Class<? extends Activity> screen, int mainView) {
        home.findViewById(button).performClick();
        Activity module = AppLaunch.next(home, screen);
        // Each assertion is tagged with the screen's simple name, so a failure names the module
        // that did not show.
        assertTrue(screen.getSimpleName(), module.getWindow().getDecorView().isShown());
        assertTrue(screen.getSimpleName(), module.findViewById(mainView).isShown());
        AppLaunch.idle();
    }

    @Test
    public void eachHomeButtonOpensItsModule() {
        MainActivity home = AppLaunch.startHome();
        // The same home instance serves every step. The about screen is reached through a footer
        // button rather than a home button.
        walk(home, R.id.home_schedule_button, ScheduleActivity.class, R.id.schedule_fragment);
        walk(home, R.id.home_habit_button, HabitActivity.class, R.id.habit_scroll);
        walk(home, R.id.home_tomato_button, TomatoActivity.class, R.id.tomato_cs);
        walk(home, R.id.home_days_button, DaysActivity.class, R.id.days_scrollView);
        walk(home, R.id.footer_about_button, AboutActivity.class, R.id.btn_withdraw);
    }
}

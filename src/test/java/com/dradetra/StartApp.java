package com.dradetra;

import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

/** The start command: starts the manifest's launcher and prints what the first screen shows. */
@RunWith(RobolectricTestRunner.class)
public class StartApp {

    /** The texts shown under view, one a line, indented by view depth. */
    public static String screen(View view) {
        StringBuilder out = new StringBuilder();
        screen(view, 0, out);
        return out.toString();
    }

    private static void screen(View view, int depth, StringBuilder out) {
        // A view that is not VISIBLE (GONE or INVISIBLE) is left out together with its whole
        // subtree.
        if (view.getVisibility() != View.VISIBLE) return;
        // An empty text prints nothing, but a group's children are still walked, one level deeper.
        if (view instanceof TextView && ((TextView) view).getText().length() > 0) {
            out.append("  ".repeat(depth)).append(((TextView) view).getText()).append('\n');
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                screen(((ViewGroup) view).getChildAt(i), depth + 1, out);
            }
        }
    }

    @Test
    public void start() throws InterruptedException {
        MainActivity home = AppLaunch.startHome();
        // the cards are filled by loader threads that post to the main thread
        for (int i = 0; i < 10; i++) {
            // Ten rounds of 50 ms give the loaders about half a second of real time. Each idle
            // then runs what they posted.
            Thread.sleep(50);
            AppLaunch.idle();
        }
        // Either no dialog was ever opened, or the latest one is closed again.
        assertTrue(ShadowDialog.getLatestDialog() == null || !ShadowDialog.getLatestDialog().isShowing());
        assertTrue(home.findViewById(R.id.home_container).isShown());
        System.out.println("---- " + home.getClass().getSimpleName() + " ----");
        System.out.print(screen(home.findViewById(android.R.id.content)));
    }
}

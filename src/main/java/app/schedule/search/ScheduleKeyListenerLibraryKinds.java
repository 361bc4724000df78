/*
 * The library mode of ScheduleKeyListener, kept as the first commit wrote it: mode 2, the back key on a OneUI
 * ToolbarLayout, with its constructor and onKey branch. Left out of the build (pom.xml, README "Left out of
 * the build"): it needs the OneUI library's ToolbarLayout, which no registry serves. Modes 0 and 1 stay in
 * ScheduleKeyListener; its constructor keeps that class's name, as written, to go back into it.
 */
package app.schedule.search;

import android.view.KeyEvent;
import android.view.View;
import de.velbelix.yanndroid.oneui.layout.ToolbarLayout;

public final class ScheduleKeyListenerLibraryKinds implements View.OnKeyListener{
    public final int mode;
    public final Object target;

    /**
     * The only constructor here, so every instance has mode 2.
     */
    public ScheduleKeyListener(ToolbarLayout target){
        this.mode = 2;
        this.target = target;
    }

    @Override
    public boolean onKey(View v, int keyCode, KeyEvent event) {
        // The switch has only a default branch, so any mode value runs the toolbar code.
        switch (mode){
            default: {
                ToolbarLayout toolbar = (ToolbarLayout) target;
                // Back is consumed only on release, so the toolbar handles it once per press
                // instead of the activity closing.
                if(event.getAction() == KeyEvent.ACTION_UP && keyCode == KeyEvent.KEYCODE_BACK) {
                    toolbar.b();
                    // Any other key, and back on press-down, returns false and is left to the next
                    // handler.
                    return true;
                }else
                    return false;
            }
        }
    }
}

package datepicker;

import com.dradetra.Schedule.entity.Schedule_Parent;
import com.dradetra.Schedule.manager.ScheduleManager_parent;

import java.util.Collections;

/**
 * Posted on a parent row after its finish box changed: tells the schedule lists, which then move
 * the parent to the box its stored state now belongs to.
 */
public final class DatePickerDateListener implements Runnable {
    public final Schedule_Parent parent;
    public final boolean finish;

    public DatePickerDateListener(Schedule_Parent parent, boolean finish) {
        this.parent = parent;
        this.finish = finish;
    }

    @Override
    public void run() {
        // Only the parent's createTime and the new finish state are passed; the lists find the
        // parent by that key.
        ScheduleManager_parent.getInstance().notifyFinishChanged(Collections.singletonList(parent.createTime), finish);
    }
}

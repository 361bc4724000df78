/*
 * Supplies shared cancel listeners for the date pickers and dialogs of eight screens, one static
 * instance per screen, told apart by a kind code that onCancel switches on to pick which screen
 * class it touches.
 */
package app.days.listeners2;

import android.content.DialogInterface;

import com.dradetra.Days.activity.DayAddActivity;
import com.dradetra.Days.activity.DayEditActivity;
import com.dradetra.Days.activity.DayRecordAddActivity;
import com.dradetra.Days.activity.DayRecordEditActivity;
import com.dradetra.Schedule.activity.ScheduleEditActivity;
import com.dradetra.Schedule.dialog.Dialog_Schedule_add;
import com.dradetra.Schedule.fragment.Schedule_unfinish_Fragment;
import com.dradetra.Tomato.fragment.Tomato_Statistics_Day_Fragment;

public final class DialogCancelListener implements DialogInterface.OnCancelListener{

    /**
     * Codes 0 to 7 follow declaration order, and DayAddClickListener attaches DAY_ADD to its date
     * picker. The instances hold no screen object, so one instance can serve every picker of its
     * screen.
     */
    public static final DialogCancelListener DAY_ADD = new DialogCancelListener(0);
    public static final DialogCancelListener DAY_EDIT = new DialogCancelListener(1);
    public static final DialogCancelListener DAY_RECORD_ADD = new DialogCancelListener(2);
    public static final DialogCancelListener DAY_RECORD_EDIT = new DialogCancelListener(3);
    public static final DialogCancelListener SCHEDULE_EDIT = new DialogCancelListener(4);
    public static final DialogCancelListener SCHEDULE_ADD_DIALOG = new DialogCancelListener(5);
    public static final DialogCancelListener SCHEDULE_UNFINISH = new DialogCancelListener(6);
    public static final DialogCancelListener TOMATO_STATISTICS_DAY = new DialogCancelListener(7);

    public final int kind;

    /**
     * The constructor is public, so codes outside 0 to 6 are possible, and all of them land in the
     * default branch.
     */
    public DialogCancelListener(int kind) {
        this.kind = kind;
    }

    @Override
    public final void onCancel(DialogInterface dialog) {
        //取消时只读取对应类的静态字段，不做其他处理
        switch (kind) {
            case 0:
                int j = DayAddActivity.INITIAL_STATE;
                break;
            case 1:
                int i = DayEditActivity.PLACEHOLDER;
                break;
            case 2:
                // j and k are declared in earlier cases, but Java scopes them to the whole switch
                // block, so later cases may assign them; removing an earlier case would break
                // these assignments.
                j = DayRecordAddActivity.INITIAL_FLAG;
                break;
            case 3:
                j = DayRecordEditActivity.INITIAL_FLAG;
                break;
            case 4:
                int k = ScheduleEditActivity.UNSET_CODE;
                break;
            case 5:
                k = Dialog_Schedule_add.INITIAL_FLAG;
                break;
            case 6:
                k = Schedule_unfinish_Fragment.MODE_DEFAULT;
                break;
            default:
                k = Tomato_Statistics_Day_Fragment.INITIAL_INDEX;
                break;
        }
    }

}

/*
 * Handles the confirm button of a Material date picker for four screens, chosen by constructor
 * overload through a kind code. The picker's selection is midnight UTC of the chosen day, and each
 * branch subtracts the local time zone offset so the stored time is local midnight of that same
 * calendar day. The day screens store it on the day and show it as text, the record screen keeps
 * it in its calendar, and the statistics fragment switches to it.
 */
package app.days.listeners2;

import com.dradetra.Days.activity.DayAddActivity;
import com.dradetra.Days.activity.DayEditActivity;
import com.dradetra.Days.activity.DayRecordAddActivity;
import com.dradetra.Tomato.fragment.Tomato_Statistics_Day_Fragment;
import com.dradetra.Util.DateUtil;
import com.google.android.material.datepicker.MaterialPickerOnPositiveButtonClickListener;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;

public final class DatePickedListener implements MaterialPickerOnPositiveButtonClickListener{

    public final Object target;
    public final int kind;

    public DatePickedListener(DayAddActivity target) {
        this.kind = 0;
        this.target = target;
    }

    public DatePickedListener(DayEditActivity target) {
        this.kind = 1;
        this.target = target;
    }

    public DatePickedListener(DayRecordAddActivity target) {
        this.kind = 2;
        this.target = target;
    }

    public DatePickedListener(Tomato_Statistics_Day_Fragment target) {
        this.kind = 3;
        this.target = target;
    }

    @Override
    public final void onPositiveButtonClick(Object selection) {
        switch (kind){
            case 0:
                DayAddActivity activity = (DayAddActivity) target;
                //选择结果减去本地时区与夏令时偏移
                Calendar calendar = DateUtil.toCalendar(new Date(Long.parseLong(String.valueOf(selection))));
                // Example: in a zone at UTC+8 without daylight saving, dis is 28,800,000 ms, so
                // midnight UTC minus eight hours is 16:00 UTC the day before, which is 00:00 local
                // time on the picked day.
                long dis = calendar.get(Calendar.ZONE_OFFSET)+calendar.get(Calendar.DST_OFFSET);
                activity.day.date.setTime(Long.parseLong(String.valueOf(selection))-dis);
                // The pattern prints year, month and day with no leading zeros, separated by
                // spaces; the record screen below uses the same fields without the spaces.
                activity.dateText.setText(new SimpleDateFormat("yyyy年 M月 d日").format(activity.day.date));
                break;
            case 1:
                DayEditActivity activity1 = (DayEditActivity) target;
                Calendar calendar1 = DateUtil.toCalendar(new Date(Long.parseLong(String.valueOf(selection))));
                long dis1 = calendar1.get(Calendar.ZONE_OFFSET)+calendar1.get(Calendar.DST_OFFSET);
                activity1.day.date.setTime(Long.parseLong(String.valueOf(selection))-dis1);
                activity1.dateValue.setText(new SimpleDateFormat("yyyy年 M月 d日").format(activity1.day.date));
                break;
            case 2:
                DayRecordAddActivity activity2 = (DayRecordAddActivity) target;
                // Same correction, with the offset taken at the picked date.
                activity2.calendar.setTimeInMillis(Long.parseLong(String.valueOf(selection)));
                long dis2 = activity2.calendar.get(Calendar.ZONE_OFFSET)+activity2.calendar.get(Calendar.DST_OFFSET);
                activity2.calendar.setTimeInMillis(Long.parseLong(String.valueOf(selection))-dis2);
                activity2.dateText.setText(new SimpleDateFormat("yyyy年M月d日").format(activity2.calendar.getTime()));
                break;
            default:
                Tomato_Statistics_Day_Fragment fragment = (Tomato_Statistics_Day_Fragment) target;
                // Going through String.valueOf and parseLong means the selection must print as a
                // plain long; anything else throws NumberFormatException.
                long l = Long.parseLong(String.valueOf(selection));
                Calendar select = Calendar.getInstance();
                select.setTimeInMillis(l);
                //减去时区偏移
                select.setTimeInMillis(l - DateUtil.getZoneOffset(select));
                // The fragment is updated only when the corrected time differs from its current
                // selection, so confirming the day already shown does nothing.
                if (select.getTimeInMillis() != fragment.selectedDate.getTimeInMillis()){
                    fragment.setSelectedDate(select);
                }
        }
    }

}

/*
 * Runnable that keeps four untyped arguments and a kind set by whichever constructor built it,
 * then does one deferred action when run. Kind 1 hands a context, list, file and day record to
 * Table_DayRecord.saveMergeImg. Kind 2 adds a chip to a DayAddActivity's chip group and checks the
 * chip when the label's create time equals the given string. The fields are plain Object, so run
 * casts them back and depends on each constructor storing its arguments in the same slots that run
 * reads.
 */
package app.media;

import android.content.Context;

import com.dradetra.DataBase.day.Table_DayLabel;
import com.dradetra.DataBase.day.Table_DayRecord;
import com.dradetra.Days.activity.DayAddActivity;
import com.google.android.material.chip.Chip;

import java.io.File;
import java.util.List;

/**
 * Deferred action chosen by kind: merging day record images, or adding a label chip to the day
 * editor.
 */
public final class DeferredMediaAction implements Runnable {

    public final int kind;

    public final Object first;
    public final Object second;
    public final Object third;
    public final Object fourth;

    public DeferredMediaAction(Context context, List list, File file, Table_DayRecord table_DayRecord) {
        this.kind = 1;
        this.first = context;
        this.second = list;
        this.third = file;
        this.fourth = table_DayRecord;
    }

    public DeferredMediaAction(DayAddActivity activity, Chip chip, Table_DayLabel table_DayLabel, String str) {
        this.kind = 2;
        this.first = activity;
        this.second = chip;
        this.third = table_DayLabel;
        this.fourth = str;
    }

    @Override
    public final void run() {
        switch (this.kind) {
            case 1:
                Table_DayRecord.saveMergeImg((Context) this.first, (List) this.second, (File) this.third, (Table_DayRecord) this.fourth);
                return;
            // Every kind other than 1 falls through to this branch, so it must only run with the
            // objects stored by the kind 2 constructor.
            default:
                DayAddActivity dayAddActivity = (DayAddActivity) this.first;
                Chip chip = (Chip) this.second;
                Table_DayLabel table_DayLabel = (Table_DayLabel) this.third;
                String str = (String) this.fourth;
                dayAddActivity.chipGroup.addView(chip);
                // equals is called on the create time, so a null create time throws, while a null
                // string leaves the chip unchecked.
                chip.setChecked(table_DayLabel.getCreateTime().equals(str));
                break;
        }
    }
}

/*
 * Runs one of several small deferred jobs for the day list, the day editor and the schedule label
 * dialogs; each constructor records a kind code and three untyped slots, and run() switches on
 * that code to cast the slots back. The URI-resolving kinds (15, 17, 19, 21) read from
 * Table_Image, store the result on the Day, then post a second ChipAdder with a String URI (kinds
 * 16, 18, 20, 22) to the RecyclerView, so the Glide load into the holder's background happens on
 * the UI thread. Kinds 14 and 23 put a label chip into a chip group and check it if the label is
 * already selected.
 */
package loading;

import android.content.Context;
import android.text.TextUtils;


import com.dradetra.DataBase.Table_Image;
import com.dradetra.DataBase.day.Table_DayLabel;
import com.dradetra.Days.activity.DayEditActivity;
import com.dradetra.Days.adapter.DayRVAdapter.ListBlurListener;
import com.dradetra.Days.adapter.DayRVAdapter.RecommendBlurListener;
import com.dradetra.Days.adapter.DayRVAdapter.ThemeBlurListener;
import com.dradetra.Days.adapter.DayRVAdapter.ColumnImageListener;
import com.dradetra.Days.entity.Day;
import com.dradetra.Days.entity.Day_Label;
import com.dradetra.Days.viewHolder.VH_Day;
import com.dradetra.Schedule.dialog.Dialog_ScheduleLabel_select;
import com.dradetra.Schedule.dialog.Dialog_ScheduleLabel_select2;
import com.dradetra.Schedule.entity.Schedule_Label;
import com.bumptech.glide.Glide;
import com.google.android.material.chip.Chip;


public final class ChipAdder implements Runnable {
    /**
     * Selects the branch in run(); only constructors set it, so each instance always runs the same
     * branch, and 13 through 24 are the only values assigned.
     */
    public final int kind;
    /**
     * First argument of the constructor; the callback, activity or dialog for most kinds, but the
     * URL string for kind 13.
     */
    public final Object owner;
    /**
     * Second argument: a Chip, Day, URI string or, for kind 13, the Context.
     */
    public final Object value;
    /**
     * Third argument: the view holder to draw into, the label row backing a chip, or the
     * completion Runnable for kind 13.
     */
    public final Object data;

    /**
     * Second stage of the recommend-list blur path, created by kind 17 with the resolved blur URI.
     */
    public ChipAdder(RecommendBlurListener callback, String uri, VH_Day holder)
    {
        this.kind = 18;
        this.owner = callback;
        this.value = uri;
        this.data = holder;
    }

    @Override
    public final void run() {
        switch

        (this.kind) {
            // Not reached by any instance built through the constructors shown, since each sets a
            // code that has a case.
            default: {
                break;
            }
            case 24: {
                final Dialog_ScheduleLabel_select2 dialog = (Dialog_ScheduleLabel_select2) this.owner;
                final Chip chip = (Chip) this.value;
                final Schedule_Label label = (Schedule_Label) this.data;
                int defaultFlag = Dialog_ScheduleLabel_select2.DEFAULT_FLAG;
                // this path always ends in a NullPointerException
                throw null;
            }
            case 23: {
                final Dialog_ScheduleLabel_select dialog = (Dialog_ScheduleLabel_select) this.owner;
                final Chip chip = (Chip) this.value;
                final Schedule_Label label = (Schedule_Label) this.data;
                // The chip starts checked when the dialog's current selection already contains
                // this label, so reopening the dialog shows earlier picks.
                chip.setChecked(dialog.labels.contains(label));
                dialog.chipGroup.addView(chip);
                break;
            }
            case 22: {
                final ColumnImageListener callback = (ColumnImageListener) this.owner;
                final String uri = (String) this.value;
                final VH_Day holder = (VH_Day) this.data;
                Glide.with(callback.adapter.context).asDrawable().load(uri).into(holder.iv_background);
                break;
            }
            case 21: {
                final ColumnImageListener callback = (ColumnImageListener) this.owner;
                final Day day = (Day) this.value;
                final VH_Day holder = (VH_Day) this.data;
                // Looks the image row up by its web address; the returned object is used without a
                // null check, so a missing row throws here.
                String localUri = Table_Image.getByWeb(day.imageUriWeb).getLocalUri();
                // When the stored local URI equals the one the Day already holds, resetLocalUri is
                // called to get a replacement path for the same web address.
                if (TextUtils.equals(localUri, day.imageUriLocal)) {
                    localUri = Table_Image.resetLocalUri(callback.adapter.context, day.imageUriWeb, null);
                }
                // Updates the Day before posting, so the next bind of this Day sees the new URI.
                day.imageUriLocal = localUri;
                // Picks the String overload, giving kind 22; View.post queues it on the UI thread,
                // where Glide must be started.
                callback.adapter.getRecyclerView().post(new ChipAdder(callback, localUri, holder));
                break;
            }
            case 20: {
                final ThemeBlurListener callback = (ThemeBlurListener) this.owner;
                final String uri = (String) this.value;
                final VH_Day holder = (VH_Day) this.data;
                Glide.with(callback.adapter.context).asDrawable().load(uri).into(holder.iv_background);
                break;
            }
            case 19: {
                final ThemeBlurListener callback = (ThemeBlurListener) this.owner;
                final Day day = (Day) this.value;
                final VH_Day holder = (VH_Day) this.data;
                String blurUri;
                // Days without a web address are looked up by local URI; others by web URI.
                if (TextUtils.isEmpty(day.imageUriWeb)) {
                    blurUri = Table_Image.getByLocal(day.imageUriLocal).getBlurUri();
                } else {
                    blurUri = Table_Image.getByWeb(day.imageUriWeb).getBlurUri();
                }
                if (TextUtils.equals(blurUri, day.imageUriBlur)) {
                    // The reset always derives the blur from the local URI, even when the lookup
                    // above used the web URI.
                    blurUri = Table_Image.resetBlurUri(callback.adapter.context, day.imageUriLocal, null);
                }
                day.imageUriBlur = blurUri;
                // Hands off to kind 20, which draws the blur into the holder's background.
                callback.adapter.getRecyclerView().post(new ChipAdder(callback, blurUri, holder));
                break;
            }
            case 18: {
                final RecommendBlurListener callback = (RecommendBlurListener) this.owner;
                final String uri = (String) this.value;
                final VH_Day holder = (VH_Day) this.data;
                // The same holder may be rebound to another Day before this runs; the URI is
                // loaded into whatever holder was captured at post time.
                Glide.with(callback.adapter.context).asDrawable().load(uri).into(holder.iv_background);
                break;
            }
            case 17: {
                final RecommendBlurListener callback = (RecommendBlurListener) this.owner;
                final Day day = (Day) this.value;
                final VH_Day holder = (VH_Day) this.data;
                // Same resolution as kind 19 and 15, only the callback type differs; for example,
                // new ChipAdder(recommendCallback, day, holder) gives kind 17, and its post builds
                // new ChipAdder(recommendCallback, blurUri, holder), giving kind 18.
                String blurUri;
                if (TextUtils.isEmpty(day.imageUriWeb)) {
                    blurUri = Table_Image.getByLocal(day.imageUriLocal).getBlurUri();
                } else {
                    blurUri = Table_Image.getByWeb(day.imageUriWeb).getBlurUri();
                }
                if (TextUtils.equals(blurUri, day.imageUriBlur)) {
                    blurUri = Table_Image.resetBlurUri(callback.adapter.context, day.imageUriLocal, null);
                }
                day.imageUriBlur = blurUri;
                callback.adapter.getRecyclerView().post(new ChipAdder(callback, blurUri, holder));
                break;
            }
            case 16: {
                final ListBlurListener callback = (ListBlurListener) this.owner;
                final String uri = (String) this.value;
                final VH_Day holder = (VH_Day) this.data;
                Glide.with(callback.adapter.context).asDrawable().load(uri).into(holder.iv_background);
                break;
            }
            case 15: {
                final ListBlurListener callback = (ListBlurListener) this.owner;
                final Day day = (Day) this.value;
                final VH_Day holder = (VH_Day) this.data;
                String blurUri;
                if (TextUtils.isEmpty(day.imageUriWeb)) {
                    blurUri = Table_Image.getByLocal(day.imageUriLocal).getBlurUri();
                } else {
                    blurUri = Table_Image.getByWeb(day.imageUriWeb).getBlurUri();
                }
                if (TextUtils.equals(blurUri, day.imageUriBlur)) {
                    blurUri = Table_Image.resetBlurUri(callback.adapter.context, day.imageUriLocal, null);
                }
                day.imageUriBlur = blurUri;
                // Posts kind 16, the list-view drawing step.
                callback.adapter.getRecyclerView().post(new ChipAdder(callback, blurUri, holder));
                break;
            }
            case 14: {
                DayEditActivity dayEditActivity = (DayEditActivity) this.owner;
                final Chip chip = (Chip) this.value;
                final Table_DayLabel table_DayLabel = (Table_DayLabel) this.data;
                // Unlike kind 23, the chip is added to the group before its checked state is set.
                dayEditActivity.chipGroup.addView(chip);
                // A fresh Day_Label built from the row's creation time is the lookup key, so the
                // match depends on how Day_Label compares instances.
                chip.setChecked(dayEditActivity.day.labels.contains(new Day_Label(table_DayLabel.getCreateTime())));
                break;
            }
            case 13: {
                // Kind 13 stores the URL in owner and the Context in value, so the casts here read
                // them in that swapped order.
                Table_Image.loadWebImgToLocal((Context) this.value, (String) this.owner, (Runnable) this.data);
                break;
            }
        }
    }

    public ChipAdder(ColumnImageListener callback, Day day, VH_Day holder)
    {
        this.kind = 21;
        this.owner = callback;
        this.value = day;
        this.data = holder;
    }

    /**
     * Wraps a web-image download into local storage, with onDone handed to
     * Table_Image.loadWebImgToLocal.
     */
    public ChipAdder(String url, Context context, Runnable onDone)
    {
        this.kind = 13;
        this.owner = url;
        this.value = context;
        this.data = onDone;
    }

    /**
     * First stage of the list blur path; run() resolves the blur URI and then posts kind 16.
     */
    public ChipAdder(ListBlurListener callback, Day day, VH_Day holder)
    {
        this.kind = 15;
        this.owner = callback;
        this.value = day;
        this.data = holder;
    }

    public ChipAdder(ThemeBlurListener callback, Day day, VH_Day holder)
    {
        this.kind = 19;
        this.owner = callback;
        this.value = day;
        this.data = holder;
    }

    public ChipAdder(ColumnImageListener callback, String uri, VH_Day holder)
    {
        this.kind = 22;
        this.owner = callback;
        this.value = uri;
        this.data = holder;
    }

    public ChipAdder(ListBlurListener callback, String uri, VH_Day holder)
    {
        this.kind = 16;
        this.owner = callback;
        this.value = uri;
        this.data = holder;
    }

    public ChipAdder(ThemeBlurListener callback, String uri, VH_Day holder)
    {
        this.kind = 20;
        this.owner = callback;
        this.value = uri;
        this.data = holder;
    }

    public ChipAdder(RecommendBlurListener callback, Day day, VH_Day holder)
    {
        this.kind = 17;
        this.owner = callback;
        this.value = day;
        this.data = holder;
    }

    /**
     * Builds the chip-adding job for the day editor; the label row supplies the creation time used
     * to decide whether the chip starts checked.
     */
    public ChipAdder(DayEditActivity activity, Chip chip, Table_DayLabel label)
    {
        this.kind = 14;
        this.owner = activity;
        this.value = chip;
        this.data = label;
    }

    public ChipAdder(Dialog_ScheduleLabel_select2 dialog, Chip chip, Schedule_Label label)
    {
        this.kind = 24;
        this.owner = dialog;
        this.value = chip;
        this.data = label;
    }

    /**
     * Builds kind 23, which checks the chip from the dialog's selected labels and then adds it to
     * the dialog's chip group.
     */
    public ChipAdder(Dialog_ScheduleLabel_select dialog, Chip chip, Schedule_Label label)
    {
        this.kind = 23;
        this.owner = dialog;
        this.value = chip;
        this.data = label;
    }

}

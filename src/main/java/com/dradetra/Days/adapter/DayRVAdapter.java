/*
 * Shows Day entries as cards in a RecyclerView, either all days of one type or the days under one
 * label, in one of five layout styles read from shared preferences. Each constructor fills the
 * list, registers a change listener with DayManager that patches rows on insert, update and
 * delete, and registers a style listener with DayStyleManager. Binding writes the date, an elapsed
 * or remaining time with its unit, and a background that is a colour gradient, a fixed image or a
 * Glide image request. When one of those image loads fails, the nested listener classes hand the
 * item and holder to background work. setLayoutStyle must run before binding, because the view
 * type and the registered layouts both come from the current style.
 */
package com.dradetra.Days.adapter;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.SharedPreferences;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.GradientDrawable;
import android.text.TextUtils;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.util.Pair;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.LinearSnapHelper;

import app.dispatch.ClickDispatcher;

import com.dradetra.DataBase.day.Table_Day;
import com.dradetra.DataBase.day.Table_DayLabel;
import com.dradetra.Days.entity.Day;
import com.dradetra.Days.manager.DayManager;
import com.dradetra.Days.manager.DayStyleManager;
import com.dradetra.Days.manager.listener.DayOnChangeListener;
import com.dradetra.Days.manager.listener.DayStyleOnChangeListener;
import com.dradetra.Days.viewHolder.VH_Day;
import com.dradetra.Util.ArrayUtils;
import com.dradetra.Util.DateUtil;
import com.dradetra.Util.Utils;
import com.bumptech.glide.Glide;
import com.bumptech.glide.load.DataSource;
import com.bumptech.glide.load.engine.GlideException;
import com.bumptech.glide.request.RequestListener;
import com.bumptech.glide.request.target.Target;
import com.chad.library.adapter.base.BaseMultiItemQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;

import app.anim.DispatchRunnable;
import app.daltalio.DayDateToggleListener;
import app.daltalio.DayStyleChangeListener;
import loader.HabitIconLoader;
import loading.ChipAdder;

import org.litepal.LitePal;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.List;

public class DayRVAdapter extends BaseMultiItemQuickAdapter<Day, VH_Day> {

    /**
     * The same instance is passed to DayManager.addListener, so it keeps receiving change events
     * for as long as DayManager holds it.
     */
    public DayOnChangeListener dayChangeListener;

    /**
     * A DayStyleChangeListener built on this adapter and appended directly to DayStyleManager's
     * public listeners list.
     */
    public DayStyleOnChangeListener styleChangeListener;

    /**
     * In the type constructor's callbacks, 0 lets days of every type through and any other value
     * keeps only days whose dayType matches. The label constructor sets it to -1.
     */
    public int dayType = 0;
    /**
     * Set only by the label constructor. reloadData uses it to choose the label query over the
     * type query whenever it is non-empty.
     */
    public String labelName = null;


    public DayRVAdapter(Context context, List<Day> data, int dayType) {
        super(data);
        this.context = context;
        this.dayType = dayType;
        // Both constructors read the layout style from this private preferences file under the key
        // DayLayoutStyle, and fall back to style 0 when the key is absent.
        sharedPreferences = context.getSharedPreferences("share_Days", Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = sharedPreferences.edit();
        // The list is emptied first so addData fills it with exactly the query result.
        getData().clear();
        addData(Day.queryDays(dayType));



        dayChangeListener = new DayOnChangeListener(){

            // A day that passes the type check is appended at the end of the list. For example,
            // with dayType 2 an inserted day of type 1 is ignored, while with dayType 0 it is
            // added.
            @Override
            public void onDayInserted(@NonNull Day day) {
                if (DayRVAdapter.this.dayType != 0 && DayRVAdapter.this.dayType!=day.dayType)
                    return;
                addData(day);
            }

            @Override
            public void onDayUpdated(@NonNull Day day) {
                // The position is found through Day equality. A day whose type left this list is
                // dropped, one whose type joined it is added, and otherwise the row is replaced
                // with a fresh copy read from Table_Day by createTime.
                int position = getData().indexOf(day);
                // The type check comes after the lookup so that a row can leave the list. With
                // dayType 2, a listed day whose type changed to 1 is removed here.
                if (DayRVAdapter.this.dayType != 0 && DayRVAdapter.this.dayType!=day.dayType) {
                    if (position >= 0) removeAt(position);
                    return;
                }
                Day newDay = new Day(LitePal.where("createTime = ?",day.createTime).findFirst(Table_Day.class));
                if (position < 0) {
                    addData(newDay);
                    return;
                }
                // Replacing the element alone does not redraw anything, so notifyItemChanged
                // refreshes just that one row.
                getData().set(position,newDay);
                notifyItemChanged(position);
            }

            @Override
            public void onDayDeleted(@NonNull Day day) {
                // Deletions of other types return before the indexOf lookup runs.
                if (DayRVAdapter.this.dayType != 0 && DayRVAdapter.this.dayType!=day.dayType)
                    return;
                int position = getData().indexOf(day);
                if (position >= 0) removeAt(position);
            }
        };
        DayManager.getInstance().addListener(dayChangeListener);

        styleChangeListener = new DayStyleChangeListener(this);
        DayStyleManager.getInstance().listeners.add(styleChangeListener);
        // The style is set after the listeners are in place and animation is enabled, with initStyle true.
        setAnimationEnable(true);
        setLayoutStyle(sharedPreferences.getInt("DayLayoutStyle", 0), true);


    }

    /**
     * Label variant: the rows come from Table_DayLabel.getDay(labelName) instead of a type query.
     * Sharing, style and listener setup match the other constructor.
     */
    public DayRVAdapter(Context context, List<Day> data, String labelName) {
        super(data);
        this.context = context;
        this.dayType = -1;
        this.labelName = labelName;
        sharedPreferences = context.getSharedPreferences("share_Days", Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = sharedPreferences.edit();
        getData().clear();
        addData(Table_DayLabel.getDay(labelName));
        dayChangeListener = new DayOnChangeListener(){

            @Override
            public void onDayInserted(@NonNull Day day) {
                if (dayType != 0 && dayType!=day.dayType)
                    return;
                addData(day);
            }

            @Override
            public void onDayUpdated(@NonNull Day day) {
                // A label list updates and removes its own rows, whatever their type.
                int position = getData().indexOf(day);
                // An update never adds a row to a label list. A day that is not already present is
                // ignored.
                if (position < 0)
                    return;
                getData().set(position,new Day(LitePal.where("createTime = ?",day.createTime).findFirst(Table_Day.class)));
                notifyItemChanged(position);
            }

            @Override
            public void onDayDeleted(@NonNull Day day) {
                int position = getData().indexOf(day);
                if (position >= 0) removeAt(position);
            }
        };
        DayManager.getInstance().addListener(dayChangeListener);

        styleChangeListener = new DayStyleChangeListener(this);
        DayStyleManager.getInstance().listeners.add(styleChangeListener);
        setAnimationEnable(true);
        setLayoutStyle(sharedPreferences.getInt("DayLayoutStyle", 0), true);

    }

    /**
     * Holds 0, 10, 20, 30 or 40 after setLayoutStyle. Each is a multiple of ten, so adding an item
     * type from 1 to 3 gives a distinct view type for every style.
     */
    public int layoutStyle;

    /**
     * Returns the gap between actDate and now as a number and a unit. The gap is truncated to
     * whole seconds and has no sign, so the direction comes from getDurationState. Each bucket
     * divides by the largest unit below its limit. For example, 90,000 s is past one day but under
     * a year, so 90,000/86,400 gives "1" with 天.
     */
    public final Pair<String,String> getDurationPair(Calendar actDate){
        String durationNum = null;
        String unit = null;
        long duration = Math.abs(actDate.getTimeInMillis() - System.currentTimeMillis())/1000;
        if (duration < 60){
            durationNum = String.valueOf(duration);
            unit = "秒";
        } else if (duration < 60*60){
            durationNum = String.valueOf(duration/60);
            unit = "分";
        } else if (duration < 60*60*24){
            durationNum = String.valueOf(duration/(60*60));
            unit = "时";
        } else if (duration < 60*60*24*365){
            durationNum = String.valueOf(duration/(60*60*24));
            unit = "天";
        } else {
            durationNum = String.valueOf(duration/(60*60*24*365));
            // A year counts as a fixed 365 days, and the leftover days go into the unit string.
            // For example, 34,560,000 s gives 1 year with a remainder of 3,024,000 s, that is 35
            // days, which yields ("1", "年35天").
            unit = "年" + String.valueOf(duration%(60*60*24*365) / (60*60*24)) + "天";
        }
        return new Pair<String,String>(durationNum,unit);
    }

    /**
     * Returns 还有 when actDate is later than the moment of the call, and 已经 otherwise, so a date
     * equal to now counts as passed. This text precedes the unsigned number from getDurationPair.
     */
    public final String getDurationState(Calendar actDate){
        Calendar currentDate = Calendar.getInstance();
        String state = "";
        if (actDate.after(currentDate)){
            state = "还有";
        } else {
            state = "已经";
        }
        return state;
    }

    /**
     * Binds one row according to layoutStyle. Every style sets the title, date text, duration
     * state, number and unit, then chooses a background. A style outside the five handled values
     * only gets its title and click listener.
     */
    @SuppressLint("CheckResult")
    @Override
    public void convert(VH_Day h, Day item) {
        VH_Day vh_day = (VH_Day)h;
        vh_day.tv_title.setText(item.title);
        switch (layoutStyle){
            case 0:
            // Styles 0 and 20 share this binding. They differ only in the item layouts that
            // setLayoutStyle registers for them.
            case 20:
                {

                    vh_day.tv_date.setText(new SimpleDateFormat("yyyy年M月d日").format(item.date));
                    vh_day.tv_describe.setVisibility(TextUtils.isEmpty(item.describe)?View.GONE:View.VISIBLE);
                    vh_day.tv_describe.setText(item.describe);

                    Pair<String,String> durationPair = getDurationPair(DateUtil.toCalendar(item.date));
                    vh_day.tv_durationState.setText(getDurationState(DateUtil.toCalendar(item.date)));
                    vh_day.tv_duration.setText(durationPair.first);
                    vh_day.tv_durationUnit.setText(durationPair.second);

                    // Background choice: two or more colours give a gradient, and fewer than two
                    // give one fixed model passed straight to load. A null array means the row
                    // uses images instead.
                    if (item.gradientColors != null) {
                        if (item.gradientColors.length >= 2) {
                            // Only rows with dayType 3 fill the second image view, and only when
                            // the holder actually has one.
                            if (item.dayType == 3 && vh_day.shapeableImageView != null) {
                                Glide.with(context)
                                        .load(new GradientDrawable(
                                                GradientDrawable.Orientation.TOP_BOTTOM,
                                                ArrayUtils.parseColors(item.gradientColors)))
                                        .into(vh_day.shapeableImageView);
                            }
                            Glide.with(context)
                                    .load(new GradientDrawable(
                                            GradientDrawable.Orientation.LEFT_RIGHT,
                                            ArrayUtils.parseColors(item.gradientColors)))
                                    .into(vh_day.iv_background);

                        } else {
                            if (item.dayType == 3 && vh_day.shapeableImageView != null) {
                                Glide.with(context)
                                        .load(2131230958)
                                        .into(vh_day.shapeableImageView);
                            }
                            Glide.with(context)
                                    .load(2131230958)
                                    .into(vh_day.iv_background);
                        }
                    } else {
                        // With no colours, the blurred image URI becomes the background.
                        // ListBlurListener reacts only if that request fails.
                        Glide.with(context)
                                .load(item.imageUriBlur)
                                .listener(new ListBlurListener(this, item, vh_day))
                                .into(vh_day.iv_background);
                        if (item.dayType == 3 && vh_day.shapeableImageView != null) {
                            // error() chains a second request, so imageUriWeb is tried only after
                            // the load from imageUriLocal fails.
                            Glide.with(context)
                                    .load(item.imageUriLocal)
                                    .error(Glide.with(context).load(item.imageUriWeb))
                                    .listener(new AvatarImageListener(this, item, vh_day))
                                    .into(vh_day.shapeableImageView);
                        }
                    }
                    break;
                }
            case 10:
                {
                    // One mode-0 toggle listener is created per bind and shared by the date view
                    // and the three duration views, so a tap on any of them reaches the same
                    // handler.
                    DayDateToggleListener timerListener = new DayDateToggleListener(vh_day,0);
                    vh_day.tv_date.setText(new SimpleDateFormat("yyyy/M/d").format(item.date));
                    vh_day.tv_date.setOnClickListener(timerListener);

                    Pair<String,String> durationPair = getDurationPair(DateUtil.toCalendar(item.date));
                    vh_day.tv_durationState.setText(getDurationState(DateUtil.toCalendar(item.date)));
                    vh_day.tv_duration.setText(durationPair.first);
                    vh_day.tv_durationUnit.setText(durationPair.second);

                    vh_day.tv_durationState.setOnClickListener(timerListener);
                    vh_day.tv_duration.setOnClickListener(timerListener);
                    vh_day.tv_durationUnit.setOnClickListener(timerListener);

                    if (item.gradientColors != null){
                        if (item.gradientColors.length >= 2) {
                            Glide.with(context)
                                    .load(new GradientDrawable(
                                            GradientDrawable.Orientation.LEFT_RIGHT,
                                            ArrayUtils.parseColors(item.gradientColors)))
                                    .into(vh_day.iv_background);
                        } else {
                            Glide.with(context)
                                    .load(2131230958)
                                    .into(vh_day.iv_background);
                        }
                    } else{
                        Glide.with(context)
                                .load(item.imageUriBlur)
                                .listener(new RecommendBlurListener(this, item, vh_day))
                                .into(vh_day.iv_background);
                    }

                    break;
                }
            case 30:
                {
                    // Same wiring as style 10, but with mode 1, the long date format and a visible
                    // description.
                    DayDateToggleListener timerListener = new DayDateToggleListener(vh_day,1);
                    vh_day.tv_date.setText(new SimpleDateFormat("yyyy年M月d日").format(item.date));
                    vh_day.tv_date.setOnClickListener(timerListener);
                    vh_day.tv_describe.setVisibility(TextUtils.isEmpty(item.describe)?View.GONE:View.VISIBLE);
                    vh_day.tv_describe.setText(item.describe);

                    Pair<String,String> durationPair = getDurationPair(DateUtil.toCalendar(item.date));
                    vh_day.tv_durationState.setText(getDurationState(DateUtil.toCalendar(item.date)));
                    vh_day.tv_duration.setText(durationPair.first);
                    vh_day.tv_durationUnit.setText(durationPair.second);

                    vh_day.tv_durationState.setOnClickListener(timerListener);
                    vh_day.tv_duration.setOnClickListener(timerListener);
                    vh_day.tv_durationUnit.setOnClickListener(timerListener);

                    if (item.gradientColors != null){
                        if (item.gradientColors.length >= 2) {
                            Glide.with(context)
                                    .load(new GradientDrawable(
                                            GradientDrawable.Orientation.LEFT_RIGHT,
                                            ArrayUtils.parseColors(item.gradientColors)))
                                    .into(vh_day.iv_background);
                        } else {
                            Glide.with(context)
                                    .load(2131230958)
                                    .into(vh_day.iv_background);
                        }
                    } else{
                        Glide.with(context)
                                .load(item.imageUriBlur)
                                .listener(new ThemeBlurListener(this, item, vh_day))
                                .into(vh_day.iv_background);
                    }

                    break;
                }
            case 40:
                {
                    vh_day.tv_date.setText(new SimpleDateFormat("yyyy/M/d").format(item.date));
                    vh_day.tv_describe.setVisibility(TextUtils.isEmpty(item.describe)?View.GONE:View.VISIBLE);
                    vh_day.tv_describe.setText(item.describe);

                    Pair<String,String> durationPair = getDurationPair(DateUtil.toCalendar(item.date));
                    vh_day.tv_durationState.setText(getDurationState(DateUtil.toCalendar(item.date)));
                    vh_day.tv_duration.setText(durationPair.first);
                    vh_day.tv_durationUnit.setText(durationPair.second);

                    // Style 40 draws its gradient top to bottom, while styles 10 and 30 draw
                    // theirs left to right.
                    if (item.gradientColors != null){
                        if (item.gradientColors.length >= 2) {
                            Glide.with(context)
                                    .load(new GradientDrawable(
                                            GradientDrawable.Orientation.TOP_BOTTOM,
                                            ArrayUtils.parseColors(item.gradientColors)))
                                    .into(vh_day.iv_background);
                        } else {
                            Glide.with(context)
                                    .load(2131230958)
                                    .into(vh_day.iv_background);
                        }
                    } else{
                        // Unlike the other styles, style 40 shows the full local image, not the
                        // blurred one, as its background. The web image is the fallback.
                        Glide.with(context)
                                .load(item.imageUriLocal)
                                .error(Glide.with(context).load(item.imageUriWeb))
                                .listener(new ColumnImageListener(this, item, vh_day))
                                .into(vh_day.iv_background);
                    }

                    break;
                }
        }
        // Holders are recycled, so each bind installs a fresh dispatcher tied to the current item.
        // Otherwise a reused row would still point at its previous Day.
        vh_day.itemView.setOnClickListener(new ClickDispatcher(this,item));

    }

    // The view type combines the current layout style with the item's own type
    @Override
    public int getDefItemViewType(int position) {
        // For example, style 30 with item type 2 gives 32, which setLayoutStyle(30) registered.
        // For each style, only item types 1 to 3 have a registered layout.
        return layoutStyle + getData().get(position).getItemType();
    }

    /**
     * Registers the three item layouts for the chosen style and stores the style, which getDefItemViewType then
     * uses. With initStyle true only the registration happens and the recycler view is left alone.
     * A style outside 0, 10, 20, 30 and 40 registers nothing.
     */
    public void setLayoutStyle(int layoutStyle,boolean initStyle){
        // change is computed before the field is overwritten, so it records whether the requested
        // style really differs from the current one.
        boolean change = false;
        if (this.layoutStyle != layoutStyle){
            change = true;
        }
        this.layoutStyle = layoutStyle;
        switch (layoutStyle) {
            case 0:
                // Each style registers the keys style+1 to style+3. Nothing registered for an
                // earlier style is removed in this method.
                addItemType(1, 2131558481);
                addItemType(2, 2131558495);
                addItemType(3, 2131558486);
                // On a user-driven switch, the recycler view is reset to a vertical linear list
                // with no padding and with clipping on.
                if (!initStyle){
                    getRecyclerView();
                    getRecyclerView().setLayoutManager(new LinearLayoutManager(context));
                    getRecyclerView().setPadding(0, 0, 0, 0);
                    getRecyclerView().setClipChildren(true);
                    getRecyclerView().setClipToPadding(true);
                    // Clearing the fling and scroll listeners drops any snap helper left by style
                    // 40. LinearSnapHelper will not attach while a fling listener is already set.
                    getRecyclerView().setOnFlingListener(null);
                    getRecyclerView().clearOnScrollListeners();
                }

                break;
            case 10:
                addItemType(11, 2131558482);
                addItemType(12, 2131558496);
                addItemType(13, 2131558487);
                if (!initStyle){
                    getRecyclerView();
                    getRecyclerView().setLayoutManager(new LinearLayoutManager(context));
                    getRecyclerView().setPadding(0, 0, 0, 0);
                    getRecyclerView().setClipChildren(true);
                    getRecyclerView().setClipToPadding(true);
                    getRecyclerView().setOnFlingListener(null);
                    getRecyclerView().clearOnScrollListeners();
                }
                break;
            case 30:
                addItemType(31, 2131558484);
                addItemType(32, 2131558498);
                addItemType(33, 2131558489);
                if (!initStyle){
                    getRecyclerView();
                    // Style 30 is the only style laid out as a two-column grid.
                    getRecyclerView().setLayoutManager(new GridLayoutManager(context, 2));
                    getRecyclerView().setPadding(0, 0, 0, 0);
                    getRecyclerView().setClipChildren(true);
                    getRecyclerView().setClipToPadding(true);
                    getRecyclerView().setOnFlingListener(null);
                    getRecyclerView().clearOnScrollListeners();
                }
                break;
            case 20:
                addItemType(21, 2131558485);
                addItemType(22, 2131558499);
                addItemType(23, 2131558490);
                if (!initStyle){
                    getRecyclerView();
                    getRecyclerView().setLayoutManager(new LinearLayoutManager(context));
                    getRecyclerView().setPadding(0, 0, 0, 0);
                    getRecyclerView().setClipChildren(true);
                    getRecyclerView().setClipToPadding(true);
                    getRecyclerView().setOnFlingListener(null);
                    getRecyclerView().clearOnScrollListeners();
                }
                break;
            case 40:
                addItemType(41, 2131558483);
                addItemType(42, 2131558497);
                addItemType(43, 2131558488);
                if (!initStyle){
                    getRecyclerView();
                    // horizontal list whose items snap into place
                    getRecyclerView().setLayoutManager(new LinearLayoutManager(context, LinearLayoutManager.HORIZONTAL, false));
                    // A 38 dp inset on each side, with clipping turned off, lets the neighbouring
                    // cards draw into the padding beside the centred one.
                    getRecyclerView().setPadding(Utils.dp2px(context, 38.0F),0,Utils.dp2px(context, 38.0F),0);
                    getRecyclerView().setClipChildren(false);
                    getRecyclerView().setClipToPadding(false);
                    getRecyclerView().setOnFlingListener(null);
                    getRecyclerView().clearOnScrollListeners();
                    // Attaching here works because the fling listener was cleared two lines
                    // earlier.
                    new LinearSnapHelper().attachToRecyclerView(getRecyclerView());
                }
                break;
            default:
                break;
        }

        // Only a real style change made outside construction disables item animation, requests a
        // new layout and starts a DispatchRunnable on a new thread.
        if (change  && !initStyle){
            getRecyclerView();
            setAnimationEnable(false);
            getRecyclerView().requestLayout();
            new Thread(new DispatchRunnable(this)).start();

        }
    }

    /**
     * Queries again with the same source the constructor used: the label when labelName is
     * non-empty, otherwise dayType. The result is handed to a HabitIconLoader instead of being
     * applied here.
     */
    public void reloadData(){
        List<Day> data;
        if (!TextUtils.isEmpty(labelName)){
            data = Table_DayLabel.getDay(labelName);
        } else {
            data = Day.queryDays(dayType);
        }
        // View.post queues the loader on the recycler view's UI thread message queue, so it runs
        // after the current frame's work.
        getRecyclerView().post(new HabitIconLoader(this,data));
    }



    /**
     * Opened in the constructors from the share_Days file. Only the DayLayoutStyle key is read in
     * this class.
     */
    public SharedPreferences sharedPreferences;
    /**
     * Used for the preferences, for Glide requests in convert and for building layout managers in
     * setLayoutStyle.
     */
    public Context context;


    /**
     * Glide listener of a card image. The subclasses below are named because loading.ChipAdder and
     * loader.HabitIconLoader take them as their targets; each refreshes the image when it fails.
     */
    public static class CoverLoadListener implements RequestListener<Drawable> {
        /**
         * The adapter, item and holder of the bind that created this listener. Failure work
         * receives the listener itself and reads them from it.
         */
        public final DayRVAdapter adapter;
        public final Day item;
        public final VH_Day vh_day;

        public CoverLoadListener(DayRVAdapter adapter, Day item, VH_Day vh_day) {
            this.adapter = adapter;
            this.item = item;
            this.vh_day = vh_day;
        }

        /**
         * Returning false in both callbacks tells Glide the event was not consumed, so it still
         * applies the resource or the error handling to the target.
         */
        @Override
        public boolean onLoadFailed(@Nullable GlideException e, Object model, Target<Drawable> target, boolean isFirstResource) {
            return false;
        }

        @Override
        public boolean onResourceReady(Drawable resource, Object model, Target<Drawable> target, DataSource dataSource, boolean isFirstResource) {
            return false;
        }
    }

    public static class ListBlurListener extends CoverLoadListener {
        public ListBlurListener(DayRVAdapter adapter, Day item, VH_Day vh_day) {
            super(adapter, item, vh_day);
        }

        @Override
        public boolean onLoadFailed(@Nullable GlideException e, Object model, Target<Drawable> target, boolean isFirstResource) {
            // Each failure starts a new thread running a ChipAdder built from this listener, item
            // and holder.
            ChipAdder chipAdder = new ChipAdder(this, item, vh_day);
            new Thread(chipAdder).start();
            return false;
        }
    }

    public static class AvatarImageListener extends CoverLoadListener {
        public AvatarImageListener(DayRVAdapter adapter, Day item, VH_Day vh_day) {
            super(adapter, item, vh_day);
        }

        @Override
        public boolean onLoadFailed(@Nullable GlideException e, Object model, Target<Drawable> target, boolean isFirstResource) {
            // A failed avatar load runs a HabitIconLoader on a new thread, unlike the blur
            // listeners, which use ChipAdder.
            new Thread(new HabitIconLoader(this, item)).start();
            return false;
        }
    }

    public static class RecommendBlurListener extends CoverLoadListener {
        public RecommendBlurListener(DayRVAdapter adapter, Day item, VH_Day vh_day) {
            super(adapter, item, vh_day);
        }

        @Override
        public boolean onLoadFailed(@Nullable GlideException e, Object model, Target<Drawable> target, boolean isFirstResource) {
            ChipAdder chipAdder = new ChipAdder(this, item, vh_day);
            new Thread(chipAdder).start();
            return false;
        }
    }

    public static class ThemeBlurListener extends CoverLoadListener {
        public ThemeBlurListener(DayRVAdapter adapter, Day item, VH_Day vh_day) {
            super(adapter, item, vh_day);
        }

        @Override
        public boolean onLoadFailed(@Nullable GlideException e, Object model, Target<Drawable> target, boolean isFirstResource) {
            ChipAdder chipAdder = new ChipAdder(this, item, vh_day);
            new Thread(chipAdder).start();
            return false;
        }
    }

    public static class ColumnImageListener extends CoverLoadListener {
        public ColumnImageListener(DayRVAdapter adapter, Day item, VH_Day vh_day) {
            super(adapter, item, vh_day);
        }

        @Override
        public boolean onLoadFailed(@Nullable GlideException e, Object model, Target<Drawable> target, boolean isFirstResource) {
            // The ChipAdder only starts when the item has a web URI. With an empty imageUriWeb the
            // failure passes to Glide with no further work.
            if (!TextUtils.isEmpty(item.imageUriWeb)){
                ChipAdder chipAdder = new ChipAdder(this, item, vh_day);
                new Thread(chipAdder).start();
            }
            return false;
        }
    }
}

/*
 * Shows one saved Day full screen: finds its database row by creation time, shows its title and
 * date on a transparent toolbar, sets a gradient or image background, and ticks an elapsed-time or
 * remaining-time readout once a second. onCreate calls bindDay first, and the rest of setup runs
 * only if that call filled currentDay. bindDay runs again from the change listener when the same
 * day is updated. Each bind posts a DispatchRunnable and calls applyBackground, which reads either
 * the day's gradient colours or a Palette taken from the image bitmap. updateCountdown creates a
 * counting-up CountTimer for past dates or a CountDownTimer for future ones and queues a
 * DayDetailTask through asyncTaskHelper.
 */
package com.dradetra.Days.activity;

import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.GradientDrawable;
import android.graphics.drawable.InsetDrawable;
import android.os.Build;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.os.Handler;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.MenuItem;
import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.view.menu.MenuBuilder;
import androidx.appcompat.widget.Toolbar;
import androidx.constraintlayout.widget.Group;
import androidx.palette.graphics.Palette;
import androidx.palette.graphics.Target;

import app.anim.DispatchRunnable;

import app.listeners.ClickDispatcher;

import app.days.listeners2.DayDetailMenuListener;
import callbacks.DayDetailTask;

import com.dradetra.R;
import com.dradetra.Base.BaseActivity;
import com.dradetra.DataBase.Table_Image;
import com.dradetra.DataBase.day.Table_Day;
import com.dradetra.Days.entity.Day;
import com.dradetra.Days.manager.DayManager;
import com.dradetra.Days.manager.listener.DayOnChangeListener;
import com.dradetra.Tomato.CountTimer;
import com.dradetra.Util.ArrayUtils;
import com.dradetra.Util.DateUtil;
import com.dradetra.Util.ToolBar_Util;
import com.bumptech.glide.Glide;
import com.bumptech.glide.RequestBuilder;
import com.bumptech.glide.load.DataSource;
import com.bumptech.glide.load.engine.GlideException;
import com.bumptech.glide.request.RequestListener;
import com.bumptech.glide.request.target.SimpleTarget;
import com.bumptech.glide.request.transition.Transition;
import com.google.android.material.button.MaterialButton;
import com.google.android.material.imageview.ShapeableImageView;
import com.gyf.immersionbar.BarHide;
import com.gyf.immersionbar.ImmersionBar;
import com.hanks.htextview.evaporate.EvaporateTextView;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.concurrent.Executor;
import java.util.concurrent.TimeUnit;

import org.litepal.LitePal;

public class DayDetailActivity extends BaseActivity {
    public static final int NO_VALUE = 0;

    public ShapeableImageView imageView;
    public MaterialButton button1;
    public MaterialButton button2;
    public MaterialButton button3;

    public Toolbar toolbar;
    public TextView titleView;
    public TextView stateView;
    public EvaporateTextView yearsView;
    public EvaporateTextView monthsView;
    public EvaporateTextView daysView;
    public EvaporateTextView hoursView;
    public EvaporateTextView minutesView;
    public EvaporateTextView secondsView;
    public Group yearGroup;
    public Group monthGroup;
    public Group dayGroup;
    public Group hourGroup;
    public Group minuteGroup;

    /**
     * Null until bindDay finds the row. The methods below read it without a null check, so they
     * may run only after a bind has succeeded.
     */
    public Day currentDay;
    public DayOnChangeListener dayChangeListener;
    /**
     * After updateCountdown, at most one of these two is non-null: the past-date branch clears
     * countDownTimer and the future-date branch clears countTimer.
     */
    public CountDownTimer countDownTimer;
    public CountTimer countTimer;

    public Handler uiHandler = new Handler();
    /**
     * Assigned only in bindDay's bitmap callback. applyBackground reads it only when the day has
     * no gradient colours.
     */
    public Palette palette;
    /** Runs the lifecycle tasks (DayDetailTask) on the main thread, after the current step. */
    public final Executor asyncTaskHelper = handler::post;

    @Override public int getLayoutId() {
        return R.layout.activity_day_detail;
    }

    @Override public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // The extra is the day's creation time, which is the database key. On an empty or unknown
        // key, bindDay finishes the activity without setting currentDay, so on this first call the
        // check below stops setup.
        bindDay(getIntent().getStringExtra("dayCreateTime"));
        if (currentDay == null) {
            return;
        }
        // An update rebinds and restarts the countdown only when its createTime matches the shown
        // day. onDayDeleted finishes without comparing createTime.
        dayChangeListener = new DayOnChangeListener() {
            @Override public void onDayUpdated(@NonNull Day day) {
                if (currentDay.createTime.equals(day.createTime)) {
                    bindDay(day.createTime);
                    updateCountdown();
                }
            }

            @Override public void onDayDeleted(@NonNull Day day) {
                finish();
            }
        };
        asyncTaskHelper.execute(new DayDetailTask(this, 2));

        final Toolbar toolbar = findViewById(R.id.toolbar);
        ToolBar_Util.applyStatusBarPadding(this, toolbar);
        this.toolbar = toolbar;

        toolbar.setNavigationIcon(R.drawable.ic_back);
        toolbar.setNavigationOnClickListener(new ClickDispatcher(this));
        toolbar.inflateMenu(R.menu.menu_day_detail);

        // 恒定显示的菜单项个数
        final int menuIconsCount = toolbar.getMenu().size() - ((toolbar.getOverflowIcon() == null) ? 0 : 1);

        // menu 的图标设为 目标颜色, 并更新 padding
        if (toolbar.getMenu() instanceof MenuBuilder) {
            MenuBuilder menuBuilder = (MenuBuilder) toolbar.getMenu();
            // Makes icons appear beside item text inside the overflow menu too, which is why the
            // second loop pads and tints them.
            menuBuilder.setOptionalIconsVisible(true);

            // 恒定显示的菜单项
            for (int i = 0; i < menuIconsCount; i++) {
                MenuItem item = menuBuilder.getItem(i);
                item.getIcon().setTint(getResources().getColor(R.color.color_white));
            }

            // 收起在溢出菜单中的菜单项
            for (int i = menuIconsCount; i < menuBuilder.getVisibleItems().size(); i++) {
                final MenuItem item = menuBuilder.getItem(i);
                // 8 dp converted to pixels for the screen's density, added to both the left and
                // right of each overflow icon.
                final int padding = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 8, getResources().getDisplayMetrics());
                if (item.getIcon() != null) {
                    // Above Lollipop the inset drawable is used as is. On Lollipop and older,
                    // getIntrinsicWidth is overridden to the icon height plus both paddings: a 24
                    // px tall icon with 16 px padding on each side reports 56 px wide.
                    if (Build.VERSION.SDK_INT > Build.VERSION_CODES.LOLLIPOP) {
                        item.setIcon(new InsetDrawable(item.getIcon(), padding, 0, padding, 0));
                    } else {
                        item.setIcon(new InsetDrawable(item.getIcon(), padding, 0, padding, 0) {
                            @Override public int getIntrinsicWidth() {
                                return getIntrinsicHeight() + padding + padding;
                            }
                        });
                    }
                    item.getIcon().setTint(getResources().getColor(R.color.color_white));
                }
            }
        }
        toolbar.setOnMenuItemClickListener(new DayDetailMenuListener(this, 0));
        // Transparent, so the day's image or window background shows behind the toolbar.
        toolbar.setBackgroundColor(Color.TRANSPARENT);

        // Date shown as year.month.day without leading zeros. bindDay sets the same title only on
        // later rebinds, because the toolbar field is still null during the first bind above.
        toolbar.setTitle(new SimpleDateFormat("yyyy.M.d").format(currentDay.date));
        toolbar.setSubtitle(currentDay.describe);

        // Runs only after bindDay has set currentDay, because the tick code reads currentDay.date.
        updateCountdown();

        // 隐藏状态栏与导航栏
        ImmersionBar immersionBar = ImmersionBar.with(this);
        BarHide barHide = BarHide.FLAG_HIDE_BAR;
        immersionBar.hideBar(barHide);
        immersionBar.init();
    }

    /**
     * Stores each view into its field. This must happen before bindDay, which writes titleView and
     * imageView.
     */
    @Override public void initData() {
        imageView = findViewById(R.id.day_detail_background);
        titleView = findViewById(R.id.day_detail_title);
        stateView = findViewById(R.id.day_detail_state);
        yearsView = findViewById(R.id.day_detail_years);
        monthsView = findViewById(R.id.day_detail_months);
        daysView = findViewById(R.id.day_detail_days);
        hoursView = findViewById(R.id.day_detail_hours);
        minutesView = findViewById(R.id.day_detail_minutes);
        secondsView = findViewById(R.id.day_detail_seconds);
        yearGroup = findViewById(R.id.day_detail_groups_years);
        monthGroup = findViewById(R.id.day_detail_groups_months);
        dayGroup = findViewById(R.id.day_detail_groups_days);
        hourGroup = findViewById(R.id.day_detail_groups_hours);
        minuteGroup = findViewById(R.id.day_detail_groups_minutes);
        Group second_minute_groups = findViewById(R.id.day_detail_groups_seconds);

        button1 = findViewById(R.id.button1);
        button2 = findViewById(R.id.button2);
        button3 = findViewById(R.id.button3);
    }

    /**
     * With two or more gradient colours, loads a bottom-right to top-left gradient through Glide
     * and sets it as the window background. With a shorter array, loads night_lamp into the image
     * view and leaves the window unchanged. With no array, sets a window colour taken from
     * palette.
     */
    public final void applyBackground() {
        if (currentDay.gradientColors != null) {
            if (currentDay.gradientColors.length >= 2) {
                final GradientDrawable gradientDrawable = new GradientDrawable(GradientDrawable.Orientation.BR_TL, ArrayUtils.parseColors(currentDay.gradientColors));
                final RequestBuilder<Drawable> transitionBuilder = Glide.with(this).load(gradientDrawable);
                transitionBuilder.into(new SimpleTarget<Drawable>() {
                    @Override public void onResourceReady(@NonNull Drawable drawable, @Nullable Transition<? super Drawable> transition) {
                        getWindow().setBackgroundDrawable(drawable);
                    }
                });
            } else {
                Glide.with(this).load(R.drawable.night_lamp).into(imageView);
            }
        } else {
            // Reached only when gradientColors is null, the case in which bindDay calls this from
            // the bitmap callback after assigning palette.
            final Palette palette = this.palette;
            final int deprecated = getResources().getColor(R.color.quantum_grey50);
            final int bgColor = palette.getDominantColor(deprecated);

            final Target vibrant = Target.VIBRANT,
                    dark_vibrant = Target.DARK_VIBRANT,
                    muted = Target.MUTED;
            // Each lookup falls back to the previous result: muted falls back to dark vibrant,
            // which falls back to vibrant, then to the dominant colour, then to grey50. An image
            // with no muted or dark vibrant swatch but a vibrant one therefore gets the vibrant
            // colour.
            final int vibrantColor = palette.getColorForTarget(vibrant, bgColor),
                    darkMutedColor = palette.getColorForTarget(dark_vibrant, vibrantColor),
                    lightMutedColor = palette.getColorForTarget(muted, darkMutedColor);
            getWindow().setBackgroundDrawable(new ColorDrawable(lightMutedColor));
        }
    }

    /**
     * Loads the Table_Day row whose createTime matches, wraps it in currentDay, and refreshes the
     * title, the toolbar and the image. On an empty key or no row, it notifies DayManager with a
     * Day built from that key, then finishes and leaves currentDay as it was.
     */
    public final void bindDay(@Nullable String dayCreateTime) {
        if (TextUtils.isEmpty(dayCreateTime)) {
            DayManager.getInstance().notifyDayChanged(new Day(dayCreateTime));
            finish();
            return;
        }
        Table_Day day = LitePal.where("createTime = ?", dayCreateTime).findFirst(Table_Day.class);
        if (day == null) {
            DayManager.getInstance().notifyDayChanged(new Day(dayCreateTime));
            finish();
            return;
        }

        currentDay = new Day(day);

        titleView.setText(currentDay.title);
        if (toolbar != null) {
            toolbar.setTitle(new SimpleDateFormat("yyyy.M.d").format(currentDay.date));
            toolbar.setSubtitle(currentDay.describe);
        }

        // 图片优先级 纯色背景 -> 本地图片 -> 网络图
        if (currentDay.gradientColors != null) {
            if (currentDay.gradientColors.length >= 2) {
                // Top-left to bottom-right into the image view, the opposite direction from the
                // window gradient in applyBackground.
                final GradientDrawable gradientDrawable = new GradientDrawable(GradientDrawable.Orientation.TL_BR, ArrayUtils.parseColors(currentDay.gradientColors));
                Glide.with(this).load(gradientDrawable).into(imageView);
            } else {
                Glide.with(this).load(R.drawable.night_lamp).into(imageView);
            }
        } else {
            // The local URI is tried first, and the web URI is the error request. When loading
            // fails, the listener asks Table_Image to save the web image locally. Returning false
            // leaves the failure unhandled, so Glide's own error handling still runs.
            Glide.with(this).load(currentDay.imageUriLocal).error(Glide.with(this).load(currentDay.imageUriWeb)).listener(new RequestListener<Drawable>() {
                @Override public boolean onLoadFailed(@Nullable GlideException e, Object model,
                                                      com.bumptech.glide.request.target.Target<Drawable> target, boolean isFirstResource) {
                    Table_Image.loadWebImgToLocal(DayDetailActivity.this, currentDay.imageUriWeb);
                    return false;
                }

                @Override public boolean onResourceReady(Drawable resource, Object model,
                                                         com.bumptech.glide.request.target.Target<Drawable> target, DataSource dataSource, boolean isFirstResource) {
                    return false;
                }
            }).into(imageView);
        }

        imageView.setDrawingCacheEnabled(true);
        imageView.buildDrawingCache();
        if (currentDay.gradientColors == null) {
            // 加载图片位图, 取其调色板作为窗口背景
            final RequestBuilder<Bitmap> thumbnail = Glide.with(this).asBitmap().load(currentDay.imageUriLocal);
            final RequestBuilder<Drawable> thumbnail2 = Glide.with(this).load(currentDay.imageUriWeb);
            // The web image is the bitmap fallback, loaded as a bitmap like the local one.
            RequestBuilder<Bitmap> transitionBuilder = ((thumbnail2 == null) ? thumbnail.error((RequestBuilder<Bitmap>) null) : thumbnail.error(Glide.with(this).asBitmap().load(currentDay.imageUriWeb)))
                    .listener(new RequestListener<Bitmap>() {
                        @Override public boolean onLoadFailed(@Nullable GlideException e, Object model,
                                                              com.bumptech.glide.request.target.Target<Bitmap> target, boolean isFirstResource) {
                            Table_Image.loadWebImgToLocal(DayDetailActivity.this, currentDay.imageUriWeb);
                            return false;
                        }

                        @Override public boolean onResourceReady(Bitmap resource, Object model,
                                                                 com.bumptech.glide.request.target.Target<Bitmap> target, DataSource dataSource, boolean isFirstResource) {
                            return false;
                        }
                    });
            // palette must be assigned before applyBackground runs, because that method's image
            // branch reads it. The posted DispatchRunnable runs on a later pass of the main loop,
            // after applyBackground returns.
            transitionBuilder.into(new SimpleTarget<Bitmap>() {
                @Override public void onResourceReady(@NonNull Bitmap drawableBitmap, @Nullable Transition<? super Bitmap> transition) {
                    palette = new Palette.Builder(drawableBitmap).generate();
                    uiHandler.post(new DispatchRunnable(DayDetailActivity.this));
                    applyBackground();
                }
            });
        } else {
            // 渐变背景无需提取调色板
            uiHandler.post(new DispatchRunnable(DayDetailActivity.this));
            applyBackground();
        }
    }

    /**
     * Compares the day's time with now. A past or equal time shows 已经 and counts up; a future time
     * shows 还剩 and counts down to the target. Each tick splits the absolute difference into
     * 365-day years, 30-day months, days, hours, minutes and seconds. A unit that is zero has its
     * group hidden, while seconds are always animated.
     */
    public final void updateCountdown() {
        Calendar toDate = DateUtil.toCalendar(currentDay.date);
        long toData = currentDay.date.getTime();
        if (toData <= System.currentTimeMillis()) {
            stateView.setText("已经");
            countDownTimer = null;
            countTimer = new CountTimer(1000) {
                @Override public void notifyTick(long millisUntilFinished) {
                    // For example, 400 days and 90 seconds ago gives 34,560,090 s: 1 year, leaving
                    // 35 days 90 s; then 1 month, leaving 5 days 90 s; then 5 days, leaving 90 s;
                    // hours hidden; 1 minute; 30 seconds.
                    long totalSeconds = Math.abs(toData - System.currentTimeMillis()) / 1000;
                    yearGroup.setVisibility(totalSeconds >= TimeUnit.DAYS.toSeconds(365) ? View.VISIBLE : View.GONE);
                    if (totalSeconds >= TimeUnit.DAYS.toSeconds(365))
                        if (yearsView != null)
                            yearsView.animateText(String.valueOf(totalSeconds / TimeUnit.DAYS.toSeconds(365)));
                    totalSeconds %= TimeUnit.DAYS.toSeconds(365);

                    monthGroup.setVisibility(totalSeconds >= TimeUnit.DAYS.toSeconds(30) ? View.VISIBLE : View.GONE);
                    if (totalSeconds >= TimeUnit.DAYS.toSeconds(30))
                        if (monthsView != null)
                            monthsView.animateText(String.valueOf(totalSeconds / TimeUnit.DAYS.toSeconds(30)));
                    totalSeconds %= TimeUnit.DAYS.toSeconds(30);

                    dayGroup.setVisibility(totalSeconds >= TimeUnit.DAYS.toSeconds(1) ? View.VISIBLE : View.GONE);
                    if (totalSeconds >= TimeUnit.DAYS.toSeconds(1))
                        if (daysView != null)
                            daysView.animateText(String.valueOf(totalSeconds / TimeUnit.DAYS.toSeconds(1)));
                    totalSeconds %= TimeUnit.DAYS.toSeconds(1);

                    hourGroup.setVisibility(totalSeconds >= TimeUnit.HOURS.toSeconds(1) ? View.VISIBLE : View.GONE);
                    if (totalSeconds >= TimeUnit.HOURS.toSeconds(1))
                        if (hoursView != null)
                            hoursView.animateText(String.valueOf(totalSeconds / TimeUnit.HOURS.toSeconds(1)));
                    totalSeconds %= TimeUnit.HOURS.toSeconds(1);

                    minuteGroup.setVisibility(totalSeconds >= TimeUnit.MINUTES.toSeconds(1) ? View.VISIBLE : View.GONE);
                    if (totalSeconds >= TimeUnit.MINUTES.toSeconds(1))
                        if (minutesView != null)
                            minutesView.animateText(String.valueOf(totalSeconds / TimeUnit.MINUTES.toSeconds(1)));
                    totalSeconds %= TimeUnit.MINUTES.toSeconds(1);

                    if (secondsView != null)
                        secondsView.animateText(String.valueOf(totalSeconds));
                }
            };
            asyncTaskHelper.execute(new DayDetailTask(this, 0));
        } else {
            stateView.setText("还剩");
            countTimer = null;
            // Runs for the target minus now, ticking each second. onFinish calls updateCountdown
            // again, which by then finds the date not in the future and switches to the
            // counting-up timer.
            countDownTimer = new CountDownTimer(toDate.getTimeInMillis() - System.currentTimeMillis(), 1000) {
                @Override public void onFinish() {
                    updateCountdown();
                }

                @Override public void onTick(long millisUntilFinished) {
                    // millisUntilFinished is ignored. The difference is recomputed from the clock
                    // on every tick, so late ticks do not add up to drift.
                    long totalSeconds = Math.abs(toData - System.currentTimeMillis()) / 1000;
                    yearGroup.setVisibility(totalSeconds >= TimeUnit.DAYS.toSeconds(365) ? View.VISIBLE : View.GONE);
                    if (totalSeconds >= TimeUnit.DAYS.toSeconds(365))
                        yearsView.animateText(String.valueOf(totalSeconds / TimeUnit.DAYS.toSeconds(365)));
                    totalSeconds %= TimeUnit.DAYS.toSeconds(365);

                    monthGroup.setVisibility(totalSeconds >= TimeUnit.DAYS.toSeconds(30) ? View.VISIBLE : View.GONE);
                    if (totalSeconds >= TimeUnit.DAYS.toSeconds(30))
                        monthsView.animateText(String.valueOf(totalSeconds / TimeUnit.DAYS.toSeconds(30)));
                    totalSeconds %= TimeUnit.DAYS.toSeconds(30);

                    dayGroup.setVisibility(totalSeconds >= TimeUnit.DAYS.toSeconds(1) ? View.VISIBLE : View.GONE);
                    if (totalSeconds >= TimeUnit.DAYS.toSeconds(1))
                        daysView.animateText(String.valueOf(totalSeconds / TimeUnit.DAYS.toSeconds(1)));
                    totalSeconds %= TimeUnit.DAYS.toSeconds(1);

                    hourGroup.setVisibility(totalSeconds >= TimeUnit.HOURS.toSeconds(1) ? View.VISIBLE : View.GONE);
                    if (totalSeconds >= TimeUnit.HOURS.toSeconds(1))
                        hoursView.animateText(String.valueOf(totalSeconds / TimeUnit.HOURS.toSeconds(1)));
                    totalSeconds %= TimeUnit.HOURS.toSeconds(1);

                    minuteGroup.setVisibility(totalSeconds >= TimeUnit.MINUTES.toSeconds(1) ? View.VISIBLE : View.GONE);
                    if (totalSeconds >= TimeUnit.MINUTES.toSeconds(1))
                        minutesView.animateText(String.valueOf(totalSeconds / TimeUnit.MINUTES.toSeconds(1)));
                    totalSeconds %= TimeUnit.MINUTES.toSeconds(1);

                    secondsView.animateText(String.valueOf(totalSeconds));
                }
            };
            asyncTaskHelper.execute(new DayDetailTask(this, 1));
        }
    }
}

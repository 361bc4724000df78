/*
 * Full-screen view of the running timer text, which moves to a new random spot every five minutes.
 * onCreateView registers a CountListener with the CountManager singleton so that each count change
 * rewrites countText, and seeds the text from the "clockText" argument (default "00:00"). It also
 * consumes touches on the root view, adds FullScreenLifecycleObserver instances with codes 0 and
 * 1, and posts a UiTaskRunner after 500 ms. randomizeClockPosition sets random start and top
 * margins through a ConstraintSet and animates the move. It then schedules its next run through
 * handler5 and adds an observer with code 2.
 */
package com.dradetra.Tomato.fragment;

import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.ConstraintSet;
import androidx.transition.TransitionManager;

import com.dradetra.R;
import com.dradetra.Base.BaseFragment;
import com.dradetra.Tomato.manager.CountManager;
import com.dradetra.Tomato.manager.listener.CountListener;
import com.lxj.xpopup.util.XPopupUtils;

import app.home.ui.UiTaskRunner;

import app.tomato.tasks.ConsumeTouchListener;
import app.tomato.tasks.FullScreenLifecycleObserver;

public class Tomato_FullScreen_Fragment extends BaseFragment {

    /**
     * Set to 0 in the static block and used only as the base for the message code 101.
     */
    public static final int ZERO_VALUE;
    public CountListener countListener;
    public TextView countText;
    /**
     * Bound to the looper of the thread that creates the fragment. handleMessage ignores the
     * message content, so any message repositions the clock.
     */
    public Handler handler5 = new Handler(Looper.myLooper()){
        @Override
        public void handleMessage(@NonNull Message msg) {
            // randomizeClockPosition() schedules the next message itself
            randomizeClockPosition();
        }
    };

    static {
        ZERO_VALUE = 0;
    }

    @Override
    public void initView() {
        preferences = requireContext().getSharedPreferences("share_TomatoClock", Context.MODE_PRIVATE);
        preferences.edit();
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // rootView has to be assigned before findView and before randomizeClockPosition casts it.
        rootView = super.onCreateView(inflater, container, savedInstanceState);
        //获取计时器的文本
        countText = (TextView) findView(R.id.clock_full_text);
        //计时器监听器
        countListener = new CountListener() {
            @Override
            public void onCountChanged(String curText, int curValue, boolean isCountDown) {
                countText.setText(curText);
            }
        };
        CountManager.getInstance().addListener(countListener);
        getLifecycle().addObserver(new FullScreenLifecycleObserver(Tomato_FullScreen_Fragment.this, 0));
        getLifecycle().addObserver(new FullScreenLifecycleObserver(Tomato_FullScreen_Fragment.this, 1));
        // This runs before layout, so countText.getHeight() can still be 0 here, and the first
        // vertical range then ignores the text height.
        randomizeClockPosition();
        // requireArguments throws if the fragment was created without arguments.
        countText.setText(requireArguments().getString("clockText", "00:00"));

        rootView.setOnTouchListener(ConsumeTouchListener.instance);

        handler.postDelayed(new UiTaskRunner(Tomato_FullScreen_Fragment.this), 500L);
        return rootView;
    }

    /**
     * 重新随机计时器
     */
    public final void randomizeClockPosition() {
        // The layout root has to be a ConstraintLayout, or this cast throws ClassCastException.
        ConstraintLayout rootLayout = (ConstraintLayout) rootView;
        ConstraintSet set = new ConstraintSet();
        set.clone(rootLayout);
        //随机横向偏移值
        int horizontalBias = (int) Math.round(
                Math.random() * (XPopupUtils.getScreenWidth(requireContext()) / 2)
        );
        //随机纵向偏移值
        int verticalBias = (int) Math.round(
                Math.random() * (XPopupUtils.getScreenHeight(requireContext()) - countText.getHeight() - XPopupUtils.getNavBarHeight() - XPopupUtils.getStatusBarHeight())
        );
        // Shifts the margin below the status bar, so the example range becomes 80 to 2180.
        verticalBias += XPopupUtils.getStatusBarHeight();
        set.setMargin(R.id.clock_full_text, ConstraintSet.START, horizontalBias);
        set.setMargin(R.id.clock_full_text, ConstraintSet.TOP, verticalBias);
        // Has to run before applyTo so that the margin change is animated. Passing null uses the
        // default transition.
        TransitionManager.beginDelayedTransition(rootLayout, null);
        set.applyTo(rootLayout);  //应用动画
        rootLayout.setConstraintSet(null);
        rootLayout.requestLayout();
        // Schedules the next move after 300000 ms. Each move schedules the one after it, so the
        // cycle keeps going for as long as messages keep arriving.
        handler5.sendMessageDelayed(handler5.obtainMessage(ZERO_VALUE+101), 5*60*1000L);
        // Every repositioning adds one more observer with code 2.
        getLifecycle().addObserver(new FullScreenLifecycleObserver(this, 2));
    }

    @Override
    public int getLayoutId() {
        return 2131558582;
    }
}

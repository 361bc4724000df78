/*
 * Builds a bottom popup with three mode options and a marker view laid over the chosen one.
 * onCreate opens share_TomatoClock and builds one ConstraintSet per option. It applies the set for
 * the saved FocusMode and gives each option a ModeClickListener carrying its mode number. The
 * ModeSelectListener passed in is the callback type for a chosen mode.
 */
package com.dradetra.Tomato.dialog;

import android.content.Context;
import android.content.SharedPreferences;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.ConstraintSet;

import com.dradetra.R;
import com.lxj.xpopup.core.BottomPopupView;

import app.ui.listeners.ModeClickListener;

/**
 * 专注模式: 0 normal, 1 strict (needs the overlay permission), 2 relaxed; kept as FocusMode. The
 * marker moves behind the chosen option (normalSet, focusSet, breakSet).
 */
public class Tomato_dialog_mode extends BottomPopupView {
    public static final int FLAG_NONE = 0;
    public ConstraintLayout rootLayout;
    public ConstraintSet normalSet, focusSet, breakSet;
    public SharedPreferences preferences;
    public SharedPreferences.Editor editor;
    public ModeSelectListener listener;

    public Tomato_dialog_mode(@NonNull Context context, ModeSelectListener listener) {
        super(context);
        this.listener = listener;
    }

    @Override
    protected int getImplLayoutId() {
        return R.layout.tomato_dialog_mode;
    }

    @Override
    protected void onCreate() {
        preferences = getContext().getSharedPreferences("share_TomatoClock", Context.MODE_PRIVATE);
        editor = preferences.edit();
        rootLayout = findViewById(R.id.mode_root);
        // All three sets are cloned before any is applied, so each starts from the layout as
        // inflated.
        normalSet = markerOn(R.id.mode_normal);
        focusSet = markerOn(R.id.mode_strict);
        breakSet = markerOn(R.id.mode_relax);
        int mode = preferences.getInt("FocusMode", 0);
        (mode == 1 ? focusSet : mode == 2 ? breakSet : normalSet).applyTo(rootLayout);
        findViewById(R.id.mode_normal).setOnClickListener(new ModeClickListener(this, 0));
        findViewById(R.id.mode_strict).setOnClickListener(new ModeClickListener(this, 1));
        findViewById(R.id.mode_relax).setOnClickListener(new ModeClickListener(this, 2));
    }

    /**
     * Copies the current constraints and pins all four sides of the marker to the option, so the
     * marker takes that option's bounds; call only after rootLayout is found.
     */
    private ConstraintSet markerOn(int optionId) {
        ConstraintSet set = new ConstraintSet();
        set.clone(rootLayout);
        set.connect(R.id.mode_marker, ConstraintSet.START, optionId, ConstraintSet.START);
        set.connect(R.id.mode_marker, ConstraintSet.END, optionId, ConstraintSet.END);
        set.connect(R.id.mode_marker, ConstraintSet.TOP, optionId, ConstraintSet.TOP);
        set.connect(R.id.mode_marker, ConstraintSet.BOTTOM, optionId, ConstraintSet.BOTTOM);
        return set;
    }

    /**
     * 用户选择了专注模式
     */
    public interface ModeSelectListener {
        void onModeSelected(int mode);
    }
}

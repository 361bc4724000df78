package com.dradetra.Tomato.activity;

import androidx.annotation.NonNull;
import androidx.lifecycle.Lifecycle;
import androidx.lifecycle.LifecycleEventObserver;
import androidx.lifecycle.LifecycleOwner;

import com.dradetra.HabitFormation.dialog.Habit_dialog_sign;

import app.dispatch.ClickDispatcher;

/**
 * Watches the sign dialog of the related habit opened during a timing: its button 2131362980
 * (change the related item) closes it and opens the relate dialog.
 */
public class TomatoChronoActivityListener implements LifecycleEventObserver {
    public final TomatoChronoActivity activity;
    public final Habit_dialog_sign dialog;

    public TomatoChronoActivityListener(TomatoChronoActivity activity, Habit_dialog_sign dialog) {
        this.activity = activity;
        this.dialog = dialog;
    }

    @Override
    public void onStateChanged(@NonNull LifecycleOwner source, @NonNull Lifecycle.Event event) {
        if (event == Lifecycle.Event.ON_CREATE) {
            // Set on ON_CREATE only; the button is found on the dialog, so its views must exist by
            // then.
            dialog.findViewById(2131362980).setOnClickListener(new ClickDispatcher(this, dialog));
        }
    }
}

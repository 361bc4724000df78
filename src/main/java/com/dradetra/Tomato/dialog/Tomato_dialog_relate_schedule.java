/*
 * Builds an alert dialog with a to-do's content as its title, a list of its steps, and finish and
 * close buttons handled by ScheduleClickListener with indexes 0 and 1. The dialog is created here
 * but not shown. Step loading runs on a new background thread started at the end of the
 * constructor.
 */
package com.dradetra.Tomato.dialog;

import android.content.Context;
import android.view.View;
import android.widget.TextView;

import androidx.annotation.IdRes;
import androidx.appcompat.app.AlertDialog;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.dradetra.Home.adapter.ScheduleChildAdapter_Home;
import com.dradetra.R;
import com.dradetra.Schedule.entity.Schedule_Parent;
import com.google.android.material.dialog.MaterialAlertDialogBuilder;

import app.ui.listeners.ScheduleClickListener;
import app.ui.listeners.ScheduleLoadRunnable;

/**
 * The to-do related to a running focus, with its steps: mark it finished, or close. Its
 * detailsSchedule_setting button is wired by the timer screen to change the relation.
 */
public class Tomato_dialog_relate_schedule {
    public Context context;
    public Schedule_Parent schedule;
    public View rootView;
    public AlertDialog dialog;
    public RecyclerView recyclerView;
    public ScheduleChildAdapter_Home adapter;

    public Tomato_dialog_relate_schedule(Context context, Schedule_Parent schedule) {
        this.context = context;
        this.schedule = schedule;
        rootView = View.inflate(context, R.layout.tomato_dialog_relate_schedule, null);
        TextView titleView = findView(R.id.relateSchedule_title);
        titleView.setText(schedule.content);
        recyclerView = findView(R.id.relateSchedule_rv);
        recyclerView.setLayoutManager(new LinearLayoutManager(context));
        findView(R.id.relateSchedule_finish).setOnClickListener(new ScheduleClickListener(this, 0));
        findView(R.id.relateSchedule_close).setOnClickListener(new ScheduleClickListener(this, 1));
        dialog = new MaterialAlertDialogBuilder(context).setView(rootView).create();
        // Started last, after recyclerView and dialog are assigned, so both are already set when
        // the loader runs.
        new Thread(new ScheduleLoadRunnable(this, 0)).start();
    }

    /**
     * Generic, so callers get the view type they assign to without a cast.
     */
    public <T extends View> T findView(@IdRes int id) {
        return rootView.findViewById(id);
    }
}

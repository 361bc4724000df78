/*
 * Collects a new record for the day named by the "dayCreateTime" extra: a date kept in calendar
 * and shown in dateText, text in contentEdit, and images in a three-column grid. Here
 * DispatchRunnable runs directly on the main thread instead of on a new thread, so imageAdapter
 * exists by the time onCreate returns. GridImageAdapter keeps RecordImageAdapter's image binding
 * and adds listeners for each row's remove button and image.
 */
package com.dradetra.Days.activity;

import android.os.Bundle;
import android.view.View;
import com.google.android.material.textfield.TextInputEditText;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.dradetra.Base.BaseActivity;
import com.dradetra.Days.adapter.RecordImageAdapter;
import com.dradetra.R;
import com.dradetra.Util.ToolBar_Util;
import com.luck.picture.lib.entity.LocalMedia;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.List;

import app.anim.DispatchRunnable;
import app.callback.AdapterAttachListener;
import app.days.listeners2.DayRecordAddClickListener;
import app.days.listeners2.DayRecordAddImageClickListener;
import app.listeners.ClickDispatcher;

/**
 * 新增时光（extra dayCreateTime）：日期、文字、至多 9 张图片，工具栏保存。
 */
public class DayRecordAddActivity extends BaseActivity {
    public static final int INITIAL_FLAG = 0;

    /**
     * Starts at the current time; only its date part is shown.
     */
    public Calendar calendar = Calendar.getInstance();
    public TextView dateText;
    public TextInputEditText contentEdit;
    public String dayCreateTime;
    public GridImageAdapter imageAdapter;
    public RecyclerView imageRecyclerView;

    @Override
    public int getLayoutId() {
        return R.layout.activity_day_record_edit;
    }

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        dayCreateTime = getIntent().getStringExtra("dayCreateTime");
        Toolbar toolbar = findViewById(R.id.day_record_edit_toolbar);
        ToolBar_Util.applyStatusBarPadding(this, toolbar);
        toolbar.setTitle("新增时光");
        toolbar.setNavigationIcon(R.drawable.ic_back);
        toolbar.setNavigationOnClickListener(new DayRecordAddClickListener(this, 0));
        toolbar.inflateMenu(R.menu.menu_day_record_edit);
        toolbar.setOnMenuItemClickListener(new AdapterAttachListener(this));
        dateText = findViewById(R.id.day_record_edit_date);
        // No spaces between the parts, unlike the day editors.
        dateText.setText(new SimpleDateFormat("yyyy年M月d日").format(calendar.getTime()));
        dateText.setOnClickListener(new DayRecordAddClickListener(this, 1));
        contentEdit = findViewById(R.id.day_record_edit_content);
        imageRecyclerView = findViewById(R.id.day_record_edit_images);
        // Three columns, so nine images fill three rows.
        imageRecyclerView.setLayoutManager(new GridLayoutManager(this, 3));
        // Creates imageAdapter and attaches it.
        new DispatchRunnable(this).run();
    }

    public class GridImageAdapter extends RecordImageAdapter {
        public GridImageAdapter(int layoutResId, List<LocalMedia> data) {
            super(layoutResId, data);
        }

        @Override
        public View.OnClickListener addClickListener() {
            // Supplies the click listener that RecordImageAdapter asks for through this hook.
            return new ClickDispatcher(this);
        }

        @Override
        protected void convert(@NonNull VH_Image holder, LocalMedia item) {
            // The image is bound first; the listeners are set on every bind because holders are
            // reused for other images, and each new listener gets the current holder.
            bindImage(holder, item);
            holder.removeButton.setOnClickListener(new DayRecordAddImageClickListener(this, holder, 0));
            holder.image.setOnClickListener(new DayRecordAddImageClickListener(this, holder, 1));
        }
    }
}

/*
 * Opens one stored day record for editing, found by the createTime passed in the intent, and
 * closes at once when no row matches. The row is wrapped in a Day_Record whose date, text and
 * image paths fill the date label, the text field and a three-column image grid. Toolbar
 * navigation and the date label share DayRecordEditDateClickListener, told apart by kinds 0 and 1,
 * while menu items go to AdapterAttachListener; these listeners receive the activity, and its
 * public fields are the state they share.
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
import com.dradetra.DataBase.day.Table_DayRecord;
import com.dradetra.Days.adapter.RecordImageAdapter;
import com.dradetra.Days.entity.Day_Record;
import com.dradetra.R;
import com.dradetra.Util.ToolBar_Util;
import com.luck.picture.lib.entity.LocalMedia;

import org.litepal.LitePal;

import java.text.SimpleDateFormat;
import java.util.List;

import app.anim.DispatchRunnable;
import app.callback.AdapterAttachListener;
import app.days.listeners2.DayRecordEditDateClickListener;
import app.days.listeners2.DayRecordEditImageClickListener;
import app.listeners.ClickDispatcher;

/**
 * 编辑时光（extra dayRecord_CreateTime）：日期、文字、图片，工具栏保存。
 */
public class DayRecordEditActivity extends BaseActivity {
    public static final int INITIAL_FLAG = 0;

    public Day_Record dayRecord;
    public TextView dateText;
    public TextInputEditText contentEdit;
    /**
     * Not assigned in onCreate's own lines, yet the image loop dereferences it, so the
     * DispatchRunnable call must stay before that loop.
     */
    public GridImageAdapter imageAdapter;
    public RecyclerView imageRecyclerView;

    @Override
    public int getLayoutId() {
        return R.layout.activity_day_record_edit;
    }

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // getStringExtra gives null when the extra is absent, and String.valueOf turns that into
        // the text "null", so a missing extra becomes a query for that text rather than an
        // exception.
        Table_DayRecord record = LitePal.where("createTime = ?", String.valueOf(getIntent().getStringExtra("dayRecord_CreateTime")))
                .findFirst(Table_DayRecord.class);
        // Return right after finish(): finish only schedules closing, and going on would
        // dereference the null record.
        if (record == null) {
            finish();
            return;
        }
        dayRecord = new Day_Record(record);
        Toolbar toolbar = findViewById(R.id.day_record_edit_toolbar);
        ToolBar_Util.applyStatusBarPadding(this, toolbar);
        toolbar.setTitle("编辑时光");
        toolbar.setNavigationIcon(R.drawable.ic_back);
        toolbar.setNavigationOnClickListener(new DayRecordEditDateClickListener(this, 0));
        toolbar.inflateMenu(R.menu.menu_day_record_edit);
        toolbar.setOnMenuItemClickListener(new AdapterAttachListener(this));
        dateText = findViewById(R.id.day_record_edit_date);
        dateText.setText(new SimpleDateFormat("yyyy年M月d日").format(dayRecord.date));
        dateText.setOnClickListener(new DayRecordEditDateClickListener(this, 1));
        contentEdit = findViewById(R.id.day_record_edit_content);
        contentEdit.setText(dayRecord.content);
        imageRecyclerView = findViewById(R.id.day_record_edit_images);
        imageRecyclerView.setLayoutManager(new GridLayoutManager(this, 3));
        // Creates imageAdapter and attaches it, then fills it with the record's images.
        new DispatchRunnable(this).run();
        // A record without images keeps an empty grid; otherwise each stored path becomes a
        // LocalMedia with only its path set, appended in stored order.
        if (dayRecord.imageList != null) {
            for (String path : dayRecord.imageList) {
                LocalMedia media = LocalMedia.create();
                media.setPath(path);
                imageAdapter.addData(media);
            }
        }
    }

    public class GridImageAdapter extends RecordImageAdapter {
        public GridImageAdapter(int layoutResId, List<LocalMedia> data) {
            super(layoutResId, data);
        }

        @Override
        public View.OnClickListener addClickListener() {
            return new ClickDispatcher(this);
        }

        @Override
        protected void convert(@NonNull VH_Image holder, LocalMedia item) {
            bindImage(holder, item);
            // Both listeners get the holder, with kind 0 for the remove button and kind 1 for the
            // image, and each bind attaches fresh ones for that bind's cell.
            holder.removeButton.setOnClickListener(new DayRecordEditImageClickListener(this, holder, 0));
            holder.image.setOnClickListener(new DayRecordEditImageClickListener(this, holder, 1));
        }
    }
}

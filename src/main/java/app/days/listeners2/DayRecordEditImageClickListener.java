package app.days.listeners2;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import com.dradetra.Days.activity.DayRecordEditActivity;
import com.dradetra.PictureSelector.GlideEngine;
import com.dradetra.PictureSelector.UIStyle;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.luck.picture.lib.basic.PictureSelectionPreviewModel;
import com.luck.picture.lib.basic.PictureSelector;

import java.util.ArrayList;

/**
 * Click handler for one image cell on the edit screen. Mode 0 passes the row's absolute adapter
 * position to adapter.removeAt; any other mode opens a preview of all images starting at this cell.
 */
public final class DayRecordEditImageClickListener implements View.OnClickListener {

    public final int mode;
    public final DayRecordEditActivity.GridImageAdapter gridAdapter;
    public final DayRecordEditActivity.GridImageAdapter.VH_Image holder;

    public DayRecordEditImageClickListener(DayRecordEditActivity.GridImageAdapter gridAdapter, DayRecordEditActivity.GridImageAdapter.VH_Image holder, int mode) {
        this.mode = mode;
        this.gridAdapter = gridAdapter;
        this.holder = holder;
    }

    @Override
    public final void onClick(View view) {
        switch (mode) {
            case MODE_DEFAULT:
                BaseQuickAdapter adapter = this.gridAdapter;
                RecyclerView.ViewHolder holder = this.holder;
                // The position is read at click time, not when the listener was created, so it
                // stays correct after rows move.
                int position = holder.getAbsoluteAdapterPosition();
                if (position != RecyclerView.NO_POSITION) {
                    adapter.removeAt(position);
                }
                break;
            default:
                DayRecordEditActivity.GridImageAdapter adapter1 = this.gridAdapter;
                RecyclerView.ViewHolder holder1 = this.holder;
                PictureSelector selector = PictureSelector.create(adapter1.getContext());
                PictureSelectionPreviewModel previewModel = new PictureSelectionPreviewModel(selector);
                GlideEngine engine = GlideEngine.getInstance();
                previewModel.setImageEngine(engine);
                // Rebuilt on every click from the adapter's context.
                previewModel.setSelectorUIStyle(UIStyle.create(adapter1.getContext()));
                previewModel.setLanguage(-1);
                previewModel.isPreviewFullScreenMode(true);
                previewModel.setExternalPreviewEventListener(new DayRecordEditActivity.GridImageAdapter.GridImagePreviewListener(adapter1));
                // Preview starts at this cell's current position and receives the adapter's whole
                // list.
                previewModel.startActivityPreview(holder1.getAbsoluteAdapterPosition(), true, (ArrayList) adapter1.getData());
                break;
        }
    }

    private static final int MODE_DEFAULT = 0;
}

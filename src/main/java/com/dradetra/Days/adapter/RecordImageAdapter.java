package com.dradetra.Days.adapter;

import android.content.Context;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.dradetra.R;
import com.luck.picture.lib.entity.LocalMedia;
import com.luck.picture.lib.interfaces.OnExternalPreviewEventListener;
import com.luck.picture.lib.interfaces.OnResultCallbackListener;

import java.util.ArrayList;
import java.util.List;

/**
 * Image grid of the record add and edit screens: one cell per picked image, and an add button
 * under the grid that opens the picture picker (at most 9 images in all). The screens' own
 * GridImageAdapter classes bind the cells' clicks and the add button.
 */
public abstract class RecordImageAdapter extends BaseQuickAdapter<LocalMedia, RecordImageAdapter.VH_Image> {
    /** The picked images, the adapter's own list: 9 minus its size may still be picked. */
    public final List<LocalMedia> selectedPaths;

    public RecordImageAdapter(int layoutResId, List<LocalMedia> data) {
        super(layoutResId, data);
        // A reference, not a copy. addData and removeAt show up here, but swapping in a new data
        // list would leave this field on the old one.
        selectedPaths = getData();
    }

    /** The add button's click listener. */
    public abstract View.OnClickListener addClickListener();

    @Override
    public void onAttachedToRecyclerView(@NonNull RecyclerView recyclerView) {
        super.onAttachedToRecyclerView(recyclerView);
        // onAttachedToRecyclerView runs on every attach. Without this check, a reattached adapter
        // would get a second add button.
        if (!hasFooterLayout()) {
            // Inflated against the RecyclerView for its layout params, but not attached to it.
            View addButton = LayoutInflater.from(recyclerView.getContext()).inflate(R.layout.item_img_add, recyclerView, false);
            addButton.setOnClickListener(addClickListener());
            // -1 appends; 1 is LinearLayout.VERTICAL.
            addFooterView(addButton, -1, 1);
        }
    }

    public static class VH_Image extends BaseViewHolder {
        public ImageView image;
        public View removeButton;

        public VH_Image(@NonNull View view) {
            super(view);
            image = view.findViewById(R.id.iv_image);
            removeButton = view.findViewById(R.id.iv_remove);
        }
    }

    public void bindImage(VH_Image holder, LocalMedia item) {
        Glide.with(getContext()).load(item.getAvailablePath()).centerCrop().into(holder.image);
    }

    /**
     * The picker's result: the picked images join the grid.
     */
    public class MeOnResultCallbackListener implements OnResultCallbackListener<LocalMedia> {
        public MeOnResultCallbackListener(Void unused) {
        }

        @Override
        public void onResult(ArrayList<LocalMedia> result) {
            // Appends after the current images. This call itself does not check the 9-image cap.
            addData(result);
        }

        @Override
        public void onCancel() {
            Log.i("PictureSelectorTag", "PictureSelector Cancel");
        }
    }

    /**
     * The preview's delete button removes that image from the grid.
     */
    public static class GridImagePreviewListener implements OnExternalPreviewEventListener {
        public final RecordImageAdapter adapter;

        public GridImagePreviewListener(RecordImageAdapter adapter) {
            this.adapter = adapter;
        }

        @Override
        public void onPreviewDelete(int position) {
            // removeAt takes an index into the data list, which does not count the footer.
            adapter.removeAt(position);
        }

        @Override
        public boolean onLongPressDownload(Context context, LocalMedia media) {
            return false;
        }
    }
}

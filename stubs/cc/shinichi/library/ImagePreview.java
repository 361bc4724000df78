// Stand-in for BigImageViewPager's ImagePreview (cc.shinichi.library, not served by the registry): shows the
// given images full screen in a dialog, one page each, swiped sideways. Depending on the options it has a
// close button, a download button (copies the shown image into the app's Pictures folder) and closes on a
// downward or upward drag.
package cc.shinichi.library;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.os.Environment;
import android.util.Log;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.PagerSnapHelper;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.List;

public class ImagePreview {
    private static final ImagePreview INSTANCE = new ImagePreview();
    private static final long MIN_START_INTERVAL_MS = 1500;

    private WeakReference<Context> contextReference;
    private List<String> imageList;
    private boolean showCloseButton = false;
    private boolean showDownButton = true;
    private boolean enableDragClose = false;
    private boolean enableUpDragClose = false;
    private long lastStartTime;

    public static ImagePreview getInstance() {
        return INSTANCE;
    }

    public ImagePreview setContext(@NonNull Context context) {
        contextReference = new WeakReference<>(context);
        return this;
    }

    public ImagePreview setImageList(@NonNull List<String> imageList) {
        this.imageList = new ArrayList<>(imageList);
        return this;
    }

    public ImagePreview setShowCloseButton(boolean showCloseButton) {
        this.showCloseButton = showCloseButton;
        return this;
    }

    public ImagePreview setShowDownButton(boolean showDownButton) {
        this.showDownButton = showDownButton;
        return this;
    }

    public ImagePreview setEnableDragClose(boolean enableDragClose) {
        this.enableDragClose = enableDragClose;
        return this;
    }

    public ImagePreview setEnableUpDragClose(boolean enableUpDragClose) {
        this.enableUpDragClose = enableUpDragClose;
        return this;
    }

    /** Opens the preview; a second start within 1.5 s of the last one is ignored. */
    public void start() {
        if (System.currentTimeMillis() - lastStartTime <= MIN_START_INTERVAL_MS) {
            Log.e("ImagePreview", "---忽略多次快速点击---");
            return;
        }
        Context context = contextReference == null ? null : contextReference.get();
        if (context == null) throw new IllegalArgumentException("You must call 'setContext(Context context)' first!");
        if (!(context instanceof Activity)) throw new IllegalArgumentException("context must be a Activity!");
        Activity activity = (Activity) context;
        if (activity.isFinishing() || activity.isDestroyed()) return;
        if (imageList == null || imageList.isEmpty()) {
            throw new IllegalArgumentException("Do you forget to call 'setImageList(List<String> imageList)' ?");
        }
        lastStartTime = System.currentTimeMillis();
        show(activity, new ArrayList<>(imageList));
    }

    private void show(Activity activity, List<String> images) {
        // This stub shows the preview as a full-screen Dialog over the calling activity, whereas
        // the library's ImagePreview starts its own preview Activity.
        Dialog dialog = new Dialog(activity, android.R.style.Theme_Black_NoTitleBar_Fullscreen);
        RecyclerView pager = new RecyclerView(activity);
        LinearLayoutManager layoutManager = new LinearLayoutManager(activity, RecyclerView.HORIZONTAL, false);
        pager.setLayoutManager(layoutManager);
        new PagerSnapHelper().attachToRecyclerView(pager);
        pager.setAdapter(new RecyclerView.Adapter<RecyclerView.ViewHolder>() {
            @NonNull
            @Override
            public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
                ImageView image = new ImageView(activity);
                image.setLayoutParams(new RecyclerView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
                image.setScaleType(ImageView.ScaleType.FIT_CENTER);
                return new RecyclerView.ViewHolder(image) {
                };
            }

            @Override
            public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
                Glide.with(activity).load(images.get(position)).into((ImageView) holder.itemView);
            }

            @Override
            public int getItemCount() {
                return images.size();
            }
        });

        FrameLayout root = new FrameLayout(activity) {
            private float downX, downY;

            @Override
            public boolean dispatchTouchEvent(MotionEvent event) {
                if (event.getAction() == MotionEvent.ACTION_DOWN) {
                    downX = event.getX();
                    downY = event.getY();
                } else if (event.getAction() == MotionEvent.ACTION_UP) {
                    float dx = event.getX() - downX, dy = event.getY() - downY;
                    boolean vertical = Math.abs(dy) > getHeight() / 5f && Math.abs(dy) > Math.abs(dx);
                    if (vertical && ((dy > 0 && enableDragClose) || (dy < 0 && enableUpDragClose))) {
                        dialog.dismiss();
                        return true;
                    }
                }
                return super.dispatchTouchEvent(event);
            }
        };
        root.setBackgroundColor(Color.BLACK);
        root.addView(pager, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        LinearLayout buttons = new LinearLayout(activity);
        if (showDownButton) {
            buttons.addView(button(activity, "下载", () -> {
                int position = layoutManager.findFirstVisibleItemPosition();
                download(activity, images.get(Math.max(0, position)));
            }));
        }
        if (showCloseButton) buttons.addView(button(activity, "关闭", dialog::dismiss));
        root.addView(buttons, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT,
                ViewGroup.LayoutParams.WRAP_CONTENT, Gravity.BOTTOM | Gravity.END));
        dialog.setContentView(root);
        dialog.show();
    }

    private static TextView button(Context context, String text, Runnable action) {
        TextView button = new TextView(context);
        button.setText(text);
        button.setTextColor(Color.WHITE);
        button.setBackgroundColor(0x66000000);
        int pad = (int) (12 * context.getResources().getDisplayMetrics().density);
        button.setPadding(pad, pad, pad, pad);
        button.setOnClickListener(v -> action.run());
        return button;
    }

    private static void download(Context context, String path) {
        // The image string is opened as a local file path and copied, so a web address fails with
        // an IOException and shows the failure toast; the library instead downloads the image
        // itself.
        File source = new File(path);
        File target = new File(context.getExternalFilesDir(Environment.DIRECTORY_PICTURES), source.getName());
        try (InputStream in = new FileInputStream(source); OutputStream out = new FileOutputStream(target)) {
            byte[] buffer = new byte[16 * 1024];
            for (int n; (n = in.read(buffer)) != -1; ) out.write(buffer, 0, n);
            Toast.makeText(context, target.getAbsolutePath(), Toast.LENGTH_SHORT).show();
        } catch (IOException e) {
            Toast.makeText(context, "下载失败", Toast.LENGTH_SHORT).show();
        }
    }
}

/*
 * Shows a bottom popup in which the user picks a cover, either a gradient or an image, across two
 * tabs. onCreate wires the cancel and OK buttons, registers a lifecycle observer carrying a
 * listener that closes the popup once a selection is reported, starts a background task and builds
 * the two tabs. When an image comes back from the picture selector, MeOnResultCallbackListener
 * writes a blurred copy beside it, saves both paths to the image table and reports the pick
 * through CoverSelectManager. ViewPagerAdapter supplies the gradient and image pages in the same
 * order as the tabs.
 */
package com.dradetra.Days;

import android.content.Context;
import android.content.res.ColorStateList;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Handler;
import android.util.Log;

import androidx.annotation.NonNull;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.viewpager2.adapter.FragmentStateAdapter;
import androidx.viewpager2.widget.ViewPager2;

import app.days.listeners.CoverPickerClickListener;
import app.days.listeners.CoverSelectLifecycleObserver;
import app.days.listeners.CoverTabRunnable;

import com.dradetra.DataBase.Table_Image;
import com.dradetra.Days.fragment.Day_gradient_Fragment;
import com.dradetra.Days.fragment.Day_image_Fragment;
import com.dradetra.Days.manager.CoverSelectManager;
import com.dradetra.R;
import com.google.android.material.button.MaterialButton;
import com.google.android.material.tabs.TabLayout;
import com.jackandphantom.blurimage.BlurImage;
import com.luck.picture.lib.entity.LocalMedia;
import com.luck.picture.lib.interfaces.OnResultCallbackListener;
import com.lxj.xpopup.core.BottomPopupView;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.ArrayList;

public class Day_dialog_selectCover extends BottomPopupView {
    /**
     * The no-argument Handler binds to the Looper of the thread that constructs the dialog and
     * throws if that thread has none.
     */
    public Handler handler = new Handler();
    public ViewPagerAdapter adapter;
    public TabLayout tabLayout;

    public MaterialButton leftButton, rightButton;
    public ViewPager2 viewPager;

    @Override
    public int getImplLayoutId() {
        return R.layout.pop_dialog_select_cover;
    }

    public Day_dialog_selectCover(@NonNull Context context) {
        super(context);
    }

    @Override
    public void onCreate() {
        CoverDismissOnSelectListener listener = new CoverDismissOnSelectListener(this);

        // The listener is handed, together with 0, to an observer on this popup's lifecycle; it
        // holds this dialog only so it can dismiss it.
        getLifecycle().addObserver(new CoverSelectLifecycleObserver(listener, 0));

        leftButton = findViewById(R.id.day_cover_btn_cancel);
        rightButton = findViewById(R.id.day_cover_btn_ok);
        viewPager = findViewById(R.id.day_cover_viewPager);

        // One click listener class serves both buttons, told apart by the second argument: 0 for
        // cancel, 1 for OK.
        leftButton.setOnClickListener(new CoverPickerClickListener(this, 0));
        rightButton.setOnClickListener(new CoverPickerClickListener(this, 1));

        // Mode 1 of the runnable runs on a separate thread, concurrently with the rest of onCreate
        // and possibly after it returns.
        new Thread(new CoverTabRunnable(this, 1)).start();

        tabLayout = findViewById(R.id.day_cover_tabLayout);
        // The ripple applies only to the enabled state; the alpha byte 0x26 is 38 of 255, about
        // 15% opacity.
        tabLayout.setTabRippleColor(new ColorStateList(new int[][]{{android.R.attr.state_enabled}}, new int[]{Color.parseColor("#26BCC2C6")}));
        // each tab is selected when it is the first one added
        TabLayout.Tab gradientTab = tabLayout.newTab();
        gradientTab.setText("渐变色");
        // Tab order must match ViewPagerAdapter and CoverTabOnConfigurationStrategy: 0 is gradient, 1 is image.
        tabLayout.addTab(gradientTab);
        TabLayout.Tab imageTab = tabLayout.newTab();
        imageTab.setText("图片");
        tabLayout.addTab(imageTab);
        tabLayout.setTabMode(TabLayout.MODE_AUTO);
        tabLayout.setTabTextColors(Color.parseColor("#BF6E6E6E"), Color.BLACK);

        CoverTabSelectedListener tabSelectedListener = new CoverTabSelectedListener(this);
        // addOnTabSelectedListener registers a listener only once
        tabLayout.addOnTabSelectedListener(tabSelectedListener);

        // The tabs are bound to the pager (CoverTabRunnable mode 0) once mode 2 has given it its adapter.
    }

    /**
     * Declared as an inner class so it can call the popup's getContext(); it uses only the first
     * selected item.
     */
    public class MeOnResultCallbackListener implements OnResultCallbackListener<LocalMedia> {
        public String logTag = "PictureSelectorTag";

        @Override
        public void onResult(ArrayList<LocalMedia> result) {
            if (!result.isEmpty()) {
                String originPath = result.get(0).getAvailablePath();

                File blurPicture = null;
                try {
                    // The blurred copy goes into a blur folder beside the original, named by the
                    // current millisecond, so /x/y/a.png leads to /x/y/blur/<millis>.jpg.
                    blurPicture = new File((new File(originPath)).getParent() + "/blur/" + System.currentTimeMillis() + ".jpg");
                    blurPicture.getParentFile().mkdirs();
                    FileOutputStream fos = new FileOutputStream(blurPicture);

                    BlurImage blurImage = BlurImage.with(getContext());
                    blurImage.load(BitmapFactory.decodeFile(originPath));
                    blurImage.intensity(8.0f);
                    // Writes JPEG at quality 100, the highest setting, whatever the original
                    // file's format.
                    blurImage.getImageBlur().compress(Bitmap.CompressFormat.JPEG, 100, fos);
                    fos.flush();
                    fos.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }

                // Runs after the try block whether or not an IOException occurred; the blur path
                // is null only if the exception came before blurPicture was assigned.
                Table_Image.saveToDB(null, originPath, blurPicture == null ? null : blurPicture.getPath());
                CoverSelectManager.getInstance().notifyCoverSelected(null, result.get(0).getAvailablePath());
            }

        }

        @Override
        public void onCancel() {
            // Cancelling only logs; nothing is saved or reported.
            Log.i(logTag, "PictureSelector Cancel");
        }
    }

    public class ViewPagerAdapter extends FragmentStateAdapter {
        public ViewPagerAdapter(FragmentActivity fragmentActivity) {
            super(fragmentActivity);
        }

        @NonNull
        @Override
        public Fragment createFragment(int position) {
            Fragment fragment;
            if (position == 0) {
                Bundle bundle = new Bundle();
                fragment = new Day_gradient_Fragment();
                fragment.setArguments(bundle);
            } else {
                Bundle bundle = new Bundle();
                fragment = new Day_image_Fragment();
                fragment.setArguments(bundle);
            }
            return fragment;
        }

        @Override
        public int getItemCount() {
            // Must match the two tabs added in onCreate.
            return 2;
        }
    }
}

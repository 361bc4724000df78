/*
 * Builds the image picker's look from the app's color, drawable and string resources. Separate
 * title-bar, bottom-bar and main-selection style objects are filled in and then attached to one
 * PictureSelectorStyle, which is created new on every call. The Context is used only to resolve
 * resources.
 */
package com.dradetra.PictureSelector;

import android.content.Context;
import android.graphics.Color;

import androidx.core.content.ContextCompat;

import com.dradetra.R;
import com.luck.picture.lib.style.BottomNavBarStyle;
import com.luck.picture.lib.style.PictureSelectorStyle;
import com.luck.picture.lib.style.SelectMainStyle;
import com.luck.picture.lib.style.TitleBarStyle;

public class UIStyle {

    public static PictureSelectorStyle create(Context context) {
        // 创建一个新的样式
        PictureSelectorStyle mainUIStyle = new PictureSelectorStyle();

        // 配置标题栏样式
        TitleBarStyle titleBarStyle = new TitleBarStyle();
        // mainTrans is shared by the title bar, the status bar and the main list background below,
        // so changing that one color resource changes all three.
        titleBarStyle.setTitleBackgroundColor(ContextCompat.getColor(context, R.color.mainTrans));
        titleBarStyle.setTitleDrawableRightResource(R.drawable.icon_up);
        titleBarStyle.setTitleLeftBackResource(R.drawable.icon_cross_24);
        titleBarStyle.setTitleTextColor(ContextCompat.getColor(context, R.color.White));
        titleBarStyle.setTitleCancelTextColor(ContextCompat.getColor(context, R.color.Black));

        // 配置底部导航栏样式
        BottomNavBarStyle bottomNavBarStyle = new BottomNavBarStyle();
        // The bottom bar background is a literal color rather than a resource, so resource or
        // theme overrides do not reach it.
        bottomNavBarStyle.setBottomNarBarBackgroundColor(Color.parseColor("#EEEEEE"));
        bottomNavBarStyle.setBottomPreviewSelectTextColor(ContextCompat.getColor(context, R.color.Black));
        bottomNavBarStyle.setBottomPreviewNormalTextColor(ContextCompat.getColor(context, R.color.Grey));
        // Runs after the earlier call with Black, so this value is the one that stays.
        bottomNavBarStyle.setBottomPreviewSelectTextColor(ContextCompat.getColor(context, R.color.colorPrimary));
        bottomNavBarStyle.setCompleteCountTips(false);

        bottomNavBarStyle.setBottomEditorTextColor(ContextCompat.getColor(context, R.color.Black));
        bottomNavBarStyle.setBottomOriginalTextColor(ContextCompat.getColor(context, R.color.Black));

        // 配置主选择样式
        SelectMainStyle selectMainStyle = new SelectMainStyle();
        selectMainStyle.setStatusBarColor(ContextCompat.getColor(context, R.color.mainTrans));
        selectMainStyle.setDarkStatusBarBlack(true);
        selectMainStyle.setSelectNormalTextColor(ContextCompat.getColor(context, R.color.Grey));
        selectMainStyle.setSelectTextColor(ContextCompat.getColor(context, R.color.colorPrimary));
        selectMainStyle.setSelectText(context.getString(R.string.no_data));
        selectMainStyle.setMainListBackgroundColor(ContextCompat.getColor(context, R.color.mainTrans));

        // 设置样式到 PictureSelectorStyle
        mainUIStyle.setTitleBarStyle(titleBarStyle);
        mainUIStyle.setBottomBarStyle(bottomNavBarStyle);
        mainUIStyle.setSelectMainStyle(selectMainStyle);

        return mainUIStyle;

    }
}

package com.dradetra.PictureSelector;

import android.content.Context;
import android.graphics.Color;

import androidx.core.content.ContextCompat;

import com.dradetra.R;
import com.luck.picture.lib.style.BottomNavBarStyle;
import com.luck.picture.lib.style.PictureSelectorStyle;
import com.luck.picture.lib.style.SelectMainStyle;
import com.luck.picture.lib.style.TitleBarStyle;

/**
 * Builds the picker style from app resources; colors are resolved against the given context, so
 * they follow its theme.
 */
public class UIStyle {

    /**
     * Returns a new style object on every call; no instance is shared between callers.
     */
    public static PictureSelectorStyle create(Context context) {
        // 创建一个新的样式
        PictureSelectorStyle mainUIStyle = new PictureSelectorStyle();

        // 配置标题栏样式
        TitleBarStyle titleBarStyle = new TitleBarStyle();
        titleBarStyle.p = ContextCompat.b(context, R.color.mainTrans);
        titleBarStyle.u = R.drawable.icon_up;
        titleBarStyle.k = R.drawable.icon_cross_24;
        titleBarStyle.o = ContextCompat.b(context, R.color.White);
        titleBarStyle.A = ContextCompat.b(context, R.color.Black);

        // 配置底部导航栏样式
        BottomNavBarStyle bottomNavBarStyle = new BottomNavBarStyle();
        bottomNavBarStyle.j = (Color.parseColor("#EEEEEE"));
        bottomNavBarStyle.q = ContextCompat.b(context, R.color.Black);
        bottomNavBarStyle.o = ContextCompat.b(context, R.color.Grey);
        // Runs after the earlier assignment to q, so this value is the one that stays.
        bottomNavBarStyle.q = ContextCompat.b(context, R.color.colorPrimary);
        bottomNavBarStyle.B = false;

        bottomNavBarStyle.t = ContextCompat.b(context, R.color.Black);
        bottomNavBarStyle.x = ContextCompat.b(context, R.color.Black);

        // 配置主选择样式
        SelectMainStyle selectMainStyle = new SelectMainStyle();
        selectMainStyle.j = ContextCompat.b(context, R.color.mainTrans);
        selectMainStyle.l = true;
        selectMainStyle.B = ContextCompat.b(context, R.color.Grey);
        selectMainStyle.F = ContextCompat.b(context, R.color.colorPrimary);
        selectMainStyle.D = context.getString(R.string.no_data);
        selectMainStyle.y = ContextCompat.b(context, R.color.mainTrans);

        // 设置样式到 PictureSelectorStyle
        mainUIStyle.a = titleBarStyle;
        // Each sub-style is attached by reference after it has been fully configured; later
        // changes to it would still show through.
        mainUIStyle.c = bottomNavBarStyle;
        mainUIStyle.b = selectMainStyle;

        return mainUIStyle;

    }
}

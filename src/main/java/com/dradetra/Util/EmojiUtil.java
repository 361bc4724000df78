package com.dradetra.Util;

import android.content.Context;
import android.content.SharedPreferences;
import android.graphics.Typeface;
import android.text.TextUtils;

import java.io.File;

/**
 * Emoji 字体：EmojiManageActivity 在 share_HabitFormation 中记录所用字体（emojiType：0 系统，1 谷歌，
 * 2 火狐）及下载好的字体文件路径（googleEmojiPath、firefoxEmojiPath）。
 */
public final class EmojiUtil {

    /** The font file read last, when it was written, and its font: rows bind the same font again and again. */
    private static String cachedPath;
    private static long cachedModified;
    private static Typeface cachedTypeface;

    private EmojiUtil() {
    }

    /** The font chosen in the emoji settings. */
    public static Typeface getTypeface(Context context) {
        return getTypeface(context, prefs(context).getInt("emojiType", 0));
    }

    /** The font of an emoji type; the system default when the type is 0 or its file is missing. */
    public static synchronized Typeface getTypeface(Context context, int emojiType) {
        // Any type other than 1 or 2 has no key and gets the system font.
        String key = emojiType == 1 ? "googleEmojiPath" : emojiType == 2 ? "firefoxEmojiPath" : null;
        String path = key == null ? null : prefs(context).getString(key, "");
        if (TextUtils.isEmpty(path) || !new File(path).exists()) {
            return Typeface.DEFAULT;
        }
        long modified = new File(path).lastModified();
        // Comparing lastModified too makes a font downloaded again to the same path be read anew.
        // The method is synchronized so the three cached fields change together.
        if (!path.equals(cachedPath) || modified != cachedModified) {
            cachedTypeface = Typeface.createFromFile(path);
            cachedPath = path;
            cachedModified = modified;
        }
        return cachedTypeface;
    }

    private static SharedPreferences prefs(Context context) {
        return context.getSharedPreferences("share_HabitFormation", Context.MODE_PRIVATE);
    }
}

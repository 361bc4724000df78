/*
 * Stores cover gradients with LitePal. reset rebuilds the table from PRESETS. Lookups find a row
 * by its createTime or by its exact colour list, which getColors returns in the same two- or
 * three-item form.
 */
package com.dradetra.DataBase;

import android.text.TextUtils;

import java.util.ArrayList;
import java.util.List;

import org.litepal.LitePal;
import org.litepal.crud.LitePalSupport;

/**
 * 渐变色封面数据表bean：两到三种颜色（"#RRGGBB"），thirdColor 可为空。
 */
public class Table_GradientColor extends LitePalSupport {
    private int id;
    private String createTime;
    private String firstColor;
    private String secondColor;
    private String thirdColor;

    /** 预设渐变色 */
    private static final String[][] PRESETS = {
            {"#F44336", "#FF9800", "#FFEB3B"},
            {"#4CAF50", "#009688", "#00BCD4"},
            {"#2196F3", "#3F51B5", "#9C27B0"},
            {"#E91E63", "#9C27B0", "#673AB7"},
            {"#FFC107", "#FF5722", "#795548"},
            {"#8BC34A", "#CDDC39", "#FFEB3B"},
    };

    public Table_GradientColor() {
    }

    /**
     * colors must hold at least two entries; a third is optional, and any entries beyond it are
     * dropped.
     */
    private Table_GradientColor(String createTime, String... colors) {
        this.createTime = createTime;
        this.firstColor = colors[0];
        this.secondColor = colors[1];
        this.thirdColor = colors.length > 2 ? colors[2] : null;
    }

    /** Replaces all gradients with the presets. */
    public static void reset() {
        LitePal.deleteAll(Table_GradientColor.class);
        List<Table_GradientColor> list = new ArrayList<>();
        // Each preset gets now + i as its createTime, so the rows get distinct keys in preset
        // order; a base of 1000 would give 1000 to 1005.
        long now = System.currentTimeMillis();
        for (int i = 0; i < PRESETS.length; i++) {
            list.add(new Table_GradientColor(String.valueOf(now + i), PRESETS[i]));
        }
        LitePal.saveAll(list);
    }

    public static Table_GradientColor getByCreateTime(String createTime) {
        return LitePal.where("createTime = ?", createTime).findFirst(Table_GradientColor.class);
    }

    /** The gradient with exactly these colours, or null. */
    public static Table_GradientColor getByColors(String[] colors) {
        if (colors == null || colors.length < 2) return null;
        String third = colors.length > 2 ? colors[2] : null;
        // An empty or missing third colour matches rows whose thirdColor is null or empty, since
        // both mean a two-colour gradient; otherwise all three colours must match.
        return TextUtils.isEmpty(third)
                ? LitePal.where("firstColor = ? and secondColor = ? and (thirdColor is null or thirdColor = '')",
                        colors[0], colors[1]).findFirst(Table_GradientColor.class)
                : LitePal.where("firstColor = ? and secondColor = ? and thirdColor = ?",
                        colors[0], colors[1], third).findFirst(Table_GradientColor.class);
    }

    /** The two or three colours, first to last. */
    public String[] getColors() {
        // An empty thirdColor counts as absent, so such a row returns two colours, matching how
        // getByColors treats it.
        return TextUtils.isEmpty(thirdColor) ? new String[]{firstColor, secondColor}
                : new String[]{firstColor, secondColor, thirdColor};
    }

    public String getCreateTime() {
        return createTime;
    }
}

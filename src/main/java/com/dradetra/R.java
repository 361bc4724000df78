package com.dradetra;

public final class R {

    public static final class anim {
    }

    public static final class array {
    }

    public static final class animator {
    }

    public static final class integer {
    }

    public static final class id {
    }

    public static final class interpolator {
    }

    public static final class menu {
    }

    public static final class string {
    }

    public static final class attr {
    }

    public static final class bool {
    }

    public static final class color {
    }

    public static final class style {
    }

    public static final class dimen {
    }

    public static final class drawable {
    }

    public static final class font {
    }

    public static final class layout {
    }

    public static final class mipmap {
    }

    public static final class xml {
    }

    public static final class plurals {
    }

    public static final class raw {
    }

    public static final class styleable {

        public static final int[] guidelineTitleAttrs = {2130969807, 2130969833, 2130969867};
        public static final int[] colorScaleAttrs = {2130968614, 2130968752, 2130968753, 2130970160};
        public static final int[] paddedTitleAttrs = {2130968971, 2130968972, 2130968973, 2130969815, 2130969816, 2130969817};
        public static final int[] blockColumnAttrs = {2130968806, 2130968807, 2130968994, 2130969457, 2130969479, 2130969651,
                2130969652, 2130969653, 2130969668};
        public static final int[] firstTitleAttrs = {2130969090, 2130969091, 2130969809, 2130969810};
        public static final int[] endTitleImageAttrs = {2130969089, 2130969092, 2130969093, 2130969094, 2130969095, 2130969096,
                2130969097, 2130969098, 2130969099, 2130969100, 2130969101, 2130969102, 2130969103, 2130969104,
                2130969808, 2130969858, 2130969860, 2130969861, 2130969862, 2130969863, 2130969864, 2130969865,
                2130969866, 2130969869, 2130969878, 2130969879, 2130969880, 2130969881};
        public static final int[] checkedTitleAttrs = {2130969524, 2130969525, 2130969867, 2130969891};
        public static final int[] imageSubjectAttrs = {2130969609, 2130969610, 2130969807, 2130969867};
        public static final int[] barChartAttrs = {2130969754, 2130969755, 2130969756, 2130969757, 2130969824, 2130969828,
                2130969859, 2130969875};
        public static final int[] subjectPositionAttrs = {2130969867, 2130970046};
        public static final int[] bottomBlockAttrs = {2130969807, 2130969867, 2130969871, 2130969872, 2130970196, 2130970197,
                2130970198, 2130970199};
    }
}

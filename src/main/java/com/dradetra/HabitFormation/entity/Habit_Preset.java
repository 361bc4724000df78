/*
 * An immutable holder for one preset store habit; the three fields are set once in the constructor
 * and then read directly.
 */
package com.dradetra.HabitFormation.entity;

/**
 * 习惯商店里的预设习惯：图标、名称和描述，来自 R.array.h*_icon / h*_content / h*_describe。
 */
public class Habit_Preset {
    public final String iconText;
    public final String content;
    public final String describe;

    public Habit_Preset(String icon, String content, String describe) {
        this.iconText = icon;
        this.content = content;
        this.describe = describe;
    }
}

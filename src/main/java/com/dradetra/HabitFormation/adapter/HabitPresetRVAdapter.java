/*
 * Builds a list of preset habits from string-array resources chosen by loc, and shows each
 * preset's icon, title and description. For loc 0 to 5 the constructor reads three parallel
 * arrays, turns each index into a Habit_Preset and appends it. It then registers an EmojiManager
 * listener that sends font payloads to all rows. The full convert always uses the emoji typeface
 * for the icon, and the payload convert switches between the font for a given position and the
 * default.
 */
package com.dradetra.HabitFormation.adapter;

import android.content.Context;
import android.graphics.Typeface;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.util.Pair;

import com.dradetra.R;
import com.dradetra.HabitFormation.entity.Habit_Preset;
import com.dradetra.HabitFormation.manager.EmojiManager;
import com.dradetra.HabitFormation.manager.listener.EmojiOnchangeListener;
import com.dradetra.HabitFormation.viewHolder.VH_habit_preset;
import com.dradetra.Util.ArrayUtils;
import com.dradetra.Util.EmojiUtil;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;

import java.util.Iterator;
import java.util.List;

public class HabitPresetRVAdapter extends BaseQuickAdapter<Habit_Preset, VH_habit_preset> {
    /**
     * Context given at construction, used to read the preset string arrays.
     */
    public Context context;
    public EmojiOnchangeListener emojiListener;

    public HabitPresetRVAdapter(@Nullable List<Habit_Preset> list, @NonNull Context context, int loc) {
        super(R.layout.rv_item_habit_preset, list);
        this.context = context;
        // The arrays start empty, so a loc outside 0 to 5 matches no case and the loop below adds
        // nothing.
        String[] tIcon = new String[0], tContent = new String[0], tDescribe = new String[0];
        switch (loc) {
            case 0:
                // Each case reads three arrays matched by index (icon, content and description)
                // for one loc value.
                tIcon = context.getResources().getStringArray(R.array.hs_icon);
                tContent = this.context.getResources().getStringArray(R.array.hs_content);
                tDescribe = this.context.getResources().getStringArray(R.array.hs_describe);
                break;
            case 1:
                tIcon = context.getResources().getStringArray(R.array.hw_icon);
                tContent = this.context.getResources().getStringArray(R.array.hw_content);
                tDescribe = this.context.getResources().getStringArray(R.array.hw_describe);
                break;
            case 2:
                tIcon = context.getResources().getStringArray(R.array.hg_icon);
                tContent = this.context.getResources().getStringArray(R.array.hg_content);
                tDescribe = this.context.getResources().getStringArray(R.array.hg_describe);
                break;
            case 3:
                tIcon = context.getResources().getStringArray(R.array.he_icon);
                tContent = this.context.getResources().getStringArray(R.array.he_content);
                tDescribe = this.context.getResources().getStringArray(R.array.he_describe);
                break;
            case 4:
                tIcon = context.getResources().getStringArray(R.array.hc_icon);
                tContent = this.context.getResources().getStringArray(R.array.hc_content);
                tDescribe = this.context.getResources().getStringArray(R.array.hc_describe);
                break;
            case 5:
                tIcon = context.getResources().getStringArray(R.array.hp_icon);
                tContent = this.context.getResources().getStringArray(R.array.hp_content);
                tDescribe = this.context.getResources().getStringArray(R.array.hp_describe);
                break;
        }
        // Each index i becomes one preset from tIcon[i], tContent[i] and tDescribe[i]. The count
        // is the shorter of tContent and tIcon; for example, 8 icons and 10 contents yield 8
        // presets.
        for (int i = 0, max = Math.min(tContent.length, tIcon.length); i < max; ++i) {
            // Presets are appended after any items already in the list handed to the constructor.
            getData().add(new Habit_Preset(tIcon[i], tContent[i], tDescribe[i]));
        }
        // Listener registered with EmojiManager; it reaches this adapter's rows only through
        // payload notifications.
        emojiListener = new EmojiOnchangeListener(){

            @Override
            public void onSelected(int pos) {
                // An empty list gets no notify. Otherwise all rows receive Pair(102, pos); with 6
                // presets, that is positions 0 to 5.
                if (!ArrayUtils.isEmpty(getData())) {
                    notifyItemRangeChanged(0, getData().size(), new Pair(102, pos));
                }
            }

            @Override
            public void apply(int pos) {
                if (!ArrayUtils.isEmpty(getData())) {
                    // Broadcasts code 101 with pos, so every preset icon takes the font for that
                    // position.
                    notifyItemRangeChanged(0, getData().size(), new Pair(101, pos));
                }
            }
        };
        EmojiManager.getInstance().addListener(emojiListener);
    }

    @Override
    public void convert(VH_habit_preset baseViewHolder, Habit_Preset o) {
        VH_habit_preset vh = (VH_habit_preset) baseViewHolder;
        Habit_Preset bean = (Habit_Preset) o;
        // Unlike the habit lists, presets always get the emoji typeface here, whatever iconText
        // holds.
        vh.tv_icon.setTypeface(EmojiUtil.getTypeface(getContext()));
        vh.tv_icon.setText(bean.iconText);
        vh.tv_content.setText(bean.content);
        vh.tv_describe.setText(bean.describe);
    }

    @Override
    public void convert(@NonNull VH_habit_preset baseViewHolder, Habit_Preset o, @NonNull List<?> list) {
        VH_habit_preset vh = (VH_habit_preset) baseViewHolder;
        // The base payload convert runs first, and then each payload is handled. Non-Pair values,
        // pairs that are not two Integers, and codes other than 101 or 102 are skipped.
        super.convert(vh, (Habit_Preset) o, list);
        Iterator iterator = list.iterator();
        while (iterator.hasNext()) {
            Object obj = iterator.next();
            if (obj instanceof Pair) {
                Pair pair = (Pair) obj;
                if (pair.first instanceof Integer && pair.second instanceof Integer) {
                    // 101: apply the emoji font, 102: fall back to the default font
                    int code = (Integer) pair.first;
                    int pos = (Integer) pair.second;
                    if (code == 101) {
                        // For code 101 the icon takes the emoji font for pos, with no check on the
                        // icon text.
                        vh.tv_icon.setTypeface(EmojiUtil.getTypeface(getContext(), pos));
                    }else if (code == 102) {
                        vh.tv_icon.setTypeface(Typeface.DEFAULT);
                    }
                }
            }
        }
    }
}

/*
 * Bottom popup that shows nine white-noise choices in a three-column grid and plays the saved
 * choice. onCreate opens the "share_TomatoClock" preferences and builds the adapter, whose
 * constructor pairs each type code with its name and icon and reads the saved type under
 * "whiteNoise_type". When the saved item is bound, the adapter marks it selected so the
 * selected-state color lists apply, and starts looping its sound through Tomato_whiteNoise_Player.
 * Dismissing the popup releases that player. A WhiteNoiseSelectListener can be passed to the
 * constructor or setter and is kept in noiseListener.
 */
package com.dradetra.Tomato.dialog;

import android.content.Context;
import android.content.SharedPreferences;
import android.content.res.ColorStateList;

import androidx.annotation.DrawableRes;
import androidx.annotation.NonNull;
import androidx.annotation.RawRes;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import app.dispatch.FocusTimeClickListener;

import app.listeners.ClickDispatcher;

import com.dradetra.R;
import com.dradetra.Tomato.Tomato_whiteNoise_Player;
import com.dradetra.Tomato.viewHolder.VH_whiteNoise;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.lxj.xpopup.core.BottomPopupView;

import java.util.Objects;

/**
 * 选择白噪音弹窗
 */
public class Tomato_dialog_whiteNoise extends BottomPopupView {

    public RecyclerView recyclerView;
    /**
     * Null until onCreate runs, and the adapter constructor reads it, so the adapter can only be
     * built after onCreate has assigned it.
     */
    public SharedPreferences prefs;
    public SharedPreferences.Editor prefsEditor;
    public WhiteNoiseSelectListener noiseListener;
    /**
     * Parallel to noiseTypes: the name at index i belongs to the code at index i, for example
     * index 0 gives "静音" with 101. The adapter reads nine entries from both arrays, so they must
     * keep the same order and hold at least nine entries.
     */
    public String noiseNames[] = new String[]{  //对应id
            "静音", "黑板粉笔", "切菜", "森林", "雷雨天", "篝火", "钟表", "海浪", "溪流"
    };
    public int noiseTypes[] = new int[]{
            101, 102, 103, 104, 105, 106, 107, 108, 109
    };

    public Tomato_dialog_whiteNoise(@NonNull Context context) {
        super(context);
    }

    public Tomato_dialog_whiteNoise(@NonNull Context context, WhiteNoiseSelectListener listener) {
        super(context);
        this.noiseListener = listener;
    }

    public void setNoiseSelectListener(WhiteNoiseSelectListener listener){
        this.noiseListener = listener;
    }


    @Override
    public int getImplLayoutId() {
        // Returns the layout as a literal resource id rather than through R.layout.
        return 2131558547;
    }

    @Override
    public void onCreate() {
        prefs = getContext().getSharedPreferences("share_TomatoClock", Context.MODE_PRIVATE);
        prefsEditor = prefs.edit();
        recyclerView = findViewById(R.id.noise_rv);
        // Three columns for nine items gives three full rows.
        recyclerView.setLayoutManager(new GridLayoutManager(getContext(), 3, RecyclerView.VERTICAL, false));
        // Must come after the prefs assignment above, because the adapter constructor reads the
        // saved type from prefs.
        WhiteNoiseRVAdapter adapter = new WhiteNoiseRVAdapter(2131558617);
        recyclerView.setAdapter(adapter);
    }

    @Override
    public void onDismiss() {
        // Releases the shared player instance, which stops the looping sound that convert started
        // for the selected item.
        Tomato_whiteNoise_Player.getInstance(getContext()).release();
    }

    /**
     * item对应的数据类
     */
    public class WhiteNoiseItem {
        public @DrawableRes int iconRes;
        public String title;
        public @RawRes int type;

        /**
         * Leaves iconRes at 0 and title null. Equality uses only type, so this is enough for a
         * lookup key.
         */
        public WhiteNoiseItem(int type) {
            this.type = type;
        }

        public WhiteNoiseItem(int iconRes, String title, int type) {
            this.iconRes = iconRes;
            this.title = title;
            this.type = type;
        }

        /**
         * Two items are equal when their type codes match, even if their icon or title differ.
         */
        @Override
        public boolean equals(Object obj) {
            if (this == obj) {
                return true;
            }
            // The exact-class check means an instance of a subclass never equals a plain item.
            if (obj == null || getClass() != obj.getClass()) {
                return false;
            }
            WhiteNoiseItem that = (WhiteNoiseItem) obj;
            return type == that.type;
        }

        @Override
        public int hashCode() {
            // Hashes only type, which keeps hashCode consistent with equals.
            return Objects.hash(type);
        }
    }

    /**
     * 用户选择了白噪音
     */
    public interface WhiteNoiseSelectListener {
        /**
         * 用户选择白噪音
         *
         * @param type 白噪音类型
         */
        void onSelect2(int type);
    }

    public class WhiteNoiseRVAdapter extends BaseQuickAdapter<WhiteNoiseItem, VH_whiteNoise> {

        /**
         * The 0 only lasts until the end of the constructor, where it is replaced by the saved
         * value.
         */
        public int selectedType = 0;  //选中的类型
        public final Tomato_dialog_whiteNoise whiteNoiseDialog = Tomato_dialog_whiteNoise.this;
        public final ColorStateList bgTint;
        public final ColorStateList iconTint;
        public final ColorStateList textColor;

        public WhiteNoiseRVAdapter(int layoutResId) {
            // Starts with no data list, and the loop below fills it.
            super(layoutResId, null);
            // Nine is the length of noiseTypes and noiseNames. For example, i = 3 adds type 104
            // with the name "森林" and the icon from getIconRes(104).
            for (int i = 0; i < 9; i++) {
                addData(new WhiteNoiseItem(getIconRes(noiseTypes[i]), noiseNames[i], noiseTypes[i]));
            }
            // A ColorStateList uses the first state set that matches. The selected entry comes
            // first, and the second entry covers every view that is not selected.
            bgTint = new ColorStateList(
                    new int[][]{
                            new int[]{android.R.attr.state_selected}, // 选中
                            new int[]{-android.R.attr.state_selected}
                    },
                    new int[]{
                            getResources().getColor(2131100591),
                            getResources().getColor(2131099815)
                    }
            );
            iconTint = new ColorStateList(
                    new int[][]{
                            new int[]{android.R.attr.state_selected}, // 选中
                            new int[]{-android.R.attr.state_selected}
                    },
                    new int[]{
                            getResources().getColor(2131100965),
                            getResources().getColor(2131099814)
                    }
            );
            textColor = new ColorStateList(
                    new int[][]{
                            new int[]{android.R.attr.state_selected}, // 选中
                            new int[]{-android.R.attr.state_selected}
                    },
                    new int[]{
                            getResources().getColor(2131100591),
                            getResources().getColor(2131099698)
                    }
            );
            // With nothing saved, the default 101 selects the first item, "静音".
            selectedType = prefs.getInt("whiteNoise_type", 101);
        }

        @Override
        public void convert(@NonNull VH_whiteNoise holder, WhiteNoiseItem item) {
            VH_whiteNoise holder_ = holder;
            holder_.btn_icon.setIconResource(item.iconRes);
            holder_.btn_icon.setIconTint(iconTint);
            holder_.btn_icon.setBackgroundTintList(bgTint);
            holder_.tv_title.setText(item.title);
            holder_.tv_title.setTextColor(textColor);
            // The selected flag is what switches the three color lists above between their two
            // colors.
            holder_.btn_icon.setSelected(selectedType == item.type);
            holder_.tv_title.setSelected(selectedType == item.type);
            // This runs each time the selected item is bound, so a rebind calls playNoise again
            // for the same type.
            if (selectedType == item.type) {
                Tomato_whiteNoise_Player.playNoise(getContext(), item.type).startLooping();
            }
            // Holders are reused, so both click listeners are set again on every bind for the
            // current item.
            holder_.itemView.setOnClickListener(new ClickDispatcher(holder_));
            holder_.btn_icon.setOnClickListener(new FocusTimeClickListener(this, item, holder_));
        }

    }

    /**
     * 根据声音的值拿到对应的图标资源
     *
     * @param t 声音的值
     * @return 资源id
     */
    public static @DrawableRes int getIconRes(int t) {
        // Codes 102 to 109 each map to their own drawable. Code 101, and any value outside that
        // range, falls through to the default icon.
        switch (t) {
            case 102: {
                return 2131230990;
            }
            case 103: {
                return 2131231013;
            }
            case 104: {
                return 2131231349;
            }
            case 105: {
                return 2131231343;
            }
            case 106: {
                return 2131230991;
            }
            case 107: {
                return 2131231003;
            }
            case 108: {
                return 2131231355;
            }
            case 109: {
                return 2131231122;
            }
            default: {
                return 2131231100;
            }
        }
    }
}

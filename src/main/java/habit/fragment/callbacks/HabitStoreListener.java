/*
 * Serves Habit_StorePage_Fragment both as an item-click listener for its preset list and as an
 * activity-result callback. A click turns the chosen preset into an Intent for HabitAddActivity
 * and starts it through the fragment's activityLauncher. A result with code RESULT_OK ends the
 * fragment's host activity.
 */
package habit.fragment.callbacks;

import android.content.Intent;
import android.view.View;

import androidx.activity.result.ActivityResult;
import androidx.activity.result.ActivityResultCallback;

import com.dradetra.Base.BaseFragment;
import com.dradetra.HabitFormation.activity.HabitAddActivity;
import com.dradetra.HabitFormation.entity.Habit_Preset;
import com.dradetra.HabitFormation.fragment.Habit_StorePage_Fragment;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.listener.OnItemClickListener;

import java.util.Objects;

public final class HabitStoreListener implements ActivityResultCallback, OnItemClickListener {
    public final Habit_StorePage_Fragment fragment;

    @Override
    public void onActivityResult(Object result) {
        BaseFragment self = this.fragment;
        ActivityResult activity = (ActivityResult) result;
        int defaultValue = Habit_StorePage_Fragment.DEFAULT_VALUE;

        Objects.requireNonNull(self);
        if (activity.getResultCode() == android.app.Activity.RESULT_OK) {
            // 结果为 RESULT_OK 时结束所在的 Activity
            self.activity.finish();
        }
    }

    @Override
    public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
        Habit_StorePage_Fragment self = this.fragment;
        // position indexes presetAdapter's data directly, so it has to match the list the adapter
        // currently holds.
        Habit_Preset preset = self.presetAdapter.getData().get(position);
        Intent intent = new Intent(self.requireContext(), HabitAddActivity.class);
        intent.putExtra("icon", preset.iconText);
        intent.putExtra("content", preset.content);
        // The preset's describe text travels under the key "mantra", so the receiving side has to
        // read that key rather than one named after the field.
        intent.putExtra("mantra", preset.describe);
        // 启动习惯添加 Activity
        self.activityLauncher.launch(intent, null);
    }

    public HabitStoreListener(Habit_StorePage_Fragment self, int type) {
        this.fragment = self;
    }
}

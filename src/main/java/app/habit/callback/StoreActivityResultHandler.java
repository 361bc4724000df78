/*
 * Acts as the habit store screen's result callback and toolbar menu listener. When a child
 * activity returns RESULT_OK, the store screen closes too. The emoji-list menu item opens
 * EmojiManageActivity.
 */
package app.habit.callback;

import android.app.Activity;
import android.content.Intent;
import android.view.MenuItem;

import androidx.activity.result.ActivityResult;
import androidx.activity.result.ActivityResultCallback;
import androidx.appcompat.widget.Toolbar;

import com.dradetra.HabitFormation.activity.EmojiManageActivity;
import com.dradetra.HabitFormation.activity.HabitStoreActivity;
import com.dradetra.R;

public final class StoreActivityResultHandler implements ActivityResultCallback, Toolbar.OnMenuItemClickListener {
    public final HabitStoreActivity activity;

    /**
     * The int argument is neither stored nor used.
     */
    public StoreActivityResultHandler(HabitStoreActivity habitStoreActivity, int i) {
        activity = habitStoreActivity;
    }

    // 子页面返回结果时执行
    @Override
    public void onActivityResult(Object o) {
        if (((ActivityResult) o).getResultCode() == Activity.RESULT_OK) { // 关闭此页面
            activity.finish();
        }
    }

    // Toolbar 的menu 点击事件，目前只有一项（List项进Emoji管理Activity）
    @Override
    public boolean onMenuItemClick(MenuItem item) {
        if (item.getItemId() == R.id.activity_store_show_emoji_list) {
            // 自定义Emoji管理
            activity.startActivity(new Intent(activity, EmojiManageActivity.class));
        }
        // Returns false for every item, including the one it handled.
        return false;
    }
}

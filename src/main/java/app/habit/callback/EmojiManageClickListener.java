/*
 * Routes each click on the emoji font screen by the mode fixed at construction: a sample dialog,
 * choosing or applying one of two fonts, starting a font download, or closing the screen. The font
 * choice is stored as the "emojiType" integer in the activity's preferences editor and then
 * announced through the EmojiManager singleton. Downloads save into an EmojiTTF folder under the
 * app's external files directory and report to a per-font listener that is handed the target file.
 */
package app.habit.callback;

import android.view.View;

import androidx.appcompat.app.AlertDialog;

import app.listeners.ClickDispatcher;

import com.dradetra.R;
import com.dradetra.HabitFormation.activity.EmojiManageActivity;
import com.dradetra.HabitFormation.activity.FirefoxEmojiDownloadListener;
import com.dradetra.HabitFormation.activity.GoogleEmojiDownloadListener;
import com.dradetra.HabitFormation.manager.EmojiManager;
import com.dradetra.Util.Utils;
import com.google.android.material.dialog.MaterialAlertDialogBuilder;
import com.ixuea.android.downloader.domain.DownloadInfo;

import java.io.File;
import java.util.Objects;

//Emoji 字体管理按钮点击
public final class EmojiManageClickListener implements View.OnClickListener {
    public final EmojiManageActivity activity;
    public final int mode;

    /**
     * Whatever the mode, the switch's lone default branch stores the activity, so every instance
     * holds it.
     */
    public EmojiManageClickListener(EmojiManageActivity activity, int mode) {
        this.mode = mode;
        switch (mode) {
            default: {
                this.activity = activity;
            }
        }
    }

    @Override
    public final void onClick(View view) {
        switch (mode) {
            case 0: {
                EmojiManageActivity activity = this.activity;
                Objects.requireNonNull(activity);
                // The sample sheet is built and shown only when Utils.isFastClick returns true;
                // otherwise the click does nothing.
                if (Utils.isFastClick()) {
                    View sheet = View.inflate(activity, R.layout.layout_bottom_emojisample, null);
                    AlertDialog alertDialog = new MaterialAlertDialogBuilder(activity).setView(sheet).create();
                    // The sheet's OK button gets a ClickDispatcher built around this same dialog.
                    sheet.findViewById(R.id.BottomSheet_ok).setOnClickListener(new ClickDispatcher(alertDialog));
                    alertDialog.show();
                }
                break;
            }
            case 1: {
                // Modes 1 and 5 reset emojiType to 0 and only call notifyChanged, with 1 or 2
                // respectively, while modes 2 and 6 store type 1 or 2 and call notifyApply with
                // the same number.
                activity.preferencesEditor.putInt("emojiType", 0).commit();
                EmojiManager.getInstance().notifyChanged(1);
                break;
            }
            case 2: {
                activity.preferencesEditor.putInt("emojiType", 1).commit();
                EmojiManager.getInstance().notifyApply(1);
                break;
            }
            case 3: {
                EmojiManageActivity activity = this.activity;
                Objects.requireNonNull(activity);
                if (Utils.isFastClick()) {
                    // Detaching the Google button's click listener keeps a second tap from
                    // starting the same download again; nothing here puts a listener back.
                    activity.googleButton.setOnClickListener(null);
                    File save = new File(activity.getExternalFilesDir(null) + "/EmojiTTF/emoji_android.ttf");
                    // mkdirs creates the EmojiTTF folder when it is missing so the download has a
                    // directory to write into; its result is not checked.
                    if (!save.getParentFile().exists()) {
                        save.getParentFile().mkdirs();
                    }
                    DownloadInfo.Builder builder = new DownloadInfo.Builder();
                    builder.setUrl(activity.getString(R.string.emoji_google_url));
                    builder.setPath(save.getAbsolutePath());
                    DownloadInfo info = builder.build();
                    // The listener is given the same File the download writes to.
                    info.setDownloadListener(new GoogleEmojiDownloadListener(activity, save));
                    activity.downloadManager.download(info);
                }
                break;
            }
            case 4: {
                // Mode 4 just closes the screen.
                activity.finish();
                break;
            }
            case 5: {
                activity.preferencesEditor.putInt("emojiType", 0).commit();
                EmojiManager.getInstance().notifyChanged(2);
                break;
            }
            case 6: {
                activity.preferencesEditor.putInt("emojiType", 2).commit();
                EmojiManager.getInstance().notifyApply(2);
                break;
            }
            default: {
                EmojiManageActivity activity = this.activity;
                Objects.requireNonNull(activity);
                if (Utils.isFastClick()) {
                    // Same flow as mode 3, but with the Firefox button, file name, URL and
                    // listener class.
                    activity.firefoxButton.setOnClickListener(null);
                    File save = new File(activity.getExternalFilesDir(null) + "/EmojiTTF/emoji_firefox.ttf");
                    if (!save.getParentFile().exists()) {
                        save.getParentFile().mkdirs();
                    }
                    DownloadInfo.Builder builder = new DownloadInfo.Builder();
                    builder.setUrl(activity.getString(R.string.emoji_firefox_url));
                    builder.setPath(save.getAbsolutePath());
                    DownloadInfo info = builder.build();
                    info.setDownloadListener(new FirefoxEmojiDownloadListener(activity, save));
                    activity.downloadManager.download(info);
                }
            }
        }
    }
}

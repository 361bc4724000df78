/*
 * Looks up the remote size of one emoji font file and hands the result to an EmojiStatusUpdater
 * posted through the activity's handler, so the status text and button are set by that posted
 * runnable rather than by this run. Mode 0 checks the Google font URL and other modes the Firefox
 * one.
 */
package app.habit.callback;

import com.dradetra.R;
import com.dradetra.HabitFormation.activity.EmojiManageActivity;
import com.dradetra.Util.FileUtils;

import java.util.Objects;

public final class EmojiFontDownloadTask implements Runnable{
    public final EmojiManageActivity activity;
    public final int mode;

    public EmojiFontDownloadTask(EmojiManageActivity activity, int mode) {
        this.mode = mode;
        this.activity = activity;
    }
    @Override
    public final void run() {
        switch (mode) {
            case 0: {
                EmojiManageActivity activity = this.activity;
                Objects.requireNonNull(activity);
                int i = FileUtils.getRemoteFileSize(activity.getString(R.string.emoji_google_url));
                String s = FileUtils.formatFileSize(i);
                // Updater mode 1 falls into its default branch, which writes the Google status
                // row; a size of 0 or less there shows the failure text instead of the formatted
                // size.
                activity.handler.post(new EmojiStatusUpdater(activity, i, s, 1));
                break;
            }
            default: {
                EmojiManageActivity activity = this.activity;
                Objects.requireNonNull(activity);
                int i = FileUtils.getRemoteFileSize(activity.getString(R.string.emoji_firefox_url));
                String s = FileUtils.formatFileSize(i);
                activity.handler.post(new EmojiStatusUpdater(activity, i, s, 0));
            }
        }
    }
}

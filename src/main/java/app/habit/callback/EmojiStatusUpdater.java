/*
 * Writes the outcome of a remote size lookup onto one font row of the emoji screen: mode 0 targets
 * the Firefox status text and button, any other mode the Google ones.
 */
package app.habit.callback;

import com.dradetra.HabitFormation.activity.EmojiManageActivity;

public final class EmojiStatusUpdater implements Runnable{
    public final EmojiManageActivity activity;
    public final String message;
    public final int mode, resultCode;

    public EmojiStatusUpdater(EmojiManageActivity activity, int resultCode, String message, int mode) {
        this.mode = mode;
        this.activity = activity;
        this.resultCode=resultCode;
        this.message=message;
    }
    @Override
    public final void run() {
        String noEmojiMessage = "资源获取失败";
        switch (mode) {
            case 0: {
                // A resultCode above 0 shows message and enables the button; 0 or a negative size
                // shows the failure text and disables the button, so no download can start from
                // it.
                activity.firefoxStatusText.setText(resultCode > 0 ? message : noEmojiMessage);
                activity.firefoxButton.setEnabled(resultCode > 0);
                break;
            }
            default: {
                activity.googleStatusText.setText(resultCode > 0 ? message : noEmojiMessage);
                activity.googleButton.setEnabled(resultCode > 0);
            }
        }
    }
}

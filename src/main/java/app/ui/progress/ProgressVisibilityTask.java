/*
 * Runnable that sets a ContentLoadingProgressBar's visibility directly. Mode 0 hides it with GONE,
 * which also frees its layout space, and any other mode shows it.
 */
package app.ui.progress;

import android.view.View;

import androidx.core.widget.ContentLoadingProgressBar;

public final class ProgressVisibilityTask implements Runnable {
    public final ContentLoadingProgressBar progressBar;
    public final int mode;

    public ProgressVisibilityTask(ContentLoadingProgressBar progressBar, int mode) {
        this.mode = mode;
        this.progressBar = progressBar;
    }

    @Override
    public void run() {
        switch (mode) {
            case 0:
                progressBar.setVisibility(View.GONE);
                break;
            default:
                System.currentTimeMillis();
                progressBar.setVisibility(View.VISIBLE);
                break;
        }
    }
}

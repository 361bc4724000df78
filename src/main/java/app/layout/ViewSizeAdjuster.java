/*
 * Resizes a container and its first child to requested or capped sizes, then queues a follow-up
 * action on the container. run edits the existing layout params of both views using the
 * container's measured size, reapplies both params, and posts the action wrapped in a
 * DispatchRunnable.
 */
package app.layout;

import android.view.View;
import android.view.ViewGroup;

import app.anim.DispatchRunnable;

public final class ViewSizeAdjuster implements Runnable {

    /**
     * The container needs at least one child, and both the container and child 0 need layout
     * params, because run dereferences all three.
     */
    public final ViewGroup container;
    public final int maxWidth;               //盒子最大用空宽度
    public final int width;                  //盒子宽度
    public final int maxHeight;              //盒子最大用空高度
    public final int height;                 //盒子高度
    public final Runnable action;

    public ViewSizeAdjuster(ViewGroup container, int maxWidth, int width, int maxHeight, int height, Runnable action){
        this.container= container;
        this.maxWidth= maxWidth;
        this.width= width;
        this.maxHeight= maxHeight;
        this.height= height;
        this.action= action;
    }

    @Override
    public final void run(){
            final ViewGroup container= this.container;
            final int maxWidth= this.maxWidth;           //盒子最大用空宽度
            final int width= this.width;                 //盒子宽度
            final int maxHeight= this.maxHeight;         //盒子最大用空高度
            final int height= this.height;               //盒子高度
            final Runnable action= this.action;
            final ViewGroup.LayoutParams overlayParams = container.getLayoutParams();
            final View child = container.getChildAt(0);
            final ViewGroup.LayoutParams params = child.getLayoutParams();
            final int currentWidth = container.getMeasuredWidth();
            // A positive cap limits the container to its measured width, and a positive width then
            // overrides both views; e.g. measured 900, cap 600 and width 800 give 600 for both.
            // With no cap, a positive width is copied to both, and zero or less leaves both widths
            // unchanged.
            if(maxWidth > 0){
                overlayParams.width= Math.min(currentWidth, maxWidth);
                // -1 is MATCH_PARENT, so only a match-parent child takes the capped width here.
                if(params.width == -1)
                    params.width = Math.min(currentWidth, maxWidth);
                if(width > 0){
                    overlayParams.width= Math.min(width, maxWidth);
                    params.width = Math.min(width, maxWidth);
                }
            }
            else if(width > 0){
                overlayParams.width = width;
                params.width = width;
            }
            // Height follows the same steps as width, except that a cap alone changes only the
            // container and never the child.
            if(maxHeight > 0){
                overlayParams.height= Math.min(container.getMeasuredHeight(), maxHeight);
                if(height > 0){
                    overlayParams.height= Math.min(height, maxHeight);
                    params.height = Math.min(height, maxHeight);
                }
            }
            else if(height > 0){
                overlayParams.height = height;
                params.height = height;
            }
        child.setLayoutParams(params);
        container.setLayoutParams(overlayParams);
        container.post(new DispatchRunnable(action));
    }
}

/*
 * Swallows every touch on the view it is attached to by always returning true. The shared instance
 * holds no state, so one object can serve any number of views.
 */
package app.tomato.tasks;

import android.view.MotionEvent;
import android.view.View;

import com.dradetra.Tomato.fragment.Tomato_FullScreen_Fragment;

/**
 * 消费触摸事件的监听器
 * 返回 true，使触摸事件不再向下传递
 */
public final class ConsumeTouchListener implements View.OnTouchListener {

    // 单例实例
    public static final ConsumeTouchListener instance = new ConsumeTouchListener();

    @Override
    public boolean onTouch(View v, MotionEvent event) {
        int motionOffScreenTime = Tomato_FullScreen_Fragment.ZERO_VALUE;
        return true;
    }
}

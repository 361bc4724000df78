/*
 * Keeps a cover-select listener registered with the shared CoverSelectManager for as long as a
 * lifecycle lasts. Once this observer is added to an owner's lifecycle, it adds the listener to
 * the manager's listeners collection on ON_CREATE and removes it on ON_DESTROY. The manager is
 * reached through its getInstance() singleton, so every observer shares that one collection.
 */
package app.days.listeners;

import androidx.lifecycle.Lifecycle;
import androidx.lifecycle.LifecycleEventObserver;
import androidx.lifecycle.LifecycleOwner;

import com.dradetra.Days.manager.CoverSelectManager;
import com.dradetra.Days.manager.listener.CoverSelectListener;

/**
 * 封面选择器生命周期监听类
 *
 * 管理可以获取到封面图片选择结果的活动
 * 注册或注销 封面图片选择结果监听器
 */
public final class CoverSelectLifecycleObserver implements LifecycleEventObserver
{
    public final int mode;
    public final CoverSelectListener listener;

    /**
     * The mode is stored, but each mode runs the same add and remove steps below.
     */
    public CoverSelectLifecycleObserver(CoverSelectListener listener, int mode)
    {
        this.mode = mode;
        this.listener = listener;
    }

    @Override
    public void onStateChanged(LifecycleOwner source, Lifecycle.Event event)
    {
        switch (mode)
        {
            case 0:
            {
                // Other events, such as ON_START or ON_PAUSE, fail both tests and leave the
                // collection unchanged.
                if (event == Lifecycle.Event.ON_CREATE)
                {
                    CoverSelectManager.getInstance().listeners.add(listener);
                }
                else if (event == Lifecycle.Event.ON_DESTROY)
                {
                    // Removing the listener on ON_DESTROY pairs with the ON_CREATE add, so the
                    // manager no longer holds the listener after the owner is destroyed.
                    CoverSelectManager.getInstance().listeners.remove(listener);
                }
                break;
            }
            case 1:
            {
                if (event == Lifecycle.Event.ON_CREATE)
                {
                    CoverSelectManager.getInstance().listeners.add(listener);
                }
                else if (event == Lifecycle.Event.ON_DESTROY)
                {
                    CoverSelectManager.getInstance().listeners.remove(listener);
                }
                break;
            }
            default:
            {
                if (event == Lifecycle.Event.ON_CREATE)
                {
                    CoverSelectManager.getInstance().listeners.add(listener);
                }
                else if (event == Lifecycle.Event.ON_DESTROY)
                {
                    CoverSelectManager.getInstance().listeners.remove(listener);
                }
                break;
            }
        }
    }
}

/*
 * Handles touches for either a floating window or the full-screen clock fragment. The constructor
 * that is used fixes kind, and kind decides how target is cast. For the floating window, the event
 * goes to the window's own touch listener. For the fragment, a released touch pops the back-stack
 * entry that the chrono click listener added.
 */
package app.tomato.ui;

import android.view.MotionEvent;
import android.view.View;

import androidx.fragment.app.FragmentManager;

import com.dradetra.Tomato.TomatoFloatingWindow;
import com.dradetra.Tomato.fragment.Tomato_FullScreen_Fragment;

public final class FloatingOrFullScreenTouchListener implements View.OnTouchListener {
	public final Object target;
	public final int kind;
	
	public FloatingOrFullScreenTouchListener(TomatoFloatingWindow window) {
		this.kind = 0;
		this.target = window;
	}
	public FloatingOrFullScreenTouchListener(Tomato_FullScreen_Fragment fragment) {
		this.kind = 1;
		this.target = fragment;
	}
	
	@Override
	public final boolean onTouch(View view, MotionEvent event) {
		boolean tmpRet = false;
		TomatoFloatingWindow.FloatingOnTouchListener listener;
		Tomato_FullScreen_Fragment fragment;
		switch (this.kind) {
		case 0:
			listener = ((TomatoFloatingWindow) this.target).touchListener;
		    // With no touch listener, false is returned, and the event is left unconsumed.
		    if (listener != null) {
		        tmpRet = listener.onTouch(view, event);
		    }
			break;
		default:
			fragment = (Tomato_FullScreen_Fragment) this.target;
		    FragmentManager tmpFragManager = fragment.getParentFragmentManager();
		    // Pops the back stack once when the touch is released, so the full-screen fragment closes;
		    // the event is always consumed.
		    if (event.getActionMasked() == MotionEvent.ACTION_UP) {
		        tmpFragManager.popBackStack();
		    }
		    tmpRet = true;
			break;
		}
		return tmpRet;
	}
}

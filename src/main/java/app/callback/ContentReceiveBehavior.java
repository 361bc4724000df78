/*
 * Provides one shared, stateless content-receive behavior whose onReceiveContent hands back the
 * payload it was given. Under the AndroidX contract, returning the payload rather than null means
 * none of it was consumed here, so the default handling still receives all of it.
 */
package app.callback;

import android.view.View;

import androidx.core.view.ContentInfoCompat;
import androidx.core.view.OnReceiveContentViewBehavior;
import androidx.core.view.ViewCompat;
import androidx.core.view.ViewPropertyAnimatorCompat;

import java.util.WeakHashMap;

public final class ContentReceiveBehavior implements OnReceiveContentViewBehavior {
  /**
   * Shared instance; the class keeps no state, so one object can serve every view.
   */
  public static final ContentReceiveBehavior INSTANCE = new ContentReceiveBehavior();

  @Override // androidx.core.view.OnReceiveContentViewBehavior
  public ContentInfoCompat onReceiveContent(ContentInfoCompat contentInfoCompat) {
    WeakHashMap<View, ViewPropertyAnimatorCompat> weakHashMap = ViewCompat.sViewPropertyAnimatorMap;
    return contentInfoCompat;
  }
}

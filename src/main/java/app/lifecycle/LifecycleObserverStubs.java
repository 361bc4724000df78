/*
 * Static hooks for lifecycle events, one per state from create through stop, each taking an
 * observer and its owner; every body is empty, so a call changes nothing and neither argument is
 * read.
 */
package app.lifecycle;

import androidx.annotation.NonNull;
import androidx.lifecycle.DefaultLifecycleObserver;
import androidx.lifecycle.LifecycleOwner;

/** Empty callbacks for lifecycle state changes. */
public final class LifecycleObserverStubs {

  public static void bindCreate(@NonNull DefaultLifecycleObserver obs, LifecycleOwner lifecycleOwner) {
  }

  public static void bindStart(@NonNull DefaultLifecycleObserver obs, LifecycleOwner lifecycleOwner) {
  }

  public static void bindResume(@NonNull DefaultLifecycleObserver obs, LifecycleOwner lifecycleOwner) {
  }

  public static void bindPause(@NonNull DefaultLifecycleObserver obs, LifecycleOwner lifecycleOwner) {
  }

  public static void bindStop(@NonNull DefaultLifecycleObserver obs, LifecycleOwner lifecycleOwner) {
  }
}

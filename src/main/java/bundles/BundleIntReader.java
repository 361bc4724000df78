/*
 * Reads an int from a Bundle under the key that MediaMetadata.c builds from the index; a missing
 * key yields 0.
 */
package bundles;

import android.os.Bundle;

import com.google.android.exoplayer2.MediaMetadata;

public final class BundleIntReader {
  public static Integer readInt(int i, Bundle bundle) {
    return Integer.valueOf(bundle.getInt(MediaMetadata.c(i)));
  }
}

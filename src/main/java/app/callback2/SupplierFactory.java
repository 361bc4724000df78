/*
 * Supplies a new DefaultLoadControl for kind 0 and a random session id string for any other kind;
 * the two shared static instances cover both kinds.
 */
package app.callback2;

import android.util.Base64;

import com.google.android.exoplayer2.DefaultLoadControl;
import com.google.android.exoplayer2.analytics.DefaultPlaybackSessionManager;
import com.google.common.base.Supplier;

public final class SupplierFactory implements Supplier{
    public static final SupplierFactory loadControlSupplier = new SupplierFactory(0);
    public static final SupplierFactory sessionIdSupplier = new SupplierFactory(1);
    public final int kind;

     public SupplierFactory(int value) {
         this.kind = value;
     }
    @Override
    public final Object get() {
        switch(this.kind) {
            case 0:
                return new DefaultLoadControl();
            default:
                // 12 random bytes as URL-safe Base64 without line wrapping.
                byte[] sessionIdBytes = new byte[12];
                DefaultPlaybackSessionManager.f.nextBytes(sessionIdBytes);
                // Twelve bytes is a multiple of three, so the encoding is exactly 16 characters
                // with no padding.
                return Base64.encodeToString(sessionIdBytes, 10);
        }
    }
}

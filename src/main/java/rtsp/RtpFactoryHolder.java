/*
 * Ignores the factory it receives and always returns null, as its Nullable annotation allows.
 */
package rtsp;

import androidx.annotation.Nullable;

import com.google.android.exoplayer2.source.rtsp.RtpDataChannel;

public final class RtpFactoryHolder {
    @Nullable
    public static RtpDataChannel.Factory clearFactory(RtpDataChannel.Factory factory) {
        return null;
    }
}

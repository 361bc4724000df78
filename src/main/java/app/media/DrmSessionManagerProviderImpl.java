/*
 * DRM session manager provider that ignores the media item and returns the manager given to its
 * constructor on every call to a. Each kind branch returns the same field, so kind has no effect,
 * and a null manager is handed back as null.
 */
package app.media;

import com.google.android.exoplayer2.MediaItem;
import com.google.android.exoplayer2.drm.DrmSessionManager;
import com.google.android.exoplayer2.drm.DrmSessionManagerProvider;

/** Always provides the same DRM session manager. */
public final class DrmSessionManagerProviderImpl implements DrmSessionManagerProvider {
    public final int kind;

    public final DrmSessionManager manager;

    public DrmSessionManagerProviderImpl(DrmSessionManager drmSessionManager, int i) {
        this.kind = i;
        this.manager = drmSessionManager;
    }

    @Override
    public final DrmSessionManager a(MediaItem mediaItem) {
        switch (this.kind) {
            case 0:
                return this.manager;
            case 1:
                return this.manager;
            case 2:
                return this.manager;
            default:
                return this.manager;
        }
    }
}

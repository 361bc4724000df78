/*
 * Guava Supplier that, on every get, calls DefaultMediaSourceFactory.h with the stored class and
 * the loader's field a, then returns the result. All three kind branches make the same call, so
 * kind has no effect, and the supplier keeps no result between calls.
 */
package app.media;

import com.google.android.exoplayer2.source.DefaultMediaSourceFactory;
import com.google.common.base.Supplier;

/** Supplies a media source factory of the given class, created on demand. */
public final class DelegateSupplier implements Supplier {
    public final int kind;
    public final DefaultMediaSourceFactory.DelegateFactoryLoader loader;
    public final Class type;

    public DelegateSupplier(DefaultMediaSourceFactory.DelegateFactoryLoader loaderWrapper, Class cls, int i) {
        this.kind = i;
        this.loader = loaderWrapper;
        this.type = cls;
    }

    @Override
    public final Object get() {
        switch (this.kind) {
            case 0:
                return DefaultMediaSourceFactory.h(this.type, this.loader.a);
            case 1:
                return DefaultMediaSourceFactory.h(this.type, this.loader.a);
            default:
                return DefaultMediaSourceFactory.h(this.type, this.loader.a);
        }
    }
}

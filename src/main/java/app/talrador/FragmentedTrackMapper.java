/*
 * Guava Function that returns its argument unchanged after casting it to Track. A non-Track input
 * throws ClassCastException, while null passes through.
 */
package app.talrador;

import com.google.android.exoplayer2.extractor.mp4.FragmentedMp4Extractor;
import com.google.android.exoplayer2.extractor.mp4.Track;
import com.google.common.base.Function;

public final class FragmentedTrackMapper implements Function {

    public final FragmentedMp4Extractor extractor;

    public FragmentedTrackMapper(FragmentedMp4Extractor extractor) {
        this.extractor = extractor;
    }

    @Override
    public Object apply(Object track) {
        return (Track) track;
    }
}

/*
 * Shared stateless Guava Function that returns each Track unchanged; any other type fails the cast
 * with ClassCastException.
 */
package app.talrador;

import com.google.android.exoplayer2.extractor.mp4.Track;
import com.google.common.base.Function;

public final class TalraDorIdentity implements Function {

    public static final TalraDorIdentity INSTANCE = new TalraDorIdentity();

    @Override
    public Object apply(Object track) {
        return (Track) track;
    }
}

/*
 * Comparator that ranks items by descending score from the given ScoreProvider.
 */
package app.codec;

import com.google.android.exoplayer2.mediacodec.MediaCodecUtil;

import java.util.Comparator;

public final class ScoreComparator implements Comparator {

    public final MediaCodecUtil.ScoreProvider scoreProvider;

    public ScoreComparator(MediaCodecUtil.ScoreProvider scoreProvider) {
        this.scoreProvider = scoreProvider;
    }

    @Override
    public int compare(Object left, Object right) {
        MediaCodecUtil.ScoreProvider provider = this.scoreProvider;
        // Right minus left puts higher scores first: left scoring 1 and right scoring 0 gives 0 -
        // 1 = -1, so left sorts ahead.
        return provider.getScore(right) - provider.getScore(left);
    }
}

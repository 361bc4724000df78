/*
 * Serves one subtitle Format both as an extractor source and as a codec score provider.
 * createExtractors always returns a single extractor. When the default subtitle decoder factory
 * supports the format, that extractor is a SubtitleExtractor wrapping a decoder from that factory;
 * otherwise it is an UnknownSubtitlesExtractor for the format. getScore rates a MediaCodecInfo
 * against the same format, which lets a ScoreComparator built on this object rank codecs.
 */
package app.codec;

import android.net.Uri;

import com.google.android.exoplayer2.Format;
import com.google.android.exoplayer2.extractor.Extractor;
import com.google.android.exoplayer2.extractor.ExtractorsFactory;
import com.google.android.exoplayer2.mediacodec.MediaCodecInfo;
import com.google.android.exoplayer2.mediacodec.MediaCodecUtil;
import com.google.android.exoplayer2.source.DefaultMediaSourceFactory;
import com.google.android.exoplayer2.text.SubtitleDecoderFactory;
import com.google.android.exoplayer2.text.SubtitleExtractor;

import java.util.Map;

public final class SubtitleExtractorFactory implements MediaCodecUtil.ScoreProvider,
        ExtractorsFactory {

    public final Format format;

    public SubtitleExtractorFactory(Format format, int kind) {
        this.format = format;
    }

    @Override
    public Extractor[] createExtractors() {
        Format currentFormat = this.format;
        Extractor[] extractors = new Extractor[1];

        SubtitleDecoderFactory decoderFactory = SubtitleDecoderFactory.DEFAULT;
        // Support is checked first so createDecoder is only called for formats the default factory
        // accepts.
        if (decoderFactory.supportsFormat(currentFormat)) {
            extractors[0] = new SubtitleExtractor(
                    decoderFactory.createDecoder(currentFormat),
                    currentFormat
            );
        } else {
            extractors[0] = new DefaultMediaSourceFactory.UnknownSubtitlesExtractor(
                    currentFormat
            );
        }
        return extractors;
    }

    @Override
    public Extractor[] createExtractors(Uri uri, Map responseHeaders) {
        // The URI-aware overload keeps the interface's default behaviour.
        return ExtractorsFactory.super.createExtractors(uri, responseHeaders);
    }

    @Override
    public int getScore(Object codecInfo) {
        Format checkedFormat = this.format;
        MediaCodecInfo mediaCodecInfo = (MediaCodecInfo) codecInfo;

        // A codec scores 1 when e(format) returns true, 0 when it returns false, and -1 when the
        // query throws DecoderQueryException, so in descending order a failing codec sorts after
        // every codec that answered.
        int result;
        try {
            result = mediaCodecInfo.e(checkedFormat) ? 1 : 0;
        } catch (MediaCodecUtil.DecoderQueryException exception) {
            result = -1;
        }
        return result;
    }
}

/*
 * The library kinds of RemindTimeComparators, kept as the first commit wrote them: kinds 0 to 15 (ExoPlayer's
 * and Guava's comparators: slow-motion segments, downloads, base URLs, RTP packets, CEA-708 and WebVTT cues,
 * formats, track indices, HTML span infos, sliding-percentile samples), with their constants and compare()
 * cases. Left out of the build (pom.xml, README "Left out of the build"): they need ExoPlayer 2.16, which no
 * registry serves, and its and Guava's obfuscated or package-private members. Kinds 16 to 22 stay in
 * RemindTimeComparators; the constructor and constants keep that class's name, as written, to go back into it.
 */
package app.sort;

import com.google.android.exoplayer2.Format;
import com.google.android.exoplayer2.metadata.mp4.SlowMotionData;
import com.google.android.exoplayer2.offline.Download;
import com.google.android.exoplayer2.offline.DownloadManager;
import com.google.android.exoplayer2.source.dash.manifest.BaseUrl;
import com.google.android.exoplayer2.source.rtsp.RtpPacketReorderingQueue;
import com.google.android.exoplayer2.text.cea.Cea708Decoder;
import com.google.android.exoplayer2.text.webvtt.WebvttCueInfo;
import com.google.android.exoplayer2.text.webvtt.WebvttCueParser;
import com.google.android.exoplayer2.trackselection.DefaultTrackSelector;
import com.google.android.exoplayer2.ui.SpannedToHtmlConverter;
import com.google.android.exoplayer2.upstream.SlidingPercentile;
import com.google.common.collect.ComparisonChain;
import com.google.common.collect.ComparisonChain$1;
import com.google.common.primitives.Longs;

import java.util.Comparator;

/**
 * Puts sixteen orderings into one Comparator class, chosen by the kind given to the constructor.
 * compare switches on that kind, casts both arguments to the type the kind expects and returns a
 * negative, zero or positive int. The static constants are shared instances for kind 0 and kinds 4
 * to 15; kinds 1 to 3 have none here. Some kinds sort in descending order by swapping operands or
 * subtracting in reverse.
 */
public final class RemindTimeComparatorsLibraryKinds implements Comparator {
    public final int kind;
    public static final RemindTimeComparators SEGMENT_ORDER = new RemindTimeComparators(0);
    public static final RemindTimeComparators BASE_URL_ORDER = new RemindTimeComparators(4);
    public static final RemindTimeComparators RTP_PACKET_ORDER = new RemindTimeComparators(5);
    public static final RemindTimeComparators CEA708_CUE_ORDER = new RemindTimeComparators(6);
    public static final RemindTimeComparators WEBVTT_ELEMENT_ORDER = new RemindTimeComparators(7);
    public static final RemindTimeComparators WEBVTT_CUE_INFO_ORDER = new RemindTimeComparators(8);
    public static final RemindTimeComparators FORMAT_ORDER = new RemindTimeComparators(9);
    public static final RemindTimeComparators INTEGER_ORDER = new RemindTimeComparators(10);
    public static final RemindTimeComparators INTEGER_EQUAL_ORDER = new RemindTimeComparators(11);
    public static final RemindTimeComparators SPAN_INFO_ORDER = new RemindTimeComparators(12);
    public static final RemindTimeComparators SPAN_INFO_REVERSED_ORDER = new RemindTimeComparators(13);
    public static final RemindTimeComparators SAMPLE_INDEX_ORDER = new RemindTimeComparators(14);
    public static final RemindTimeComparators SAMPLE_VALUE_ORDER = new RemindTimeComparators(15);

    /**
     * kind is stored as given and read on every compare call; only values 0 to 15 have a case.
     */
    public RemindTimeComparators(int i) {
        this.kind = i;
    }

    @Override
    public final int compare(Object o, Object o2) {
        int kind = this.kind;
        int i = 0;
        switch (kind) {
            // Feeds fields j, k and l of both segments, in that order, into a ComparisonChain and
            // returns its final result.
            case 0:
                SlowMotionData.Segment segment1 = (SlowMotionData.Segment) o;
                SlowMotionData.Segment segment2 = (SlowMotionData.Segment) o2;
                return ((ComparisonChain$1) ComparisonChain.a).h(Longs.a(segment1.j, segment2.j)).b(segment1.k, segment2.k).a(segment1.l, segment2.l).g();
            // Cases 1 to 3 all delegate to the same static DownloadManager.InternalHandler.a, so
            // these three kinds order downloads identically.
            case 1:
                return DownloadManager.InternalHandler.a((Download) o, (Download) o2);
            case 2:
                return DownloadManager.InternalHandler.a((Download) o, (Download) o2);
            case 3:
                return DownloadManager.InternalHandler.a((Download) o, (Download) o2);
            case 4:
                BaseUrl baseUrl1 = (BaseUrl) o;
                BaseUrl baseUrl2 = (BaseUrl) o2;
                // Ascending on c, with ties settled by b's compareTo; for example, c values 1 and
                // 2 give a negative result whatever b holds.
                int compare = Integer.compare(baseUrl1.c, baseUrl2.c);
                return compare == 0 ? baseUrl1.b.compareTo(baseUrl2.b) : compare;
            case 5:
                RtpPacketReorderingQueue.RtpPacketContainer rtpPacketContainer1 = (RtpPacketReorderingQueue.RtpPacketContainer) o;
                RtpPacketReorderingQueue.RtpPacketContainer rtpPacketContainer2 = (RtpPacketReorderingQueue.RtpPacketContainer) o2;
                // Delegates to RtpPacketReorderingQueue.b on the c field of each container's a.
                return RtpPacketReorderingQueue.b(rtpPacketContainer1.a.c, rtpPacketContainer2.a.c);
            case 6:
                Cea708Decoder.Cea708CueInfo cea708CueInfo1 = (Cea708Decoder.Cea708CueInfo) o;
                // Operands are swapped, so larger b sorts first: o with b 5 against o2 with b 3
                // gives Integer.compare(3, 5), which is -1, and the 5 comes before the 3.
                return Integer.compare(((Cea708Decoder.Cea708CueInfo) o2).b, cea708CueInfo1.b);
            case 7:
                WebvttCueParser.Element element1 = (WebvttCueParser.Element) o;
                WebvttCueParser.Element element2 = (WebvttCueParser.Element) o2;
                // Ascending on the b field of each element's a.
                return Integer.compare(element1.a.b, element2.a.b);
            case 8:
                WebvttCueInfo webvttCueInfo1 = (WebvttCueInfo) o;
                WebvttCueInfo webvttCueInfo2 = (WebvttCueInfo) o2;
                // Ascending on the long field b.
                return Long.compare(webvttCueInfo1.b, webvttCueInfo2.b);
            case 9:
                Format format1 = (Format) o;
                // Descending on q by reversed subtraction: o with q 10 against o2 with q 4 gives 4
                // - 10 = -6, so o comes first.
                return ((Format) o2).q - format1.q;
            case 10:
                Integer num1 = (Integer) o;
                Integer num2 = (Integer) o2;
                int[] trackArray = DefaultTrackSelector.f;
                // A value of -1 sorts before every other value and two -1 values tie; for example,
                // (-1, 7) gives -1 and (7, -1) gives 1.
                if (num1.intValue() == -1) {
                    return num2.intValue() != -1 ? -1 : 0;
                }
                if (num2.intValue() == -1) {
                    return 1;
                }
                // Otherwise ascending by subtraction, so (3, 5) gives -2.
                return num1.intValue() - num2.intValue();
            case 11:
                Integer num3 = (Integer) o;
                Integer num4 = (Integer) o2;
                int[] trackArray2 = DefaultTrackSelector.f;
                // Every pair compares equal, so a stable sort leaves its input in its original
                // order.
                return 0;
            case 12:
                SpannedToHtmlConverter.SpanInfo spanInfo1 = (SpannedToHtmlConverter.SpanInfo) o;
                SpannedToHtmlConverter.SpanInfo spanInfo2 = (SpannedToHtmlConverter.SpanInfo) o2;
                // Descending on b, then ascending on c, then ascending on d; c is compared only
                // when b ties, and d only when c also ties.
                int compare2 = Integer.compare(spanInfo2.b, spanInfo1.b);
                if (compare2 == 0) {
                    compare2 = spanInfo1.c.compareTo(spanInfo2.c);
                    if (compare2 == 0) {
                        return spanInfo1.d.compareTo(spanInfo2.d);
                    }
                }
                return compare2;
            case 13:
                SpannedToHtmlConverter.SpanInfo spanInfo3 = (SpannedToHtmlConverter.SpanInfo) o;
                SpannedToHtmlConverter.SpanInfo spanInfo4 = (SpannedToHtmlConverter.SpanInfo) o2;
                // Descending on a, and c and d are also compared with operands swapped, so all
                // three keys sort in descending order, unlike kind 12.
                int compare3 = Integer.compare(spanInfo4.a, spanInfo3.a);
                if (compare3 == 0) {
                    compare3 = spanInfo4.c.compareTo(spanInfo3.c);
                    if (compare3 == 0) {
                        return spanInfo4.d.compareTo(spanInfo3.d);
                    }
                }
                return compare3;
            case 14:
                SlidingPercentile.Sample sample1 = (SlidingPercentile.Sample) o;
                SlidingPercentile.Sample sample2 = (SlidingPercentile.Sample) o2;
                Comparator<SlidingPercentile.Sample> comparator = SlidingPercentile.h;
                // Ascending on the int field a.
                return sample1.a - sample2.a;
            case 15:
                SlidingPercentile.Sample sample3 = (SlidingPercentile.Sample) o;
                SlidingPercentile.Sample sample4 = (SlidingPercentile.Sample) o2;
                Comparator<SlidingPercentile.Sample> comparator2 = SlidingPercentile.h;
                // Ascending on the float field c; Float.compare puts NaN after every other value
                // and -0.0 before 0.0.
                return Float.compare(sample3.c, sample4.c);
        }
    }
}

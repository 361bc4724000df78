package app.sort;

import androidx.core.util.Pair;

import com.dradetra.Days.entity.Day;
import com.dradetra.Schedule.entity.Schedule_Parent;
import com.dradetra.Tomato.CommonFocusItem;
import com.dradetra.Util.DateUtil;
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
import com.luck.picture.lib.entity.LocalMedia;
import com.luck.picture.lib.entity.LocalMediaFolder;

import java.util.Calendar;
import java.util.Comparator;
import java.util.Date;

// One comparator class whose ordering is chosen by the kind passed to the constructor.
public final class RemindTimeComparators implements Comparator {
    /**
     * Kind picks the branch in compare; kinds 1 to 3 have no shared constant, and unknown kinds
     * fall to the CommonFocusItem branch.
     */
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
    public static final RemindTimeComparators LOCAL_MEDIA_ORDER = new RemindTimeComparators(16);
    public static final RemindTimeComparators MEDIA_FOLDER_ORDER = new RemindTimeComparators(17);
    public static final RemindTimeComparators INTEGER_PAIR_ORDER = new RemindTimeComparators(18);
    public static final RemindTimeComparators SECOND_INTEGER_PAIR_ORDER = new RemindTimeComparators(19);
    public static final RemindTimeComparators DAY_ORDER = new RemindTimeComparators(20);
    public static final RemindTimeComparators SCHEDULE_ORDER = new RemindTimeComparators(21);
    public static final RemindTimeComparators COMMON_FOCUS_ITEM_ORDER = new RemindTimeComparators(22);

    public RemindTimeComparators(int i) {
        this.kind = i;
    }

    /**
     * Both arguments are cast to the type the kind expects, so mixing types throws
     * ClassCastException.
     */
    @Override
    public final int compare(Object o, Object o2) {
        int kind = this.kind;
        int i = 0;
        switch (kind) {
            case 0:
                SlowMotionData.Segment segment1 = (SlowMotionData.Segment) o;
                SlowMotionData.Segment segment2 = (SlowMotionData.Segment) o2;
                // Ties on j fall through to k and then to l.
                return ((ComparisonChain$1) ComparisonChain.a).h(Longs.a(segment1.j, segment2.j)).b(segment1.k, segment2.k).a(segment1.l, segment2.l).g();
            case 1:
                // Kinds 1, 2 and 3 all delegate to the same Download comparison.
                return DownloadManager.InternalHandler.a((Download) o, (Download) o2);
            case 2:
                return DownloadManager.InternalHandler.a((Download) o, (Download) o2);
            case 3:
                return DownloadManager.InternalHandler.a((Download) o, (Download) o2);
            case 4:
                BaseUrl baseUrl1 = (BaseUrl) o;
                BaseUrl baseUrl2 = (BaseUrl) o2;
                int compare = Integer.compare(baseUrl1.c, baseUrl2.c);
                // Ascending by c, with b's natural order breaking ties.
                return compare == 0 ? baseUrl1.b.compareTo(baseUrl2.b) : compare;
            case 5:
                RtpPacketReorderingQueue.RtpPacketContainer rtpPacketContainer1 = (RtpPacketReorderingQueue.RtpPacketContainer) o;
                RtpPacketReorderingQueue.RtpPacketContainer rtpPacketContainer2 = (RtpPacketReorderingQueue.RtpPacketContainer) o2;
                return RtpPacketReorderingQueue.b(rtpPacketContainer1.a.c, rtpPacketContainer2.a.c);
            case 6:
                Cea708Decoder.Cea708CueInfo cea708CueInfo1 = (Cea708Decoder.Cea708CueInfo) o;
                // Arguments are swapped, so larger b comes first.
                return Integer.compare(((Cea708Decoder.Cea708CueInfo) o2).b, cea708CueInfo1.b);
            case 7:
                WebvttCueParser.Element element1 = (WebvttCueParser.Element) o;
                WebvttCueParser.Element element2 = (WebvttCueParser.Element) o2;
                return Integer.compare(element1.a.b, element2.a.b);
            case 8:
                WebvttCueInfo webvttCueInfo1 = (WebvttCueInfo) o;
                WebvttCueInfo webvttCueInfo2 = (WebvttCueInfo) o2;
                return Long.compare(webvttCueInfo1.b, webvttCueInfo2.b);
            case 9:
                Format format1 = (Format) o;
                // Descending by q: the second format's value minus the first.
                return ((Format) o2).q - format1.q;
            case 10:
                Integer num1 = (Integer) o;
                Integer num2 = (Integer) o2;
                int[] trackArray = DefaultTrackSelector.f;
                // -1 sorts before every other value and two -1s are equal; the rest ascend, e.g.
                // 3, -1, 1 becomes -1, 1, 3.
                if (num1.intValue() == -1) {
                    return num2.intValue() != -1 ? -1 : 0;
                }
                if (num2.intValue() == -1) {
                    return 1;
                }
                return num1.intValue() - num2.intValue();
            case 11:
                Integer num3 = (Integer) o;
                Integer num4 = (Integer) o2;
                int[] trackArray2 = DefaultTrackSelector.f;
                // Every pair compares equal, so a stable sort keeps the input order.
                return 0;
            case 12:
                SpannedToHtmlConverter.SpanInfo spanInfo1 = (SpannedToHtmlConverter.SpanInfo) o;
                SpannedToHtmlConverter.SpanInfo spanInfo2 = (SpannedToHtmlConverter.SpanInfo) o2;
                // Descending by b, then ascending by c and then by d.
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
                // Descending by a, and ties on c and then d also descend.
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
                // Ascending by a.
                return sample1.a - sample2.a;
            case 15:
                SlidingPercentile.Sample sample3 = (SlidingPercentile.Sample) o;
                SlidingPercentile.Sample sample4 = (SlidingPercentile.Sample) o2;
                Comparator<SlidingPercentile.Sample> comparator2 = SlidingPercentile.h;
                // Ascending by c; Float.compare puts NaN last and -0.0 before 0.0.
                return Float.compare(sample3.c, sample4.c);
            case 16:
                LocalMedia localMedia1 = (LocalMedia) o;
                LocalMedia localMedia2 = (LocalMedia) o2;
                // Descending by K.
                return Long.compare(localMedia2.K, localMedia1.K);
            case 17:
                LocalMediaFolder localMediaFolder = (LocalMediaFolder) o;
                LocalMediaFolder localMediaFolder2 = (LocalMediaFolder) o2;
                // If a() is null on either folder they compare equal; otherwise descending by n.
                if (localMediaFolder.a() == null || localMediaFolder2.a() == null) {
                    return 0;
                }
                return Integer.compare(localMediaFolder2.n, localMediaFolder.n);
            case 18:
                Pair pair1 = (Pair) o;
                Pair pair2 = (Pair) o2;
                // Null pairs sort after non-null ones.
                if (pair1 == null) {
                    return 1;
                }
                if (pair2 == null) {
                    return -1;
                }
                // Ascending by first, then by second; equal pairs give 0, e.g. (2,1) before (2,3)
                // before (3,0).
                if (((Integer) pair1.first).intValue() <= ((Integer) pair2.first).intValue()) {
                    if (!((Integer) pair1.first).equals(pair2.first) || ((Integer) pair1.second).intValue() <= ((Integer) pair2.second).intValue()) {
                        if (((Integer) pair2.first).intValue() <= ((Integer) pair1.first).intValue()) {
                            if (!((Integer) pair2.first).equals(pair1.first) || ((Integer) pair2.second).intValue() <= ((Integer) pair1.second).intValue()) {
                                return 0;
                            }
                        }
                        return -1;
                    }
                }
                return 1;
            case 19:
                // Same ordering as kind 18: nulls last, then first and second ascending.
                Pair pair3 = (Pair) o;
                Pair pair4 = (Pair) o2;
                if (pair3 == null) {
                    return 1;
                }
                if (pair4 == null) {
                    return -1;
                }
                if (((Integer) pair3.first).intValue() <= ((Integer) pair4.first).intValue()) {
                    if (!((Integer) pair3.first).equals(pair4.first) || ((Integer) pair3.second).intValue() <= ((Integer) pair4.second).intValue()) {
                        if (((Integer) pair4.first).intValue() <= ((Integer) pair3.first).intValue()) {
                            if (!((Integer) pair4.first).equals(pair3.first) || ((Integer) pair4.second).intValue() <= ((Integer) pair3.second).intValue()) {
                                return 0;
                            }
                        }
                        return -1;
                    }
                }
                return 1;
            case 20:
                Day day1 = (Day) o;
                Day day2 = (Day) o2;
                int showHome1 = day1.showHome;
                int showHome2 = day2.showHome;
                // Larger showHome comes first.
                if (showHome1 != showHome2) {
                    return showHome2 - showHome1;
                }
                Calendar calendar1 = DateUtil.toCalendar(day1.date);
                Calendar calendar2 = DateUtil.toCalendar(day2.date);
                calendar1.set(1, new Date().getYear() + 1900);
                calendar2.set(1, new Date().getYear() + 1900);
                if (day1.dayType == 3 && calendar1.before(DateUtil.getTodayStart())) {
                    calendar1.add(1, 1);
                }
                if (day2.dayType == 3 && calendar2.before(DateUtil.getTodayStart())) {
                    calendar2.add(1, 1);
                }
                // Equal showHome values put the later date first.
                return Long.compare(day2.date.getTime(), day1.date.getTime());
            case 21:
                Schedule_Parent schedule_Parent1 = (Schedule_Parent) o;
                Schedule_Parent schedule_Parent2 = (Schedule_Parent) o2;
                // Schedules with a deadline come before those without; among dated ones higher
                // priority comes first.
                Date date = schedule_Parent1.deadline;
                if (date != null && schedule_Parent2.deadline != null) {
                    int priority1 = schedule_Parent1.priority;
                    int priority2 = schedule_Parent2.priority;
                    // A lower first priority reaches the final return of 1 and sorts later.
                    if (priority1 > priority2) {
                        return -1;
                    }
                    if (priority1 == priority2) {
                        if (date.getTime() == schedule_Parent2.deadline.getTime()) {
                            return 0;
                        }
                        // At equal priority a deadline today beats one that is not today; two
                        // today deadlines go earlier first.
                        if (DateUtil.isToday(schedule_Parent1.deadline)) {
                            if (!DateUtil.isToday(schedule_Parent2.deadline) || schedule_Parent1.deadline.getTime() < schedule_Parent2.deadline.getTime()) {
                                return -1;
                            }
                            if (schedule_Parent1.deadline.getTime() == schedule_Parent2.deadline.getTime()) {
                                return 0;
                            }
                            return 1;
                        } else if (schedule_Parent1.deadline.before(DateUtil.getTodayStart().getTime())) {
                            if (!DateUtil.isToday(schedule_Parent2.deadline) && schedule_Parent2.deadline.getTime() < DateUtil.getCurrentCalendar().getTimeInMillis()) {
                                if (schedule_Parent1.deadline.getTime() > schedule_Parent2.deadline.getTime()) {
                                    return -1;
                                }
                                return schedule_Parent1.deadline.getTime() == schedule_Parent2.deadline.getTime() ? 0 : 1;
                            }
                        } else if (!DateUtil.isToday(schedule_Parent2.deadline)) {
                            // A first deadline after today: a second deadline already before today
                            // ranks later, otherwise the earlier deadline first; a second deadline
                            // today ends at the final return of 1.
                            return DateUtil.getTodayStart().getTimeInMillis() > schedule_Parent2.deadline.getTime() ? -1 : schedule_Parent1.deadline.getTime() <= schedule_Parent2.deadline.getTime() ? schedule_Parent1.deadline.getTime() == schedule_Parent2.deadline.getTime() ? 0 : -1 : 1;
                        }
                    }
                } else if (date != null || schedule_Parent2.deadline == null) {
                    // Only the first schedule has a deadline, so it goes first.
                    if (date != null && schedule_Parent2.deadline == null) {
                        return -1;
                    }
                    // Neither has a deadline: higher priority first
                    if (date == null && schedule_Parent2.deadline == null) {
                        i = schedule_Parent2.priority - schedule_Parent1.priority;
                    }
                    return i;
                }
                // Reached for lower priority, for a missing first deadline against a present
                // second one, and for same-priority cases no branch above settled.
                return 1;
            default:
            // Any kind without its own case is compared as CommonFocusItem.
            case 22:
                CommonFocusItem commonFocusItem1 = (CommonFocusItem) o;
                CommonFocusItem commonFocusItem2 = (CommonFocusItem) o2;
                // Items without a sortOrder go after numbered ones, which ascend, e.g. 3, null, 1
                // becomes 1, 3, null.
                Integer num5 = commonFocusItem1.sortOrder;
                if (num5 == null) {
                    return 1;
                }
                if (commonFocusItem2.sortOrder == null) {
                    return -1;
                }
                if (num5.intValue() > commonFocusItem2.sortOrder.intValue()) {
                    return 1;
                }
                if (commonFocusItem1.sortOrder.intValue() >= commonFocusItem2.sortOrder.intValue()) {
                    return 0;
                }
                return -1;
        }
    }
}

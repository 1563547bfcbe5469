package app.media.segment;

import com.google.android.exoplayer2.source.dash.manifest.RangedUri;

/**
 * Indexes media segments.
 */
public interface SegmentIndex {

    /**
     * Returns the number of the segment containing the specified time, in microseconds.
     */
    long getSegmentNumAt(long timeUs, long periodDurationUs);

    /**
     * Returns the start time of the segment with the specified number, in microseconds.
     */
    long getTimeUs(long segmentNum);

    /**
     * Returns the duration of the segment with the specified number, in microseconds.
     */
    long getDurationUs(long segmentNum, long periodDurationUs);

    /**
     * Returns the location of the segment with the specified number.
     */
    RangedUri getSegment(long segmentNum);

    /**
     * Returns the segment number of the first segment included in the index.
     */
    long getFirstSegmentNum();

    long getLastSegmentNum(long timeUs, long periodDurationUs);

    /**
     * Returns whether the index explicitly defines segments.
     */
    boolean isExplicit();

    /**
     * SimpleSegmentIndex ignores the period duration here and returns its table count.
     */
    long getSegmentCount(long periodDurationUs);

    /**
     * SimpleSegmentIndex reports zero for every segment.
     */
    long getGapUs(long segmentNum, long periodDurationUs);

    /**
     * SimpleSegmentIndex returns the same constant for every segment here.
     */
    long getNextTimeUs(long segmentNum, long periodDurationUs);
}

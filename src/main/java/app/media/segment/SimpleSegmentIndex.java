/*
 * Exposes a ChunkIndex as a SegmentIndex whose segment numbers are the chunk positions, starting
 * at 0. Times move between period time and chunk time by the fixed timeOffsetUs, which is added on
 * lookup and subtracted on output. The segment count and last segment do not depend on the period
 * duration, and gaps are reported as 0.
 */
package app.media.segment;

import com.google.android.exoplayer2.extractor.ChunkIndex;
import com.google.android.exoplayer2.source.dash.manifest.RangedUri;

/**
 * 媒体段列表索引
 */
public final class SimpleSegmentIndex implements SegmentIndex {

    private final ChunkIndex index;
    private final long timeOffsetUs;

    public SimpleSegmentIndex(ChunkIndex index, long timeOffsetUs) {
        this.index = index;
        this.timeOffsetUs = timeOffsetUs;
    }

    @Override
    public long getSegmentNumAt(long timeUs, long periodDurationUs) {
        return index.getChunkIndex(timeUs + timeOffsetUs);
    }

    @Override
    public long getTimeUs(long segmentNum) {
        // With an offset of 1,000,000 and a chunk start of 3,000,000, this returns 2,000,000 in
        // period time; the int cast means segment numbers must lie within the chunk arrays.
        return index.timesUs[(int) segmentNum] - timeOffsetUs;
    }

    @Override
    public long getDurationUs(long segmentNum, long periodDurationUs) {
        return index.durationsUs[(int) segmentNum];
    }

    @Override
    public RangedUri getSegment(long segmentNum) {
        // A null base makes the range relative, so it resolves against the representation's base
        // URL when a request is built.
        return new RangedUri(null, index.offsets[(int) segmentNum], index.sizes[(int) segmentNum]);
    }

    @Override
    public long getFirstSegmentNum() {
        return 0L;
    }

    @Override
    public long getLastSegmentNum(long timeUs, long periodDurationUs) {
        return index.length - 1;
    }

    @Override
    public boolean isExplicit() {
        return true;
    }

    @Override
    public long getSegmentCount(long periodDurationUs) {
        return index.length;
    }

    @Override
    public long getGapUs(long segmentNum, long periodDurationUs) {
        return 0L;
    }

    @Override
    public long getNextTimeUs(long segmentNum, long periodDurationUs) {
        // Equals ExoPlayer's C.TIME_UNSET, meaning no next time is known.
        return -9223372036854775807L;
    }
}

/*
 * Maps playback times to segments of a chunk index shifted by a time offset. Then turns a
 * segment's byte range into a DataSpec resolved against a representation's base URL.
 */
package app.media.segment;

import static org.junit.Assert.assertEquals;

import com.google.android.exoplayer2.Format;
import com.google.android.exoplayer2.extractor.ChunkIndex;
import com.google.android.exoplayer2.source.dash.manifest.RangedUri;
import com.google.android.exoplayer2.source.dash.manifest.Representation;
import com.google.android.exoplayer2.source.dash.manifest.SegmentBase;
import com.google.android.exoplayer2.upstream.DataSpec;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.Collections;

@RunWith(RobolectricTestRunner.class)
public class SegmentIndexTest {

    @Test
    public void timesMapToSegmentsAndSegmentsToRequests() {
        // Three one-second chunks of 100, 200 and 300 bytes sit at offsets 0, 100 and 300 and
        // start at 0, 1 and 2 s.
        ChunkIndex chunks = new ChunkIndex(new int[]{100, 200, 300}, new long[]{0, 100, 300},
                new long[]{1_000_000, 1_000_000, 1_000_000}, new long[]{0, 1_000_000, 2_000_000});
        // With the 500 000 us offset, time t looks up the chunk containing t + 500 000. So 499 999
        // hits chunk 0 and 500 000 hits chunk 1, while chunk 2's start of 2 000 000 reads back as
        // 1 500 000.
        SimpleSegmentIndex index = new SimpleSegmentIndex(chunks, 500_000);
        assertEquals(0, index.getSegmentNumAt(0, 3_000_000));
        assertEquals(0, index.getSegmentNumAt(499_999, 3_000_000));
        assertEquals(1, index.getSegmentNumAt(500_000, 3_000_000));
        assertEquals(2, index.getSegmentNumAt(1_500_000, 3_000_000));
        assertEquals(1_500_000, index.getTimeUs(2));
        assertEquals(2, index.getLastSegmentNum(0, 3_000_000));
        assertEquals(3, index.getSegmentCount(3_000_000));
        // Segment 2 is the 300 bytes from offset 300.
        RangedUri segment = index.getSegment(2);
        assertEquals(300, segment.start);
        assertEquals(300, segment.length);

        Representation period = Representation.newInstance(0, new Format.Builder().build(),
                "http://127.0.0.1/video/", new SegmentBase.SingleSegmentBase(),
                Collections.emptyList(), "video-key");
        DataSpec spec = SegmentRequestFactory.createDataSpec(period,
                new RangedUri("seg-2.m4s", 300, 300), DataSpec.FLAG_ALLOW_GZIP);
        // The relative segment URI is resolved against the base URL. Position and length come from
        // the ranged URI, the cache key from the representation, and the flags pass through.
        assertEquals("http://127.0.0.1/video/seg-2.m4s", spec.uri.toString());
        assertEquals(300, spec.position);
        assertEquals(300, spec.length);
        assertEquals("video-key", spec.key);
        assertEquals(DataSpec.FLAG_ALLOW_GZIP, spec.flags);
    }
}

package app.media.segment;

import com.google.android.exoplayer2.upstream.DataSpec;

import manifest.MediaPeriod;
import manifest.SegmentInfo;

/**
 * 段请求工厂类
 */
public final class SegmentRequestFactory {

    /**
     * Resolves the segment against the period base URL and adds its start, length, the period key
     * and the segment type.
     */
    public static DataSpec createDataSpec(MediaPeriod mediaPeriod, SegmentInfo segmentInfo, int segmentType) {
        return new DataSpec.Builder()
                .i(segmentInfo.resolve(mediaPeriod.baseUrl))
                .h(segmentInfo.start)
                .g(segmentInfo.length)
                .f(mediaPeriod.getKey())
                .b(segmentType)
                .a();
    }
}

/*
 * Turns one segment location in a DASH representation into a DataSpec. The segment's URI is
 * resolved against the representation's base URL, and its byte range supplies the position and
 * length. The representation's cache key is attached, and the caller's segmentType is passed
 * through as the DataSpec flags.
 */
package app.media.segment;

import com.google.android.exoplayer2.upstream.DataSpec;

import com.google.android.exoplayer2.source.dash.manifest.RangedUri;
import com.google.android.exoplayer2.source.dash.manifest.Representation;

/**
 * 段请求工厂类
 */
public final class SegmentRequestFactory {

    public static DataSpec createDataSpec(Representation mediaPeriod, RangedUri segmentInfo, int segmentType) {
        return new DataSpec.Builder()
                .setUri(segmentInfo.resolveUri(mediaPeriod.baseUrl))
                .setPosition(segmentInfo.start)
                .setLength(segmentInfo.length)
                .setKey(mediaPeriod.getCacheKey())
                .setFlags(segmentType)
                .build();
    }
}

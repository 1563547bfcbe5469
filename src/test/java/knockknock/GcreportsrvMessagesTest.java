package knockknock;

import static knockknock.Proto.hex;
import static knockknock.Proto.parse;
import static org.junit.Assert.assertEquals;

import java.util.Collections;

import org.junit.Test;

/** The report item and common header that ReportBuilder, ReportUtil and CommInfoProvider fill. */
public class GcreportsrvMessagesTest {

    @Test
    public void reportItemWritesStringsInt64sAndTheMapUnderTheirNumbers() throws Exception {
        Gcreportsrv.GCReportItem.Builder builder = Gcreportsrv.GCReportItem.newBuilder()
                .setOperId("op").setBusinessType("1").setNettype("").setStayTime(-1)
                .setExt1("a").setSparkScore(2).putAllRecommendExtends(Collections.singletonMap("k", "v"));
        assertEquals("op", builder.getOperId());
        // 30 operId, 31 stayTime (int64), 33 ext1, 46 sparkScore, 48 businessType, then 47 entries;
        // nettype "" is not written
        byte[] expected = hex("f2 01 02 6f70 f8 01 ffffffffffffffffff01 8a 02 01 61 f0 02 02 82 03 01 31 fa 02 06 0a 01 6b 12 01 76");
        Gcreportsrv.GCReportItem item = builder.build();
        assertEquals(hex(expected), hex(item.toByteArray()));
        assertEquals(hex(expected), hex(parse(Gcreportsrv.GCReportItem.class, expected).toByteArray()));
        // The builder goes on from the built item without changing it.
        builder.setOperId("x");
        assertEquals(hex(expected), hex(item.toByteArray()));
    }

    @Test
    public void commonHeaderWritesEachSetStringUnderItsNumber() throws Exception {
        Gcreportsrv.GCReportComm.Builder builder = Gcreportsrv.GCReportComm.newBuilder()
                .setUuid("u").setPlatform("Android").setNetwork("wifi");
        // 1 uuid, 4 platform, 17 network (tag 0x8a 0x01)
        byte[] expected = hex("0a 01 75 22 07 416e64726f6964 8a01 04 77696669");
        assertEquals(hex(expected), hex(builder.build().toByteArray()));
        // Logout blanks fields with "": they are then left out; a field of another wire type is skipped.
        builder.setNetwork("");
        assertEquals("0a01752207416e64726f6964", hex(builder.build().toByteArray()));
        assertEquals(hex(expected), hex(parse(Gcreportsrv.GCReportComm.class, hex("08 01" + "0a 01 75 22 07 416e64726f6964 8a01 04 77696669")).toByteArray()));
    }
}

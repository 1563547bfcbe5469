package knockknock;

import static knockknock.Proto.hex;
import static knockknock.Proto.parse;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import org.junit.Test;

/** The GC-log service messages. */
public class GclogsrvMessagesTest {

    @Test
    public void logItemKeepsAnUnknownStatusNumberAndWritesItBack() throws Exception {
        // 1 uid 7, 2 uuid "u", 3 userName "n", 4 status 5 (no such EnumGCLogStatus), 5 deviceId "d",
        // 6 gcLogPath "p", 7 logFileName "f", 8 timestamp 9, 9 requestType 1, 10 remark "r"
        byte[] bytes = hex("08 07 12 01 75 1a 01 6e 20 05 2a 01 64 32 01 70 3a 01 66 40 09 48 01 52 01 72");
        Gclogsrv$GCLogUserItem item = Gclogsrv$GCLogUserItem.parser().parseFrom(bytes);
        assertEquals("u", item.getUuid());
        assertEquals("n", item.getUserName());
        assertEquals("d", item.getDeviceId());
        assertEquals("p", item.getGcLogPath());
        assertEquals("f", item.getLogFileName());
        assertEquals("r", item.getRemark());
        assertEquals(hex(bytes), hex(item.toByteArray()));
        assertNull(Gclogsrv$EnumGCLogStatus.forNumber(5));
        assertEquals(Gclogsrv$EnumGCLogRequestType.UID_TYPE, Gclogsrv$EnumGCLogRequestType.forNumber(1));
        // Default enum values (0) and empty strings are not written.
        assertEquals("", hex(Gclogsrv$GCLogUserItem.parser().parseFrom(hex("20 00 48 00 12 00")).toByteArray()));
    }

    @Test
    public void repeatedItemsAndRequestsRoundTrip() throws Exception {
        // GCLogUserList: 1 repeated item, kept in wire order
        byte[] list = hex("0a 02 08 02 0a 02 08 01");
        assertEquals(hex(list), hex(parse(Gclogsrv$GCLogUserList.class, list).toByteArray()));

        // GetGCLogInfoRsp: 1 ret 1, 2 msg "e", 3 repeated item {1 uid 3}
        byte[] rsp = hex("08 01 12 01 65 1a 02 08 03 1a 00");
        Gclogsrv$GetGCLogInfoRsp info = parse(Gclogsrv$GetGCLogInfoRsp.class, rsp);
        assertEquals("e", info.getMsg());
        assertEquals(hex(rsp), hex(info.toByteArray()));

        // GetGCLogInfoReq: 1 requestType 1
        assertEquals("0801", hex(parse(Gclogsrv$GetGCLogInfoReq.class, hex("08 01")).toByteArray()));

        // SetGCLogInfoReq: 1 requestType 1, 2 uuid "u", 3 logPath "p", 4 timestamp 2, 5 level -1
        byte[] set = hex("08 01 12 01 75 1a 01 70 20 02 28 ffffffffffffffffff01");
        Gclogsrv$SetGCLogInfoReq req = parse(Gclogsrv$SetGCLogInfoReq.class, set);
        assertEquals("u", req.getUuid());
        assertEquals("p", req.getLogPath());
        assertEquals(hex(set), hex(req.toByteArray()));

        // SetGCLogInfoRsp: 1 ret 2, 2 msg "m"
        byte[] setRsp = hex("08 02 12 01 6d");
        assertEquals("m", parse(Gclogsrv$SetGCLogInfoRsp.class, setRsp).getMsg());
        assertEquals(hex(setRsp), hex(parse(Gclogsrv$SetGCLogInfoRsp.class, setRsp).toByteArray()));
    }
}

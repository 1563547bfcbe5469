/*
 * Pins the head messages byte for byte. A request header is built from nested createBuilder
 * sections, and a response header and ticket are parsed from hand-written bytes through
 * Proto.parse. Each case also re-encodes what it parsed and compares the hex, which fixes field
 * numbers, wire types and the dropping of empty strings and zeros.
 */
package knockknock;

import static knockknock.Proto.hex;
import static knockknock.Proto.parse;
import static org.junit.Assert.assertEquals;

import org.junit.Test;

/** head.proto: the request header (message side), the response header and ticket. */
public class HeadMessagesTest {

    /** Built the way NetConfig builds it: one shared ReqHeadBuilder, DeviceNet set per request. */
    @Test
    public void requestHeaderEncodesEachSectionUnderItsNumberAndSharedBuilderStaysReusable() throws Exception {
        Head.ReqHead.ReqHeadBuilder shared = Head.ReqHead.createBuilder()
                .setProtocolVersion(1)
                .setAppInfo(Head.AppInfo.createBuilder().setChannel(1).setTimestamp(86)
                        .setPackageName("0.8").setVersionName("").setPlatform(-1).build())
                .setDeviceHardware(Head.DeviceHardware.createBuilder().setSerialNumber("")
                        .setScreenInfo("1x2").build())
                .setDeviceRom(Head.DeviceRom.createBuilder().setSdkInt(35).setCodename("REL")
                        .setDisplay("D").build());
        Head.ReqHead first = shared.setDeviceNet(Head.DeviceNet.createBuilder()
                .setNetworkType(2).setSimSlot(3).build()).build();
        // Reusing the shared builder must leave first unchanged, and first is only compared after
        // second has been built.
        Head.ReqHead second = shared.setDeviceNet(Head.DeviceNet.createBuilder().build()).build();

        // Tag 0x12 is field 2 with wire type 2, that is (2 << 3) | 2, and the length 0x14 counts
        // the twenty bytes that follow.
        String appInfo = "12 14 0a 03 302e38 10 56 30 ffffffffffffffffff01 38 01"; // 1 "0.8", 2 86, 6 -1 (int32: 10 bytes), 7 1
        String hardware = "22 05 3a 03 317832";                                // 9 "" not written, 7 "1x2"
        String rom = "2a 0a 0a 03 52454c 12 01 44 20 23";                     // 1 "REL", 2 "D", 4 35
        byte[] expected = hex("08 01 " + appInfo + " 1a 04 10 02 38 03 " + hardware + " " + rom);
        assertEquals(hex(expected), hex(first.toByteArray()));
        // An empty DeviceNet that was set is still written, as field 3 with length 0.
        assertEquals(hex(hex("08 01 " + appInfo + " 1a 00 " + hardware + " " + rom)), hex(second.toByteArray()));

        Head.ReqHead parsed = parse(Head.ReqHead.class, expected);
        assertEquals("0.8", parsed.getAppInfo().getPackageName());
        assertEquals("1x2", parsed.getDeviceHardware().getScreenInfo());
        // Values set with setCodename and setDisplay read back through getRomVersion and
        // getRomVendor, fields 1 and 2.
        assertEquals("REL", parsed.getDeviceRom().getRomVersion());
        assertEquals("D", parsed.getDeviceRom().getRomVendor());
        assertEquals(hex(expected), hex(parsed.toByteArray()));
    }

    @Test
    public void responseHeaderAndTicketDecodeFromFieldNumbers() throws Exception {
        // 1 status 1, 2 resultCode 200, 3 message "ok", 4 sessionToken "tok"
        byte[] rsp = hex("08 01 10 c801 1a 02 6f6b 22 03 746f6b");
        Head.RspHead head = parse(Head.RspHead.class, rsp);
        assertEquals("ok", head.getMessage());
        assertEquals("tok", head.getSessionToken());
        assertEquals(hex(rsp), hex(head.toByteArray()));

        // Explicit zeros and "" are dropped on re-encoding; an unknown field 9 is skipped.
        assertEquals("", hex(parse(Head.RspHead.class, hex("08 00 1a 00 48 07")).toByteArray()));

        // 1 ticketId "id", 2 ticketToken "t", 3 ticketSignature "s", 4 validitySeconds 60
        byte[] ticketBytes = hex("0a 02 6964 12 01 74 1a 01 73 20 3c");
        Head.Ticket ticket = parse(Head.Ticket.class, ticketBytes);
        assertEquals("id", ticket.getTicketId());
        assertEquals("t", ticket.getTicketToken());
        assertEquals("s", ticket.getTicketSignature());
        assertEquals(hex(ticketBytes), hex(ticket.toByteArray()));
    }
}

/*
 * Checks that the user-service protobuf-lite messages read hand-built wire bytes and write them
 * back byte for byte. Proto.hex converts both ways: a spaced hex string becomes bytes, and bytes
 * become lowercase hex with no spaces, so the expected strings can be compared directly.
 * Proto.parse builds a message of the given class from bytes. The tests also cover default values
 * that are dropped on write, enum numbers the message keeps although the enum has no constant for
 * them, and repeated uids that are read in packed or unpacked form.
 */
package knockknock;

import static knockknock.Proto.hex;
import static knockknock.Proto.parse;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import com.google.protobuf.GeneratedMessageLite;

import java.util.Arrays;
import java.util.LinkedHashMap;
import java.util.Map;

import org.junit.Test;

/** The user service messages and records. */
public class UserMessagesTest {

    /**
     * Hand-written bytes, field by field, that each message must parse and write back unchanged.
     * Lite parsing drops fields it does not know, so a changed number or wire type shows as a
     * difference.
     */
    @Test
    public void eachMessageWritesBackTheBytesItParsed() throws Exception {
        String base = "08 05 12 01 6e 1a 01 61 20 02"; // UserInfoBase: 1 uid 5, 2 nickname, 3 avatarUrl, 4 gender 2
        Map<Class<? extends GeneratedMessageLite<?, ?>>, String> cases = new LinkedHashMap<>();
        // base is ten bytes long, so the length prefix 0a (10) wraps exactly one UserInfoBase as
        // field 2.
        cases.put(UserBaseSrvOuterClass$CreateUserReq.class, "08 05 12 0a " + base);
        // Each map entry is a length-delimited field 3 (1a) with its own length, here 4 and 5
        // bytes, and ac02 is the varint for 300.
        cases.put(UserBaseSrvOuterClass$CreateUserRsp.class, "08 01 12 01 6d 1a 0a " + base);
        // map<uint64,uint64>: each entry is a message {1 key, 2 value}
        cases.put(UserBaseSrvOuterClass$GetUIDByLUUidRsp.class, "08 01 12 01 6d 1a 04 08 01 10 02 1a 05 08 03 10 ac02");
        // map<uint64,UserInfoBase>
        cases.put(UserBaseSrvOuterClass$GetUserInfoBaseRsp.class, "1a 0e 08 05 12 0a " + base);
        cases.put(UserBaseSrvOuterClass$GetUserInfoLoginRsp.class, "08 01 1a 0a " + base + " 22 03 0a 01 61");
        cases.put(UserBaseSrvOuterClass$UpdateUserInfoBaseReq.class, "0a 0a " + base);
        cases.put(UserBaseSrvOuterClass$UpdateUserInfoBaseRsp.class, "12 01 6d 1a 0a " + base);
        cases.put(UserCommon$LUAccountInfo.class, "08 01 10 03 1a 01 61");
        // map<uint64,LUAccountInfo>
        cases.put(UserCommon$UserInfoAccountStorage.class, "08 01 12 08 08 02 12 04 08 02 10 01");
        cases.put(UserCommon$UserInfoAttribute.class, "08 01 10 01");
        // 2 createTime and 3 updateTime are int64: -1 takes 10 bytes
        cases.put(UserCommon$UserInfoBaseStorage.class,
                "08 01 10 ffffffffffffffffff01 18 03 22 04 08 01 10 01 28 02 32 01 6e 3a 01 61 40 01");
        cases.put(UserCommon$UserInfoLULoginCallback.class, "08 ac02");
        cases.put(UserCommon$UserLUUid2UidStorage.class, "08 07 10 02");
        cases.put(UserCommon$UserNicknameStorage.class, "08 07 10 09");
        // 5 extras map<string,string>
        cases.put(UserCommon$UserOperMsg.class, "08 01 10 02 18 03 22 01 72 2a 06 0a 01 6b 12 01 76");
        // The map is a LinkedHashMap, so the cases run in the order they were written and the
        // first mismatch reported is the first one listed.
        for (Map.Entry<Class<? extends GeneratedMessageLite<?, ?>>, String> c : cases.entrySet()) {
            byte[] bytes = hex(c.getValue());
            // Both sides are compared as hex strings with the class's simple name as the message,
            // so a failure shows the message type and both byte sequences.
            assertEquals(c.getKey().getSimpleName(), hex(bytes), hex(parseAny(c.getKey(), bytes).toByteArray()));
        }

        // The round trip only proves that each field number and wire type is known. Reading the
        // getters also checks that the values land in the fields they belong to.
        UserBaseSrvOuterClass$GetUserInfoLoginRsp login = parse(UserBaseSrvOuterClass$GetUserInfoLoginRsp.class,
                hex(cases.get(UserBaseSrvOuterClass$GetUserInfoLoginRsp.class)));
        assertEquals("n", login.getUserInfo().getNickname());
        assertEquals("a", login.getUserInfo().getAvatarUrl());
        assertEquals("a", login.getAccount().getAccount());
    }

    @Test
    public void zeroValuesAreNotWrittenAndUnknownEnumNumbersAreKept() throws Exception {
        // loginType 0 is UNKNOWN_TYPE, status 0 UserStatusUnknown: present on the wire, not written back
        assertEquals("08011a0161", hex(parse(UserCommon$LUAccountInfo.class, hex("08 01 10 00 1a 01 61")).toByteArray()));
        // Field 2 with value 0 is read but not written, so only 08 07 comes back.
        assertEquals("0807", hex(parse(UserCommon$UserLUUid2UidStorage.class, hex("08 07 10 00")).toByteArray()));
        // gender 9 is no UserGender: the number is kept
        assertEquals("2009", hex(UserCommon$UserInfoBase.parser().parseFrom(hex("20 09")).toByteArray()));
        // The enum has no constant for 9, while the message above still writes 20 09 back.
        assertNull(UserCommon$UserGender.forNumber(9));
    }

    @Test
    public void repeatedUidsAreReadPackedOrNotAndWrittenOneTagEach() throws Exception {
        // 0a 03 holds 1 and 300 packed in three bytes, and 08 05 adds 5 under its own tag. Both
        // forms add to one list.
        UserBaseSrvOuterClass$GetUIDByLUUidReq packed = parse(UserBaseSrvOuterClass$GetUIDByLUUidReq.class, hex("0a 03 01 ac02 08 05"));
        assertEquals(Arrays.asList(1L, 300L, 5L), packed.getUidsList());
        // The writer gives every value its own 08 tag rather than one packed block.
        assertEquals("080108ac020805", hex(packed.toByteArray()));
        UserBaseSrvOuterClass$GetUserInfoBaseReq plain = parse(UserBaseSrvOuterClass$GetUserInfoBaseReq.class, hex("08 02 0a 01 03"));
        assertEquals(Arrays.asList(2L, 3L), plain.getUidsList());
        assertEquals("08020803", hex(plain.toByteArray()));
        // From the input 08 01 this message is expected to write no bytes at all.
        assertEquals("", hex(parse(UserBaseSrvOuterClass$GetUserInfoLoginReq.class, hex("08 01")).toByteArray()));
    }

    /**
     * The raw Class parameter lets the map's wildcard-typed keys be passed to parse, which is why
     * the unchecked and rawtypes warnings are suppressed.
     */
    @SuppressWarnings({"unchecked", "rawtypes"})
    private static GeneratedMessageLite<?, ?> parseAny(Class type, byte[] bytes) throws Exception {
        return parse(type, bytes);
    }
}

/*
 * Checks the Wire-generated LU protocol messages against hand-written protobuf bytes. Each adapter
 * decodes a hex string, no bytes may be left in unknownFields, and re-encoding must give back
 * exactly the same bytes. A second test covers what Wire does with unset fields, enum numbers that
 * have no constant, tags a message does not declare, and two enum constants that share one number.
 * The hex helper and the raw-typed encode helper serve both tests.
 */
package com.tencent.lu.internal.protocol;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import com.squareup.wire.Message;
import com.squareup.wire.ProtoAdapter;

import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.Map;

import okio.ByteString;

import org.junit.Test;

/** The LU backend protocol: Wire messages to and from hand-written bytes. */
public class LuProtocolTest {

    /**
     * Strips the spaces so byte strings can be written as readable pairs; decodeHex then needs an
     * even count of hex digits and throws otherwise.
     */
    private static ByteString hex(String hex) {
        return ByteString.decodeHex(hex.replace(" ", ""));
    }

    /**
     * Each message must know every field of its bytes (nothing left over as unknown) and write
     * the same bytes back.
     */
    @Test
    public void everyMessageReadsEachFieldAndWritesTheSameBytesBack() throws Exception {
        String ids = "08 01 10 02 1a 01 6b"; // 1 lu_appid, 2 lu_uid, 3 lu_session_key
        // Each key is a distinct adapter, so putting the same adapter twice would quietly replace
        // the earlier case, and insertion order fixes the order in which cases are checked.
        Map<ProtoAdapter<? extends Message<?, ?>>, String> cases = new LinkedHashMap<>();
        // The three requests that carry only the shared identifiers reuse one byte string.
        cases.put(AuthRequest.ADAPTER, ids);
        cases.put(LogoutRequest.ADAPTER, ids);
        cases.put(GetOauthInfoRequest.ADAPTER, ids);
        cases.put(LoginRequest.ADAPTER, "08 01 10 03 1a 01 74 22 02 08 09 2a 06 0a 01 6b 12 01 76 32 01 61 3a 01 69 40 04");
        cases.put(LoginReply.ADAPTER, "08 01 12 01 6b 18 02 22 05 0a 01 6e 18 01 2a 01 62");
        cases.put(GetOauthInfoReply.ADAPTER, "0a 0a 0a 01 6f 12 01 74 18 05 20 02");
        cases.put(GetSMSCodeRequest.ADAPTER, "08 01 12 01 70 18 01 22 06 0a 01 6b 12 01 76 2a 01 73");
        cases.put(GetCarrierUrlsRequest.ADAPTER, "08 01 10 02 18 03 20 04 28 05 32 01 75 3a 01 64 40 06 4a 01 69 52 01 63 58 07");
        cases.put(GetCarrierUrlsReply.ADAPTER, "0a 07 08 01 10 02 1a 01 75 0a 00 12 01 6d 1a 01 73");
        cases.put(GetUserPhoneNumRequest.ADAPTER,
                "08 01 12 01 6d 18 01 20 02 2a 01 75 32 01 64 38 03 42 02 08 01 42 00 4a 01 69 52 01 63 58 07");
        cases.put(GetUserPhoneNumReply.ADAPTER, "0a 01 6d 12 09 0a 01 31 10 01 18 02 20 03 1a 01 73 22 01 2a");
        cases.put(SecCheckReq.ADAPTER, "08 01 10 01 1a 00 22 01 69 2a 01 61");
        cases.put(SecCheckReply.ADAPTER, "08 02 12 01 73");
        cases.put(LoginCallBackRequest.ADAPTER, "08 01 10 02 1a 02 18 01 22 01 6f");
        cases.put(LoginCallBackReply.ADAPTER, "08 ffffffffffffffffff01 12 01 6d 1a 01 62");
        // Equal bytes after re-encoding also pin the field order, so each input must list its
        // fields in the order the adapter writes them.
        for (Map.Entry<ProtoAdapter<? extends Message<?, ?>>, String> c : cases.entrySet()) {
            ByteString bytes = hex(c.getValue());
            Message<?, ?> message = c.getKey().decode(bytes);
            // The message's toString is the failure text, so a failing case shows which fields
            // were read.
            assertEquals(message.toString(), ByteString.EMPTY, message.unknownFields());
            // Encoding goes through the raw-typed helper because an adapter typed with a wildcard
            // cannot take the message back.
            assertEquals(message.toString(), bytes, ByteString.of(encode(c.getKey(), message)));
        }

        // Decoding again picks out single values, checking that the bytes land in the intended
        // fields and not only that they round-trip.
        LoginRequest login = LoginRequest.ADAPTER.decode(hex(cases.get(LoginRequest.ADAPTER)));
        assertEquals(Integer.valueOf(1), login.lu_appid);
        assertEquals(LoginType.PH, login.login_type);
        assertEquals(Collections.singletonMap("k", "v"), login.busi_ext);
        assertEquals(AuthType.PH_GW, login.auth_type);
        // ClientInfo declares no field: what it carries is kept and sent back as is.
        assertEquals(hex("08 09"), login.client_info.unknownFields());
        // The repeated token_list must hold two entries, and the first keeps its inner bytes as
        // unknown fields of its own type, like ClientInfo above.
        GetUserPhoneNumRequest phone = GetUserPhoneNumRequest.ADAPTER.decode(hex(cases.get(GetUserPhoneNumRequest.ADAPTER)));
        assertEquals(2, phone.token_list.size());
        assertEquals(hex("08 01"), phone.token_list.get(0).unknownFields());
        GetCarrierUrlsReply urls = GetCarrierUrlsReply.ADAPTER.decode(hex(cases.get(GetCarrierUrlsReply.ADAPTER)));
        assertEquals("u", urls.urlList.get(0).url);
        assertEquals(Integer.valueOf(2), urls.urlList.get(0).channel_carrier_type);
        assertEquals(SecCheckResult.RISK_FREE, SecCheckReply.ADAPTER.decode(hex(cases.get(SecCheckReply.ADAPTER))).result);
    }

    @Test
    public void unsetFieldsAreNotWrittenAndUnknownEnumNumbersAndTagsAreKept() throws Exception {
        // An empty builder encodes to zero bytes, so no unset field is written at all.
        assertEquals(0, AuthRequest.ADAPTER.encode(new AuthRequest.Builder().build()).length);
        // login_type 9 is no LoginType: left null and written back, after the known fields
        LoginRequest odd = LoginRequest.ADAPTER.decode(hex("10 09 08 01"));
        assertNull(odd.login_type);
        assertEquals(hex("08 01 10 09"), ByteString.of(LoginRequest.ADAPTER.encode(odd)));
        // A reply with no fields keeps every tag it gets.
        ByteString extra = hex("08 01 12 01 61");
        assertEquals(extra, ByteString.of(AuthReply.ADAPTER.encode(AuthReply.ADAPTER.decode(extra))));
        // DEVICE_ID has GUID's number: it goes out as 4 and comes back as GUID.
        byte[] guid = LoginRequest.ADAPTER.encode(new LoginRequest.Builder().login_type(LoginType.DEVICE_ID).build());
        assertEquals(hex("10 04"), ByteString.of(guid));
        assertEquals(LoginType.GUID, LoginRequest.ADAPTER.decode(guid).login_type);
    }

    /**
     * Raw types let an adapter held as ProtoAdapter of a wildcard encode a Message of wildcards;
     * the suppressions cover the unchecked call this makes.
     */
    @SuppressWarnings({"unchecked", "rawtypes"})
    private static byte[] encode(ProtoAdapter adapter, Message message) {
        return adapter.encode(message);
    }
}

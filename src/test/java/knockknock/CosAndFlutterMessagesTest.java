package knockknock;

import static knockknock.Proto.hex;
import static knockknock.Proto.parse;
import static org.junit.Assert.assertEquals;

import com.google.protobuf.ByteString;

import org.junit.Test;

/** The COS credential call (message side) and the raw Flutter payload. */
public class CosAndFlutterMessagesTest {

    @Test
    public void cosCredentialRequestAndResponseUseTheirFieldNumbers() throws Exception {
        // CosRepository sends only the bucket: field 1.
        assertEquals("0a03626b74", hex(CosStsSrv.GetCosSTSTmpCredentialsReq.newBuilder().setBucket("bkt").build().toByteArray()));

        // 1 ret -1 (int32: 10 bytes), 2 msg "e", 3 secretId "i", 4 secretKey "k", 5 sessionToken "s",
        // 6 startTime 1, 7 expiredTime 300
        byte[] bytes = hex("08 ffffffffffffffffff01 12 01 65 1a 01 69 22 01 6b 2a 01 73 30 01 38 ac02");
        CosStsSrv.GetCosSTSTmpCredentialsRsp rsp = parse(CosStsSrv.GetCosSTSTmpCredentialsRsp.class, bytes);
        assertEquals(-1, rsp.getRet());
        assertEquals("e", rsp.getMsg());
        assertEquals("i", rsp.getTmpSecretId());
        assertEquals("k", rsp.getTmpSecretKey());
        assertEquals("s", rsp.getSessionToken());
        assertEquals(1L, rsp.getStartTime());
        assertEquals(300L, rsp.getExpiredTime());
        assertEquals(hex(bytes), hex(rsp.toByteArray()));
        // NetClient reads the result code and message through these two fields by reflection.
        java.lang.reflect.Field ret = rsp.getClass().getDeclaredField("ret_");
        ret.setAccessible(true);
        assertEquals(-1, ret.get(rsp));
        assertEquals(String.class, rsp.getClass().getDeclaredField("msg_").getType());
    }

    @Test
    public void flutterPayloadIsWrittenAsBytesAndAnEmptyOneNotAtAll() throws Exception {
        // NetClient wraps the raw body: field 1, bytes.
        byte[] body = {0, 1, (byte) 0xff};
        assertEquals("0a030001ff", hex(FlutterPlaceholder.RspFlutter.newBuilder().setData(ByteString.copyFrom(body)).build().toByteArray()));
        assertEquals("", hex(FlutterPlaceholder.RspFlutter.newBuilder().setData(ByteString.EMPTY).build().toByteArray()));
        assertEquals("0a020102", hex(parse(FlutterPlaceholder.RspFlutter.class, hex("0a 02 0102")).toByteArray()));
        // ReqFlutter: 1 code, uint32
        assertEquals("08ac02", hex(parse(FlutterPlaceholder.ReqFlutter.class, hex("08 ac02")).toByteArray()));
    }
}

/*
 * Checks the APK integrity checker against a 300-byte file whose expected sign JSON is built from
 * MD5 sums of two inclusive byte ranges. The test parses that JSON with parseSign and then calls
 * verifySign on several paths. It expects 0 for the intact file and a distinct nonzero code for
 * each of these: a changed byte, a short file, a missing file and an empty path. A second checker,
 * given sign data that is not JSON, must still reject the altered file.
 */
package com.synerio.android.notification;

import static org.junit.Assert.assertEquals;

import java.io.File;
import java.math.BigInteger;
import java.nio.file.Files;
import java.security.MessageDigest;
import java.util.Arrays;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** The APK integrity check: MD5 of byte ranges against the server's list. */
@RunWith(RobolectricTestRunner.class)
public class ApkSignCheckerTest {

    /**
     * Ranges are inclusive at both ends, so copyOfRange gets toInclusive + 1. BigInteger with
     * signum 1 keeps the digest positive, and %032x pads it back to 32 hex digits when the leading
     * bytes are zero.
     */
    private static String md5(byte[] b, int from, int toInclusive) throws Exception {
        byte[] d = MessageDigest.getInstance("MD5").digest(Arrays.copyOfRange(b, from, toInclusive + 1));
        return String.format("%032x", new BigInteger(1, d));
    }

    @Test
    public void acceptsTheGoodFileAndRefusesAChangedByte() throws Exception {
        byte[] apk = new byte[300];
        for (int i = 0; i < apk.length; i++) {
            // Multiplying by 31 and truncating to a byte varies the content, so each range has its
            // own digest.
            apk[i] = (byte) (i * 31);
        }
        File file = new File(RuntimeEnvironment.getApplication().getFilesDir(), "x.apk");
        Files.write(file.toPath(), apk);
        String sign = "{\"0-99\":\"" + md5(apk, 0, 99) + "\",\"100-298\":\"" + md5(apk, 100, 298) + "\"}";

        ApkSignChecker checker = new ApkSignChecker("1", "http://localhost/x.apk", true, 300);
        checker.parseSign(sign, "com.x");
        assertEquals(0, checker.verifySign(file.getPath()));

        // Byte 150 lies inside the 100-298 range, so flipping it must change the second digest.
        apk[150] ^= 1;
        Files.write(file.toPath(), apk);
        assertEquals(50005, checker.verifySign(file.getPath()));
        // The last byte lies outside every range, so it is not checked; a short file is.
        assertEquals(50003, checker.verifySign(writeShort(file, apk)));
        assertEquals(50006, checker.verifySign(file.getPath() + ".none"));
        assertEquals(50008, checker.verifySign(""));

        // A forced check whose sign data gives no ranges does not pass the file unchecked.
        ApkSignChecker unparsed = new ApkSignChecker("1", "http://localhost/x.apk", true, 300);
        unparsed.parseSign("not json", "com.x");
        Files.write(file.toPath(), apk);
        assertEquals(50005, unparsed.verifySign(file.getPath()));
    }

    private static String writeShort(File file, byte[] apk) throws Exception {
        Files.write(file.toPath(), Arrays.copyOf(apk, 299));
        return file.getPath();
    }
}

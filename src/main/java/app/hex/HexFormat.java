/*
 * Static helpers that render int and long values as fixed-width lowercase hex strings, zero-padded
 * on the left, by taking four bits at a time from the low end and filling a char array from right
 * to left.
 */
package app.hex;

public final class HexFormat {

    // +abcd1234, -80000000
    public static String toSignedHex(int v) {
        final char[] buf = new char[9];
        if (v < 0) {
            buf[0] = '-';
            v = -v;
        } else {
            buf[0] = '+';
        }

        // Always writes eight digits; for Integer.MIN_VALUE, negating leaves the value negative,
        // but the arithmetic shift still yields the digits 80000000.
        for (int i = 0; i < 8; i++) {
            buf[8 - i] = Character.forDigit(v & 0x0F, 16);
            v >>= 4;
        }
        return new String(buf);
    }

    // 4桁
    // 0x0000 ~ 0xFFFF
    public static String toHex4(int code) {
        final char[] buf = new char[4];
        for (int i = 0; i < 4; i++) {
            // Bits above the lowest 16 are dropped, so 0x12345 gives 2345.
            buf[4 - i - 1] = Character.forDigit(code & 0x0F, 16);
            code >>= 4;
        }
        return new String(buf);
    }

    public static String toHexAuto(int code) {
        // The char cast round-trips only for 0 to 0xFFFF; negatives and larger values take eight
        // digits, so 0x1F600 gives 0001f600.
        if (code == (char) code) {
            // 0~0xFFFFに収まる場合
            return toHex4(code);
        }
        // 0xXXXXXXXX
        return toHex8(code);
    }

    // 8桁
    // 0x00000000 ~ 0xFFFFFFFF
    public static String toHex8(int code) {
        final char[] buf = new char[8];
        for (int i = 0; i < 8; i++) {
            buf[8 - i - 1] = Character.forDigit(code & 0x0F, 16);
            code >>= 4;
        }
        return new String(buf);
    }

    // 16桁
    // 0x0000000000000000 ~ 0xffffffffffffffff
    public static String toHex16(long code) {
        final char[] buf = new char[16];
        for (int i = 0; i < 16; i++) {
            buf[16 - i - 1] = Character.forDigit((int) (code & 0x0F), 16);
            code >>= 4;
        }
        return new String(buf);
    }

    // 1桁
    // 0x0 ~ 0xf
    public static String toHexDigit(int code) {
        final char[] buf = new char[1];
        buf[0] = Character.forDigit(code & 0x0F, 16);
        return new String(buf);
    }

}

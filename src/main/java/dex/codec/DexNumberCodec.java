package dex.codec;

import dexio.ByteReader;
import dexio.ByteWriter;

public final class DexNumberCodec {

    /**
     * Reads a signed integer from {@code in}.
     */
    public static int readInt(ByteReader in, int type) {
        int result = 0;
        for (int i = type; i >= 0; i--) {
            result = (result >>> 8) | ((in.readByte() & 0xff) << 24);
        }
        return result >> (24 - (type * 8));
    }

    /**
     * Reads a signed long from {@code in}.
     */
    public static long readLong(ByteReader in, int type) {
        long result = 0;
        for (int i = type; i >= 0; i--) {
            result = (result >>> 8) | ((in.readByte() & 0xffL) << 56);
        }
        return result >> (56 - (type * 8));
    }

    /**
     * Reads a zero-extended integer from {@code in}, or, if {@code bigEndian} is set,
     * leaves the read bytes in the high-order end.
     */
    public static int readIntEndian(ByteReader in, int type, boolean bigEndian) {
        int result = 0;
        if (!bigEndian) {
            for (int i = type; i >= 0; i--) {
                result = (result >>> 8) | ((in.readByte() & 0xff) << 24);
            }
            // The unsigned shift zero-extends, unlike readInt. The big-endian branch skips it, so
            // type 0 with byte 0x40 yields 0x40000000.
            result >>>= (24 - (type * 8));
        } else {
            int i = type;
            while (i >= 0) {
                result = (result >>> 8) | ((in.readByte() & 0xff) << 24);
                i--;
            }
        }
        return result;
    }

    /**
     * Reads a zero-extended long from {@code in}, or, if {@code bigEndian} is set,
     * leaves the read bytes in the high-order end.
     */
    public static long readLongEndian(ByteReader in, int type, boolean bigEndian) {
        long result = 0;
        if (!bigEndian) {
            for (int i = type; i >= 0; i--) {
                result = (result >>> 8) | ((in.readByte() & 0xffL) << 56);
            }
            result >>>= (56 - (type * 8));
        } else {
            int i = type;
            while (i >= 0) {
                result = (result >>> 8) | ((in.readByte() & 0xffL) << 56);
                i--;
            }
        }
        return result;
    }

    /**
     * Writes the high-order bytes of {@code value}, leaving out trailing zero bytes.
     */
    public static void writeLongTagged(ByteWriter out, int type, long value) {
        // Trailing zero bytes are dropped, and the kept high bytes are written low byte first.
        // Example: 0x3FF0000000000000 has 52 trailing zeros, needs 2 bytes, and writes 0xF0 then
        // 0x3F. Zero still writes one byte.
        int zeroBits = Long.numberOfTrailingZeros(value);
        int quantity = 64 - zeroBits;
        if (quantity == 0) {
            quantity = 1;
        }
        quantity += 7;
        quantity >>= 3;
        long value2 = value >> (8 * (8 - quantity));
        // The byte count minus one goes in bits 5-7 of the header byte.
        out.writeByte(type | ((quantity - 1) << 5));
        while (quantity > 0) {
            out.writeByte((byte) value2);
            value2 >>= 8;
            quantity--;
        }
    }

    public static void writeSignedLongTagged(ByteWriter out, int type, long value) {
        // XOR with the sign turns a negative value into its complement, so this counts redundant
        // sign bits. The +1 keeps one sign bit. Example: -129 needs 2 bytes, 0x7F then 0xFF. Zero
        // needs 1.
        int zeroBits = Long.numberOfLeadingZeros(value ^ (value >> 63));
        int quantity = 64 - zeroBits + 1;
        quantity += 7;
        quantity >>= 3;
        long value2 = value;
        out.writeByte(type | ((quantity - 1) << 5));
        while (quantity > 0) {
            out.writeByte((byte) value2);
            value2 >>= 8;
            quantity--;
        }
    }

    public static void writeUnsignedLongTagged(ByteWriter out, int type, long value) {
        int zeroBits = Long.numberOfLeadingZeros(value);
        int quantity = 64 - zeroBits;
        // Zero has no significant bits but still takes one byte. Example: 256 writes 0x00 then
        // 0x01.
        if (quantity == 0) {
            quantity = 1;
        }
        quantity += 7;
        quantity >>= 3;
        long value2 = value;
        out.writeByte(type | ((quantity - 1) << 5));
        while (quantity > 0) {
            out.writeByte((byte) value2);
            value2 >>= 8;
            quantity--;
        }
    }
}

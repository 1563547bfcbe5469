/*
 * Reads and writes 32-bit LEB128 values: 7 value bits per byte, low group first, with 0x80 marking
 * that another byte follows. Readers stop after five bytes and throw DexException if the last byte
 * read still has 0x80 set. The p1 variants store value+1, so -1 becomes the single byte 0.
 */
package dex.codec;

import com.tencent.tinker.android.dex.DexException;

import dexio.ByteReader;
import dexio.ByteWriter;

/**
 * Reads and writes LEB128 signed and unsigned integers.
 */
public final class Leb128 {
    public static int readSleb128(ByteReader in) {
        int result = 0;
        int cur;
        int count = 0;
        // After each byte signBits holds ones above the bits read; if the top bit read is set,
        // those ones sign-extend, e.g. 0x7f gives -1.
        int signBits = -1;
        do {
            cur = in.readByte() & 0xff;
            result |= (cur & 0x7f) << (count * 7);
            signBits <<= 7;
            count++;
        } while (((cur & 0x80) == 0x80) && count < 5);
        if ((cur & 0x80) == 0x80) {
            throw new DexException("invalid LEB128 sequence");
        }
        if ((signBits >> 1 & result) != 0) {
            result |= signBits;
        }
        return result;
    }

    public static int readUleb128(ByteReader in) {
        int result = 0;
        int cur;
        int count = 0;
        do {
            cur = in.readByte() & 0xff;
            result |= (cur & 0x7f) << (count * 7);
            count++;
        } while (((cur & 0x80) == 0x80) && count < 5);
        if ((cur & 0x80) == 0x80) {
            throw new DexException("invalid LEB128 sequence");
        }
        return result;
    }

    public static int readUleb128p1(ByteReader in) {
        return readUleb128(in) - 1;
    }

    public static int writeSleb128(ByteWriter out, int value) {
        int size = 0;
        int remaining = value >> 7;
        boolean hasMore = true;
        int end = (((value & Integer.MIN_VALUE) == 0) ? 0 : -1);
        while (hasMore) {
            // Stops once the rest is pure sign and bit 6 of this byte matches it; e.g. 64 writes
            // 0xc0 0x00.
            hasMore = (remaining != end) || ((remaining & 1) != ((value >> 6) & 1));
            out.writeByte((byte) ((value & 0x7f) | (hasMore ? 0x80 : 0)));
            value = remaining;
            remaining >>= 7;
            size++;
        }
        return size;
    }

    /**
     * Returns 1 to 5 bytes written; -1 takes 5.
     */
    public static int writeUleb128(ByteWriter out, int value) {
        int size = 0;
        int remaining = value >>> 7;
        while (remaining != 0) {
            out.writeByte((byte) ((value & 0x7f) | 0x80));
            size++;
            value = remaining;
            remaining >>>= 7;
        }
        out.writeByte((byte) (value & 0x7f));
        size++;
        return size;
    }

    public static int writeUleb128p1(ByteWriter out, int value) {
        return writeUleb128(out, value + 1);
    }
}

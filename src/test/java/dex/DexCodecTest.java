/*
 * Feeds fixed byte sequences to the dex number codecs, version mapping, alignment,
 * instruction-size remapping and hex formatting, and compares their outputs. Bytes acts as both
 * reader and writer, so each codec reads set input and its written bytes can be captured.
 */
package dex;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertThrows;

import com.tencent.tinker.android.dex.DexException;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.io.ByteArrayOutputStream;

import app.hex.HexFormat;
import dex.codec.DexAlignment;
import dex.codec.DexNumberCodec;
import dex.codec.DexVersion;
import dex.codec.Leb128;
import dex.size.CodeSizeCalculator;
import dexio.ByteReader;
import dexio.ByteWriter;

@RunWith(RobolectricTestRunner.class)
public class DexCodecTest {

    /**
     * readByte walks the in array from pos and fails with ArrayIndexOutOfBoundsException past its
     * end; writeByte appends to out.
     */
    private static final class Bytes implements ByteReader, ByteWriter {
        final ByteArrayOutputStream out = new ByteArrayOutputStream();
        byte[] in;
        int pos;

        Bytes(int... values) {
            in = new byte[values.length];
            for (int i = 0; i < values.length; i++) {
                in[i] = (byte) values[i];
            }
        }

        @Override
        public byte readByte() {
            return in[pos++];
        }

        @Override
        public void writeByte(int b) {
            out.write(b);
        }

        byte[] written() {
            return out.toByteArray();
        }
    }

    private static byte[] bytes(int... values) {
        return new Bytes(values).in;
    }

    @Test
    public void numbersEncodeAndDecodeInDexForms() {
        Bytes w = new Bytes();
        // 624485 is 0x98765, whose 7-bit groups from the low end are 0x65, 0x0E and 0x26. The
        // first two carry the continuation bit, which gives E5 8E 26 and a count of 3.
        assertEquals(3, Leb128.writeUleb128(w, 624485));
        assertArrayEquals(bytes(0xE5, 0x8E, 0x26), w.written());
        assertEquals(624485, Leb128.readUleb128(new Bytes(0xE5, 0x8E, 0x26)));

        w = new Bytes();
        Leb128.writeSleb128(w, -123456);
        assertArrayEquals(bytes(0xC0, 0xBB, 0x78), w.written());
        assertEquals(-123456, Leb128.readSleb128(new Bytes(0xC0, 0xBB, 0x78)));
        // A lone 0x7F has the sign bit 0x40 of its last group set, so it decodes to -1. The p1
        // form subtracts one, so 0x00 gives -1.
        assertEquals(-1, Leb128.readSleb128(new Bytes(0x7F)));
        assertEquals(-1, Leb128.readUleb128p1(new Bytes(0x00)));
        assertThrows(DexException.class, () -> Leb128.readUleb128(new Bytes(0x80, 0x80, 0x80, 0x80, 0x80)));

        w = new Bytes();
        // -129 needs two bytes, 7F FF in little-endian order. The tag 0x26 holds 1 (size minus
        // one) in its top three bits and type 0x06 in its low five.
        DexNumberCodec.writeSignedLongTagged(w, 0x06, -129);
        assertArrayEquals(bytes(0x26, 0x7F, 0xFF), w.written());
        Bytes r = new Bytes(0x7F, 0xFF);
        assertEquals(-129, DexNumberCodec.readLong(r, 1));

        assertEquals("dex\n036\0", DexVersion.makeHeader(14));
        assertEquals(13, DexVersion.parseVersion("dex\n035\0".getBytes()));
        assertEquals(-1, DexVersion.parseVersion("dex\n037\0".getBytes()));
        assertEquals(8, DexAlignment.align4(5));
    }

    @Test
    public void codeSizesRemapOffsetsAndPrintHex() {
        CodeSizeCalculator calc = new CodeSizeCalculator();
        calc.visitConstant(0, 0, 0, 0, 0, 0L);          // nop: 1 unit
        calc.visitConstant(5, 40, 0, 0, 200, 0L);       // goto 199 units ahead: 2 units
        calc.visitConstant(9, 40, 0, 0, 4, 0L);         // goto back within a byte: 1 unit
        // Visited addresses map to running totals of unit sizes: 0 stays 0, and 5 follows the
        // one-unit nop at 1. Address 9 follows the two-unit goto at 3, and the unvisited 7 comes
        // back unchanged.
        assertEquals(0, calc.getAdjustedOffset(0));
        assertEquals(1, calc.getAdjustedOffset(5));
        assertEquals(3, calc.getAdjustedOffset(9));
        assertEquals(7, calc.getAdjustedOffset(7));

        // An element width of 3 is rejected, and the message shows the width as four hex digits.
        DexException e = assertThrows(DexException.class,
                () -> calc.visitArrayData(10, 0x300, new byte[0], 0, 3));
        assertEquals("bogus element_width: 0003", e.getMessage());
        assertEquals("-00000001", HexFormat.toSignedHex(-1));
        assertEquals("abcd", HexFormat.toHex4(0x1ABCD));
    }
}

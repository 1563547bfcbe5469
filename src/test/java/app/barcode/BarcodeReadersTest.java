/*
 * Renders barcode symbols into luminance images and decodes them with the app's Data Matrix and
 * MaxiCode readers, using the pure-barcode hint. The Data Matrix symbol comes from ZXing's writer,
 * scaled up inside a white border. The MaxiCode symbol is built codeword by codeword and placed on
 * the pixels the pure-barcode sampling reads. A last test checks that segments pack into twelve
 * bits each.
 */
package app.barcode;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertThrows;

import com.google.zxing.BarcodeFormat;
import com.google.zxing.BinaryBitmap;
import com.google.zxing.DecodeHintType;
import com.google.zxing.NotFoundException;
import com.google.zxing.RGBLuminanceSource;
import com.google.zxing.Result;
import com.google.zxing.common.BitArray;
import com.google.zxing.common.BitMatrix;
import com.google.zxing.common.HybridBinarizer;
import com.google.zxing.common.reedsolomon.GenericGF;
import com.google.zxing.common.reedsolomon.ReedSolomonEncoder;
import com.google.zxing.datamatrix.DataMatrixWriter;
import com.google.zxing.oned.rss.DataCharacter;

import org.junit.Test;

import java.lang.reflect.Field;
import java.util.Arrays;
import java.util.Collections;
import java.util.Map;

import app.barcode.datamatrix.DataMatrixReader;
import maxicode.MaxiCodeReader;

public class BarcodeReadersTest {

    private static final Map<DecodeHintType, ?> PURE =
            Collections.singletonMap(DecodeHintType.PURE_BARCODE, Boolean.TRUE);

    /**
     * Builds a binary image from one flag per pixel in row-major order: opaque black for true,
     * opaque white otherwise.
     */
    private static BinaryBitmap image(int width, int height, boolean[] black) {
        int[] pixels = new int[width * height];
        for (int i = 0; i < pixels.length; i++) {
            pixels[i] = black[i] ? 0xFF000000 : 0xFFFFFFFF;
        }
        return new BinaryBitmap(new HybridBinarizer(new RGBLuminanceSource(width, height, pixels)));
    }

    @Test
    public void dataMatrixSymbolDecodesToItsText() throws Exception {
        BitMatrix symbol = new DataMatrixWriter().encode("HELLO 14", BarcodeFormat.DATA_MATRIX, 0, 0);
        int scale = 4, border = 8;
        // Each module becomes a 4 x 4 pixel square inside an 8 pixel border, so an N-module-wide
        // symbol gives 4N + 16 pixels.
        int w = symbol.getWidth() * scale + 2 * border, h = symbol.getHeight() * scale + 2 * border;
        boolean[] black = new boolean[w * h];
        for (int y = 0; y < h; y++) {
            for (int x = 0; x < w; x++) {
                int mx = (x - border) / scale, my = (y - border) / scale;
                // The border checks are needed because integer division truncates toward zero: at
                // x = 5, (5 - 8) / 4 is 0, which would map a border pixel to module 0.
                black[y * w + x] = x >= border && y >= border && mx < symbol.getWidth()
                        && my < symbol.getHeight() && symbol.get(mx, my);
            }
        }
        Result result = new DataMatrixReader().decode(image(w, h, black), PURE);
        assertEquals("HELLO 14", result.getText());
        assertEquals(BarcodeFormat.DATA_MATRIX, result.getBarcodeFormat());
    }

    @Test
    public void maxiCodeSymbolDecodesToItsText() throws Exception {
        // Mode 4: the mode, then "HELLO" in code set A (A = 1), padded (33); then Reed-Solomon
        // check words over GF(64): 10 for the primary message, 20 for each interleaved half of
        // the secondary.
        int[] data = new int[94];
        Arrays.fill(data, 33);
        data[0] = 4;
        // With A = 1, these are H, E, L, L, O.
        int[] text = {8, 5, 12, 12, 15};
        System.arraycopy(text, 0, data, 1, text.length);
        int[] codewords = new int[144];
        ReedSolomonEncoder rs = new ReedSolomonEncoder(GenericGF.MAXICODE_FIELD_64);
        // The primary message is the first 10 data words, and encode overwrites the last 10 of the
        // 20 slots with check words.
        int[] primary = Arrays.copyOf(data, 20);
        rs.encode(primary, 10);
        System.arraycopy(primary, 0, codewords, 0, 20);
        for (int half = 0; half < 2; half++) {
            int[] block = new int[62];
            // Each half takes every other word of data[10..93], half 0 the even offsets and half 1
            // the odd. That is 42 words, plus 20 check words, making 62.
            for (int i = 0; i < 42; i++) {
                block[i] = data[10 + 2 * i + half];
            }
            rs.encode(block, 20);
            for (int i = 0; i < 62; i++) {
                // Interleaves the halves back into codewords 20 to 143, so 20 + 2 x 62 fills all
                // 144.
                codewords[20 + 2 * i + half] = block[i];
            }
        }
        // Reads ZXing's private table, which gives the bit number of each module in the 33 rows of
        // 30, or a negative value where a module carries no data bit.
        Field f = Class.forName("com.google.zxing.maxicode.decoder.BitMatrixParser").getDeclaredField("BITNR");
        f.setAccessible(true);
        int[][] bitnr = (int[][]) f.get(null);

        int w = 300, h = 330;
        boolean[] black = new boolean[w * h];
        // Black corner pixels make the black area span the whole image, so the pure-barcode
        // sampling divides all 300 x 330 pixels into the grid.
        black[0] = true;
        black[w * h - 1] = true;
        for (int y = 0; y < 33; y++) {
            for (int x = 0; x < 30; x++) {
                int bit = bitnr[y][x];
                // Bit b lives in codeword b / 6, most significant of its six bits first.
                if (bit >= 0 && (codewords[bit / 6] & (1 << (5 - bit % 6))) != 0) {
                    // Uses the same formula as the reader's sampling, so each module lands on the
                    // pixel read for it. Odd rows shift half a module right: row 0, column 0 gives
                    // x = 150 / 30 = 5, while row 1 gives 300 / 30 = 10.
                    int ix = (x * w + w / 2 + (y & 1) * w / 2) / 30;
                    int iy = (y * h + h / 2) / 33;
                    black[iy * w + ix] = true;
                }
            }
        }
        Result result = new MaxiCodeReader().decode(image(w, h, black), PURE);
        assertEquals("HELLO", result.getText());
        assertEquals(BarcodeFormat.MAXICODE, result.getBarcodeFormat());
        assertThrows(NotFoundException.class, () -> new MaxiCodeReader().decode(image(w, h, black)));
    }

    @Test
    public void segmentsBuildTwelveBitsPerSymbol() {
        // The two characters have values 5 and 7, and each segment adds 12 bits, most significant
        // first, so they read 000000000101 and 000000000111.
        BitArray bits = BitMatrixBuilder.buildBitMatrix(Arrays.asList(
                new Segment(null, new DataCharacter(5, 0), null, false),
                new Segment(new DataCharacter(7, 0), null, null, false)));
        assertEquals(24, bits.getSize());
        StringBuilder s = new StringBuilder();
        for (int i = 0; i < 24; i++) {
            s.append(bits.get(i) ? '1' : '0');
        }
        assertEquals("000000000101000000000111", s.toString());
    }
}

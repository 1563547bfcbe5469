/*
 * Packs 12-bit values from a list of Segments into one zxing BitArray, most significant bit first.
 * The first segment contributes only its secondary value. Each later segment contributes its
 * primary value and then, when present, its secondary value.
 */
package app.barcode;

import com.google.zxing.common.BitArray;

import java.util.List;

final class BitMatrixBuilder {

    static BitArray buildBitMatrix(List<Segment> segments) {
        // Example: 3 segments where the last has no secondary gives 3*2-1 = 5, then 4, so 48 bits;
        // the first segment's primary is never written, hence the minus one.
        int space = segments.size() * 2 - 1;
        if (segments.get(segments.size() - 1).getSecondary() == null) {
            space--;
        }
        BitArray result = new BitArray(12 * space);
        int currentBit = 0;
        int buffer = segments.get(0).getSecondary().getValue();
        // Bits 11 down to 0 are tested, so only the low 12 bits of each value are written, highest
        // first.
        for (int i = 11; i >= 0; --i) {
            boolean bit = (buffer & (1 << i)) != 0;
            if (bit) {
                result.set(currentBit);
            }
            currentBit++;
        }

        for (int i = 1; i < segments.size(); i++) {
            Segment currentSegment = segments.get(i);
            buffer = currentSegment.getPrimary().getValue();
            for (int j = 11; j >= 0; --j) {
                boolean bit = (buffer & (1 << j)) != 0;
                if (bit) {
                    result.set(currentBit);
                }
                currentBit++;
            }
            if (currentSegment.getSecondary() != null) {
                buffer = currentSegment.getSecondary().getValue();
                for (int j = 11; j >= 0; --j) {
                    boolean bit = (buffer & (1 << j)) != 0;
                    if (bit) {
                        result.set(currentBit);
                    }
                    currentBit++;
                }
            }
        }
        return result;
    }
}

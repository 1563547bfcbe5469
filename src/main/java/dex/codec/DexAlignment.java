package dex.codec;

/**
 * Rounds offsets up to a 4-byte boundary.
 */
public final class DexAlignment {
    /**
     * Example: 5 becomes 8; multiples of 4 stay unchanged.
     */
    public static int align4(int offset) {
        return (offset + 0x03) & ~0x03;
    }
}

package dexio;

/**
 * A sink of bytes, written one at a time; only the low 8 bits of {@code b} are written.
 */
public interface ByteWriter {
    void writeByte(int b);
}

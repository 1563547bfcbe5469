/*
 * Finds a value by id in an APK signing block. It finds the end-of-central-directory record to get
 * the central directory offset, then reads the 24-byte footer just before it (block size, then the
 * 16-byte magic). It then walks the length-prefixed id-value pairs ahead of the footer. An I/O
 * failure, wrong magic, impossible size or malformed pair gives null.
 */
package app.channel;

import java.io.File;
import java.io.IOException;
import java.io.RandomAccessFile;
import java.nio.ByteBuffer;
import java.nio.ByteOrder;
import java.nio.charset.StandardCharsets;

/**
 * Reads id-value pairs of an APK's signing block (the block between the zip entries and the
 * central directory, ending with the magic "APK Sig Block 42").
 */
final class Pigeon {

    private static final int EOCD_SIGNATURE = 0x06054b50;
    /**
     * The record's fixed part is 22 bytes; a zip comment of up to 0xFFFF bytes may follow it.
     */
    private static final int EOCD_MIN_SIZE = 22;
    private static final String BLOCK_MAGIC = "APK Sig Block 42";

    /**
     * Returns the value stored under {@code id} as UTF-8 text, or null when the APK has no signing
     * block or no such pair.
     */
    static String readChannelById(File apk, int id) {
        try (RandomAccessFile file = new RandomAccessFile(apk, "r")) {
            long cdOffset = centralDirectoryOffset(file);
            // The footer needs 24 bytes before the central directory, so a smaller offset cannot
            // hold one; this includes -1 when no record was found.
            if (cdOffset < 24) {
                return null;
            }
            ByteBuffer footer = read(file, cdOffset - 24, 24);
            long blockSize = footer.getLong();
            byte[] magic = new byte[16];
            footer.get(magic);
            if (!BLOCK_MAGIC.equals(new String(magic, StandardCharsets.US_ASCII))
                    || blockSize < 24 || blockSize > cdOffset - 8) {
                return null;
            }
            // The size value leaves out that leading field, so pairs start at cdOffset -
            // blockSize, and blockSize - 24 drops the trailing size and magic. For example,
            // blockSize 4120 with cdOffset 10000 reads 4096 bytes from offset 5880.
            ByteBuffer pairs = read(file, cdOffset - blockSize, (int) (blockSize - 24));
            // Each pair is an 8-byte length, a 4-byte id and length - 4 value bytes; fewer than 12
            // bytes left means no further pair fits.
            while (pairs.remaining() >= 12) {
                long length = pairs.getLong();
                // A length under 4 or beyond the remaining bytes ends the search with null.
                if (length < 4 || length > pairs.remaining()) {
                    return null;
                }
                int pairId = pairs.getInt();
                byte[] value = new byte[(int) length - 4];
                pairs.get(value);
                if (pairId == id) {
                    return new String(value, StandardCharsets.UTF_8);
                }
            }
        } catch (IOException ignore) {
        }
        return null;
    }

    private static long centralDirectoryOffset(RandomAccessFile file) throws IOException {
        long length = file.length();
        // The search window is the whole file if it is shorter, else the last 22 + 65535 bytes.
        int maxSearch = (int) Math.min(length, EOCD_MIN_SIZE + 0xFFFF);
        ByteBuffer tail = read(file, length - maxSearch, maxSearch);
        // Scans backwards from the last place a full record fits, so the match nearest the end
        // wins; offset 16 in the record holds the central directory start, read as unsigned.
        for (int i = maxSearch - EOCD_MIN_SIZE; i >= 0; i--) {
            if (tail.getInt(i) == EOCD_SIGNATURE) {
                return tail.getInt(i + 16) & 0xFFFFFFFFL;
            }
        }
        return -1;
    }

    private static ByteBuffer read(RandomAccessFile file, long position, int size) throws IOException {
        byte[] bytes = new byte[size];
        file.seek(position);
        file.readFully(bytes);
        // Zip and signing-block fields are little-endian.
        return ByteBuffer.wrap(bytes).order(ByteOrder.LITTLE_ENDIAN);
    }
}

/*
 * Writes small zip files to a temporary folder, one with an APK signing block spliced in before
 * its central directory. Then checks whether ChannelReader takes the channel from that block or
 * from the zip comment.
 */
package app.channel;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.nio.ByteBuffer;
import java.nio.ByteOrder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.zip.ZipEntry;
import java.util.zip.ZipOutputStream;

public class ChannelReaderTest {

    @Rule
    public TemporaryFolder tmp = new TemporaryFolder();

    /**
     * Builds a one-entry zip in memory, adding a comment only when one is given.
     */
    private static byte[] zip(String comment) throws Exception {
        ByteArrayOutputStream bytes = new ByteArrayOutputStream();
        try (ZipOutputStream zip = new ZipOutputStream(bytes)) {
            zip.putNextEntry(new ZipEntry("classes.dex"));
            zip.write(new byte[]{1, 2, 3});
            zip.closeEntry();
            if (comment != null) {
                zip.setComment(comment);
            }
        }
        return bytes.toByteArray();
    }

    /** Puts an APK signing block with one id-value pair before the central directory. */
    private static byte[] withSigningBlock(byte[] zip, int commentLength, int id, String value) {
        ByteBuffer in = ByteBuffer.wrap(zip).order(ByteOrder.LITTLE_ENDIAN);
        // The end-of-central-directory record is 22 bytes plus the comment, and its offset 16
        // holds where the central directory starts.
        int eocd = zip.length - 22 - commentLength;
        int cdOffset = in.getInt(eocd + 16);
        byte[] v = value.getBytes(StandardCharsets.UTF_8);
        // The size field counts everything after itself: the pair's length (8), id (4), value, the
        // second size (8) and the 16-byte magic. For "huawei" that is 42, and the buffer adds 8
        // for the leading size.
        long size = 8 + 4 + v.length + 8 + 16;
        ByteBuffer block = ByteBuffer.allocate((int) size + 8).order(ByteOrder.LITTLE_ENDIAN);
        block.putLong(size).putLong(4 + v.length).putInt(id).put(v).putLong(size)
                .put("APK Sig Block 42".getBytes(StandardCharsets.US_ASCII));
        ByteBuffer out = ByteBuffer.allocate(zip.length + block.capacity()).order(ByteOrder.LITTLE_ENDIAN);
        out.put(zip, 0, cdOffset).put(block.array()).put(zip, cdOffset, zip.length - cdOffset);
        // The record has moved by the block's length, and so has the central directory, so its
        // stored offset is raised by the same amount.
        out.putInt(eocd + block.capacity() + 16, cdOffset + block.capacity());
        return out.array();
    }

    @Test
    public void channelComesFromSigningBlockOrZipComment() throws Exception {
        File apk = tmp.newFile("a.apk");
        Files.write(apk.toPath(), withSigningBlock(zip(null), 0, 0x881155FF, "huawei"));
        assertEquals("huawei", ChannelReader.readChannelFromApk(apk));
        // A zip without a comment gives null here rather than throwing.
        assertNull(ChannelReader.readChannelFromZipComment(apk));

        File other = tmp.newFile("b.apk");
        // Under another id the value is not taken as the channel, so only the 6-byte comment
        // yields one.
        Files.write(other.toPath(), withSigningBlock(zip("xiaomi"), 6, 0x71777777, "v2 signature"));
        assertNull(ChannelReader.readChannelFromApk(other));
        assertEquals("xiaomi", ChannelReader.readChannelFromZipComment(other));
    }
}

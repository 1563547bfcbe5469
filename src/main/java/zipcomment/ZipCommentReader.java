package zipcomment;

import java.io.File;
import java.io.IOException;
import java.util.zip.ZipFile;

/**
 * Reads a channel written as the APK's zip comment.
 */
public final class ZipCommentReader {

    /**
     * @throws IOException when the file is no zip or has no comment
     */
    public static String readChannel(File apk) throws IOException {
        try (ZipFile zip = new ZipFile(apk)) {
            String comment = zip.getComment();
            if (comment == null || comment.isEmpty()) {
                throw new IOException("no zip comment in " + apk);
            }
            return comment;
        }
    }
}

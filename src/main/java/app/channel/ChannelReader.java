/*
 * Reads an APK's channel string, either through Pigeon under a fixed numeric id after logging the
 * path, or from the archive's zip comment.
 */
package app.channel;

import java.io.File;

import zipcomment.ZipCommentReader;

/**
 * 渠道号读取工具
 * <p>
 * 从apk中读取渠道号。
 */
public class ChannelReader {
    public static String readChannelFromApk(File apk) {
        System.out.println("try to read channel info from apk : " + apk.getAbsolutePath());
        return Pigeon.readChannelById(apk, -2012129793);
    }

    public static String readChannelFromZipComment(File apk) {
        try {
            return ZipCommentReader.readChannel(apk);
        } catch (Exception ex) {
            System.out.println("APK : " + apk.getAbsolutePath() + " not have channel info from Zip Comment");
            return null;
        }
    }
}

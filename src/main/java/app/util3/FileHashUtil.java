/*
 * MD5 helpers that return lowercase hex for strings, byte arrays, whole files or an inclusive byte
 * range of a file. File hashes are read in 8 KB chunks through getRangeMd5, and a read failure
 * gives an empty string instead of an exception.
 */
package app.util3;

import java.io.File;
import java.io.IOException;
import java.io.RandomAccessFile;
import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;

/**
 * MD5 摘要工具，结果为小写十六进制
 */
public final class FileHashUtil {

  private FileHashUtil() {
  }

  /**
   * 字符串（UTF-8）的 MD5，用作文件名
   */
  public static String hash(String text) {
    MessageDigest md = md5();
    return toHex(md.digest(text.getBytes(StandardCharsets.UTF_8)));
  }

  /**
   * 文件中 [start, end] 字节（含两端）的 MD5；读取失败返回空串
   */
  public static String getRangeMd5(File file, long start, long end) {
    MessageDigest md = md5();
    try (RandomAccessFile raf = new RandomAccessFile(file, "r")) {
      raf.seek(start);
      byte[] buffer = new byte[8192];
      // The range is inclusive: start 0 and end 99 hash 100 bytes.
      long left = end - start + 1;
      while (left > 0) {
        int n = raf.read(buffer, 0, (int) Math.min(buffer.length, left));
        // Reaching end of file before the range is filled gives an empty string, not the hash of
        // the shorter part.
        if (n < 0) {
          return "";
        }
        md.update(buffer, 0, n);
        left -= n;
      }
    } catch (IOException e) {
      return "";
    }
    return toHex(md.digest());
  }

  /**
   * 字节数组的 MD5
   */
  public static String bytesMd5(byte[] data) {
    return toHex(md5().digest(data));
  }

  /**
   * 路径所指文件的 MD5
   */
  public static String fileMd5(String path) {
    return md5(new File(path));
  }

  /**
   * 整个文件的 MD5；读取失败返回空串
   */
  public static String md5(File file) {
    // An empty file gives end -1, so nothing is read and the result is the MD5 of zero bytes.
    return getRangeMd5(file, 0, file.length() - 1);
  }

  private static MessageDigest md5() {
    try {
      return MessageDigest.getInstance("MD5");
    } catch (NoSuchAlgorithmException e) {
      // Every Java platform must provide MD5, so this branch is not expected to run.
      throw new IllegalStateException(e);
    }
  }

  private static String toHex(byte[] bytes) {
    StringBuilder sb = new StringBuilder(bytes.length * 2);
    for (byte b : bytes) {
      // b & 0xff keeps negative bytes from printing as sign-extended ints, and %02x keeps the
      // leading zero, so 0x0a becomes "0a".
      sb.append(String.format("%02x", b & 0xff));
    }
    return sb.toString();
  }
}

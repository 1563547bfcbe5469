/*
 * Extracts zip archives into a directory and packs files or directory trees into new archives,
 * logging paths through GLog. unzip resolves each entry against the canonical target directory and
 * skips any that would land outside it. zip and zipFiles create the destination first and pass
 * each source to zipRecursive. zipRecursive walks directories depth-first, writing one entry per
 * file and one per empty directory.
 */
package com.tencent.tcomponent.utils;

import com.tencent.tcomponent.log.GLog;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.Enumeration;
import java.util.zip.ZipEntry;
import java.util.zip.ZipFile;
import java.util.zip.ZipOutputStream;

public class ZipUtil {
    // Returns true if the file could not be created
    private static boolean createFile(String path) throws IOException {
        File of = new File(path);
        of.deleteOnExit();
        if (!of.getParentFile().exists()) {
            // make dirs
            of.getParentFile().mkdirs();
        }
        return !of.createNewFile();
    }

    /**
     * Entry names are appended to decompressDir by plain concatenation, so it needs a trailing
     * separator: "/data/out/" plus "a/b.txt" gives "/data/out/a/b.txt".
     */
    public static void unzip(File archive, String decompressDir) throws IOException {
        //如果不存在则创建
        File f = new File(decompressDir);
        if (!f.exists()) {
            if (!f.mkdirs()) {
                GLog.e("ZipUtil", "can not create parent dirs of:" + f.getAbsolutePath());
                return;
            }
        }

        // Adding "x" and taking the parent yields decompressDir itself when it ends with a
        // separator: "/data/out/" gives /data/out, but "/data/out" gives /data.
        File baseDir = new File(decompressDir + "x").getAbsoluteFile().getParentFile().getCanonicalFile();
        ZipFile zipFile = new ZipFile(archive);
        try {
        for (Enumeration<? extends ZipEntry> enumeration = zipFile.entries(); enumeration.hasMoreElements(); ) {
            ZipEntry zipEntry = enumeration.nextElement();
            String entryName = zipEntry.getName();

            String outPath = (decompressDir + entryName).replaceAll("\\*", "/");// 用\\*替代原来的/ 如com/a.jar 变为com*a.jar  原来是com/ 创建com目录  现在是com*a.jar 相当于直接创建com/a.jar文件
            // An entry such as "../a.txt" resolves outside baseDir and is logged and skipped;
            // extraction goes on with the next entry.
            if (!isInsideDir(baseDir, new File(outPath))) {
                GLog.e("ZipUtil", "entry is outside of target dir: " + entryName);
                continue;
            }
            // 判断路径是否存在,不存在则创建文件路径
            File file = new File(outPath.substring(0, outPath.lastIndexOf('/')));
            if (!file.exists()) {
                // A failure here ends the whole unzip at once, leaving earlier entries on disk.
                if (!file.mkdirs()) {
                   GLog.e("ZipUtil", "can not create parent dirs of:" + file.getAbsolutePath());
                   return;
                }
            }
            // 判断文件全路径是否为文件夹,如果是上面已经创建,不需要解压
            if (new File(outPath).isDirectory()) {
                continue;
            }
            GLog.i("ZipUtil", outPath);
            InputStream in = zipFile.getInputStream(zipEntry);
            try {
                OutputStream out = new FileOutputStream(outPath);
                try {
                    byte[] buffer = new byte[1024];
                    int len;
                    while ((len = in.read(buffer)) > 0) {
                        out.write(buffer, 0, len);
                    }
                } finally {
                    out.close();
                }
            } finally {
                in.close();
            }
        }
        } finally {
            zipFile.close();
        }
    }

    private static boolean isInsideDir(File baseDir, File target) throws IOException {
        String basePath = baseDir.getCanonicalPath();
        // The trailing separator stops a sibling such as /data/outside/f from matching the prefix
        // /data/out.
        if (!basePath.endsWith(File.separator)) {
            basePath = basePath + File.separator;
        }
        return target.getCanonicalPath().startsWith(basePath);
    }

    /**
     * Returns false without writing when the destination cannot be created; the top entry is the
     * input's own name, so zipping /a/dir writes entries under dir/.
     */
    public static boolean zip(String inputFile, String destFile) throws IOException {
        if (createFile(destFile)) {
            GLog.e("ZipUtil", "can not create file:" + destFile);
            return false;
        }
        ZipOutputStream out = new ZipOutputStream(new FileOutputStream(destFile));
        try {
            GLog.i("ZipUtil", "zipFile: " + inputFile + "===> " + destFile);
            // 递归压缩方法
            zipRecursive(inputFile, new File(inputFile).getName(), out);
            // 关闭并输出流
            out.finish();
        } finally {
            out.close();
        }
        return true;
    }

    // 递归压缩文件方法; entryName is the file's path inside the zip
    private static void zipRecursive(String inputFile, String entryName, ZipOutputStream zipStream) throws IOException {
        GLog.i("ZipUtil", "zipFile ---> " + inputFile);
        if (zipStream == null) {
            return;
        }
        // A file becomes one entry; a directory recurses with entryName + "/" + child, so
        // /a/dir/x.txt under entryName dir becomes dir/x.txt.
        File inputToZip = new File(inputFile);
        if (inputToZip.isFile()) {
            // 压缩单个文件
            ZipEntry entry = new ZipEntry(entryName);
            FileInputStream in = new FileInputStream(inputToZip);
            try {
                zipStream.putNextEntry(entry);
                int read = 0;
                byte[] buffer = new byte[1024 * 4];
                while ((read = in.read(buffer)) != -1) {
                    zipStream.write(buffer, 0, read);
                }
                zipStream.closeEntry();
            } finally {
                in.close();
            }
            return;
        }

        // 压缩目录
        String[] filesToZip = inputToZip.list();
        // File.list gives null for a path that is neither a file nor a readable directory,
        // including one that does not exist.
        if (filesToZip == null) {
            throw new IOException("can not list: " + inputFile);
        }
        // 如果当前目录没有文件，则写入空目录条目
        if (filesToZip.length <= 0) {
            ZipEntry entry = new ZipEntry(entryName + "/");
            zipStream.putNextEntry(entry);
            zipStream.closeEntry();
        }
        // 若目录下继续有文件，则继续压缩
        for (String filePath : filesToZip) {
            zipRecursive(inputFile + File.separator + filePath, entryName + "/" + filePath, zipStream);
        }
    }

    // inputFiles是路径，而不是单个文件
    public static boolean zipFiles(String[] inputFiles, String destFile) throws IOException {
        if (inputFiles == null || inputFiles.length == 0) {
            GLog.e("ZipUtil", "srcFiles is empty");
            return false;
        }
        if (createFile(destFile)) {
            GLog.e("ZipUtil", "can not create file:" + destFile);
            return false;
        }
        ZipOutputStream out = new ZipOutputStream(new FileOutputStream(destFile));
        try {
            // 循环递归压缩目录下的所有文件
            for (String filePath : inputFiles) {
                // Each input is a top-level entry under its own name, so two inputs with the same
                // name can give a duplicate entry, which ZipOutputStream rejects with a
                // ZipException.
                zipRecursive(filePath, new File(filePath).getName(), out);
            }
            out.finish();
        } finally {
            out.close();
        }
        return true;
    }

}

/*
 * Small file and process helpers. They resolve a "watchman" working directory under a configurable
 * root or the cache dir, tell whether the current process is the app's main one, and read or write
 * whole text files. The read helpers swallow errors and return what they collected so far, or an
 * empty string.
 */
package com.tencent.watchman.runtime;

import android.app.ActivityManager;
import android.content.Context;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileReader;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.PrintWriter;
import java.util.List;

public class Utils {
    /**
     * Set through setWatchManDir; while it is null, watchmanDir falls back to the app cache
     * directory.
     */
    private static String customWatchmanDir;

    public static void setWatchManDir(String dir) {
        customWatchmanDir = dir;
    }

    /**
     * Only builds the File and does not create the directory; a root of /sdcard/x gives
     * /sdcard/x/watchman.
     */
    public static File watchmanDir(Context context) {
        return new File(
                customWatchmanDir != null ? new File(customWatchmanDir) : context.getCacheDir(),
                "watchman");
    }

    /**
     * Finds this pid among the running processes and compares its name with the package name. A
     * secondary process such as "pkg:remote" returns false, and so does a pid that isn't in the
     * list.
     */
    public static boolean isMainProcess(Context context) {
        int pid = android.os.Process.myPid();
        ActivityManager am = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
        List<ActivityManager.RunningAppProcessInfo> runningApps = am.getRunningAppProcesses();
        for (ActivityManager.RunningAppProcessInfo procInfo : runningApps) {
            if (procInfo.pid == pid) {
                return context.getPackageName().equals(procInfo.processName);
            }
        }
        return false;
    }

    public static String readFromAssets(Context context, String fileName) {

        StringBuilder Result = new StringBuilder();
        String str;
        InputStream stream = null;
        InputStreamReader streamReader = null;
        BufferedReader reader = null;

        try {
            stream = context.getAssets().open(fileName, 0);
            streamReader = new InputStreamReader(stream);
            reader = new BufferedReader(streamReader);

            // readLine drops line breaks and none are added back, so lines "a" and "b" come back
            // as "ab".
            while ((str = reader.readLine()) != null) {
                Result.append(str);
            }
        } catch (Exception e) {
            // Any failure, a missing asset included, yields only the text read before it, often an
            // empty string.
            e.getMessage();
        } finally {
            try {
                if (streamReader != null) {
                    streamReader.close();
                }
                if (stream != null) {
                    stream.close();
                }
                if (reader != null) {
                    reader.close();
                }
            } catch (Exception e) {
                e.getMessage();
            }
        }
        return Result.toString();
    }

    public static void writeString(File file, String str) {
        try {
            // Overwrites any existing file. Write errors after opening are not thrown, because
            // PrintWriter only records them, and a path that can't be opened is ignored.
            PrintWriter writer = new PrintWriter(file);
            writer.print(str);
            writer.close();
        } catch (FileNotFoundException e) { }
    }

    public static String readString(File file) {
        // A missing file gives "" with no error.
        if (!file.exists()) {
            return "";
        }

        StringBuilder Result = new StringBuilder();
        String str;
        BufferedReader in = null;

        try {
            in = new BufferedReader(new FileReader(file));
            while ((str = in.readLine()) != null) {
                // Unlike readFromAssets, every line gets "\n" appended, the last one included, so
                // "a\nb" comes back as "a\nb\n".
                Result.append(str).append("\n");
            }
        } catch (Exception e) {
        } finally {
            try {
                if (in != null) {
                    in.close();
                }
            } catch (Exception e) { }
        }
        return Result.toString();
    }

}

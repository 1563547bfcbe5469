/*
 * Stand-in for the Crossing SDK's file logger (the maker's native library libcrossing, which cannot be had).
 * It does the work for real in plain Java: lines go to one plain-text file per day, <logDir>/<yyyy-MM-dd>.log
 * (the native logger compresses them; here they are stored as they are, so decompressFile copies), files older
 * than keepDay days are removed at init, and getMergeFile joins the files of the given days into cacheDir.
 */
package com.tencent.crossing.log;

import android.content.Context;
import android.util.Log;

import com.tencent.crossing.ILogger;
import com.tencent.crossing.LogConfig;
import com.tencent.crossing.LogLevel;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.nio.charset.StandardCharsets;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;
import java.util.concurrent.TimeUnit;

public class Logger implements ILogger {
    private LogConfig config;

    @Override
    public synchronized void init(Context context, LogConfig config) {
        this.config = config;
        if (config == null || !config.enableLogToFile || config.logDir == null) {
            return;
        }
        File dir = new File(config.logDir);
        dir.mkdirs();
        File[] files = dir.listFiles();
        if (files != null && config.keepDay > 0) {
            long oldest = System.currentTimeMillis() - TimeUnit.DAYS.toMillis(config.keepDay);
            for (File f : files) {
                if (f.isFile() && f.lastModified() < oldest) {
                    f.delete();
                }
            }
        }
    }

    @Override
    public void d(String tag, String msg) {
        write(Log.DEBUG, tag, msg, null);
    }

    @Override
    public void d(String tag, String msg, Throwable tr) {
        write(Log.DEBUG, tag, msg, tr);
    }

    @Override
    public void i(String tag, String msg) {
        write(Log.INFO, tag, msg, null);
    }

    @Override
    public void i(String tag, String msg, Throwable tr) {
        write(Log.INFO, tag, msg, tr);
    }

    @Override
    public void w(String tag, String msg) {
        write(Log.WARN, tag, msg, null);
    }

    @Override
    public void w(String tag, String msg, Throwable tr) {
        write(Log.WARN, tag, msg, tr);
    }

    @Override
    public void e(String tag, String msg) {
        write(Log.ERROR, tag, msg, null);
    }

    @Override
    public void e(String tag, String msg, Throwable tr) {
        write(Log.ERROR, tag, msg, tr);
    }

    private synchronized void write(int priority, String tag, String msg, Throwable tr) {
        if (config == null) {
            return;
        }
        if (priority < Log.INFO && config.level != LogLevel.kDebug) {
            return;
        }
        String text = msg + (tr == null ? "" : "\n" + Log.getStackTraceString(tr));
        if (config.enableLogToConsole) {
            Log.println(priority, tag, text);
        }
        if (!config.enableLogToFile || config.logDir == null) {
            return;
        }
        Date now = new Date();
        String line = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss.SSS", Locale.US).format(now)
                + " " + "VVDIWE".charAt(Math.min(priority, 6) - 1) + "/" + tag + ": " + text + "\n";
        try (OutputStream out = new FileOutputStream(dayFile(now), true)) {
            out.write(line.getBytes(StandardCharsets.UTF_8));
        } catch (IOException e) {
            Log.e("Logger", "write log failed: " + e);
        }
    }

    private File dayFile(Date date) {
        File dir = new File(config.logDir);
        dir.mkdirs();
        return new File(dir, new SimpleDateFormat("yyyy-MM-dd", Locale.US).format(date) + ".log");
    }

    @Override
    public void flushFileLog() {
        // Lines are written through as they come; nothing is held back.
    }

    @Override
    public synchronized String getMergeFile(String[] days) {
        if (config == null || config.logDir == null) {
            return "";
        }
        File dir = new File(config.cacheDir != null ? config.cacheDir : config.logDir);
        dir.mkdirs();
        File merged = new File(dir, "merge_" + days[0] + "_" + days[days.length - 1] + ".log");
        boolean any = false;
        try (OutputStream out = new FileOutputStream(merged)) {
            for (String day : days) {
                File f = new File(config.logDir, day + ".log");
                if (f.isFile()) {
                    any = true;
                    copy(f, out);
                }
            }
        } catch (IOException e) {
            Log.e("Logger", "merge log failed: " + e);
            return "";
        }
        if (!any) {
            merged.delete();
            return "";
        }
        return merged.getAbsolutePath();
    }

    @Override
    public void decompressFile(String src, String dst) {
        try (OutputStream out = new FileOutputStream(dst)) {
            copy(new File(src), out);
        } catch (IOException e) {
            Log.e("Logger", "decompress log failed: " + e);
        }
    }

    @Override
    public synchronized String getWritingFile() {
        if (config == null || config.logDir == null) {
            return "";
        }
        File f = dayFile(new Date());
        return f.exists() ? f.getAbsolutePath() : "";
    }

    private static void copy(File src, OutputStream out) throws IOException {
        try (InputStream in = new FileInputStream(src)) {
            byte[] buf = new byte[8192];
            int n;
            while ((n = in.read(buf)) > 0) {
                out.write(buf, 0, n);
            }
        }
    }
}

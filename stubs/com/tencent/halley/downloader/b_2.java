/*
 * Stand-in for the Halley SDK's download task (the maker's SDK, not served by any registry). The
 * body goes to "<fileName>.tmp" beside the target and is renamed to the target when complete, so
 * a paused task resumes from the bytes it has (HTTP Range). y()/l() error code and message,
 * q()/t() received and total bytes, c() resume, pause(), o(k, v) a request header,
 * n(category) its pool.
 */
package com.tencent.halley.downloader;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.LinkedHashMap;
import java.util.Map;

import okhttp3.Call;
import okhttp3.Request;
import okhttp3.Response;
import okhttp3.ResponseBody;

public class b_2 implements Runnable {
    private static final int NEW = 0, QUEUED = 1, RUNNING = 2, PAUSED = 3, DONE = 4, FAILED = 5, DELETED = 6;

    public final String url;
    private final a_2 downloader;
    private final File target;
    private final File temp;
    private final aa.a_2 listener;
    private final Map<String, String> headers = new LinkedHashMap<>();
    private final Object runLock = new Object();
    private DownloaderTaskCategory category = DownloaderTaskCategory.Cate_CustomMass1;
    private int state = NEW;
    private Call call;
    private volatile long received;
    private volatile long total = -1;
    private volatile int errorCode;
    private volatile String errorMsg = "";

    b_2(a_2 downloader, String url, String dir, String fileName, aa.a_2 listener) {
        this.downloader = downloader;
        this.url = url;
        this.target = new File(dir, fileName);
        this.temp = new File(dir, fileName + ".tmp");
        this.listener = listener;
    }

    public String getUrl() {
        return url;
    }

    public int y() {
        return errorCode;
    }

    public String l() {
        return errorMsg;
    }

    public long q() {
        return received;
    }

    public long t() {
        return total;
    }

    public synchronized void o(String key, String value) {
        headers.put(key, value);
    }

    public synchronized void n(DownloaderTaskCategory category) {
        this.category = category;
    }

    /** Resumes a paused or failed task. */
    public void c() {
        start();
    }

    public void pause() {
        boolean wasQueued;
        synchronized (this) {
            if (state != QUEUED && state != RUNNING) {
                return;
            }
            wasQueued = state == QUEUED;
            state = PAUSED;
            if (call != null) {
                call.cancel();
            }
        }
        if (wasQueued) {
            listener.g(this);
        }
    }

    void start() {
        synchronized (this) {
            if (state == QUEUED || state == RUNNING || state == DONE || state == DELETED) {
                return;
            }
            state = QUEUED;
        }
        downloader.pool(category).execute(this);
    }

    void delete(boolean deleteFile) {
        synchronized (this) {
            state = DELETED;
            if (call != null) {
                call.cancel();
            }
        }
        if (deleteFile) {
            synchronized (runLock) {
                temp.delete();
                target.delete();
            }
        }
    }

    @Override
    public void run() {
        synchronized (runLock) {
            Request request;
            synchronized (this) {
                if (state != QUEUED) {
                    return;
                }
                state = RUNNING;
                long have = temp.length();
                Request.Builder builder = new Request.Builder().url(url);
                for (Map.Entry<String, String> h : headers.entrySet()) {
                    builder.header(h.getKey(), h.getValue());
                }
                if (have > 0) {
                    builder.header("Range", "bytes=" + have + "-");
                }
                request = builder.build();
                call = downloader.client().newCall(request);
            }
            int outcome;
            try {
                outcome = download(call);
            } catch (IOException | RuntimeException e) {
                errorCode = -1;
                errorMsg = String.valueOf(e);
                outcome = FAILED;
            }
            synchronized (this) {
                call = null;
                if (state != RUNNING) {
                    // paused or deleted meanwhile (or resumed again: the next run reports)
                    outcome = state == PAUSED ? PAUSED : -1;
                } else {
                    state = outcome;
                }
            }
            if (outcome == PAUSED) {
                listener.g(this);
            } else if (outcome == DONE) {
                listener.o(this);
            } else if (outcome == FAILED) {
                listener.a(this);
            }
        }
    }

    private int download(Call call) throws IOException {
        try (Response response = call.execute()) {
            ResponseBody body = response.body();
            if (!response.isSuccessful() || body == null) {
                errorCode = response.code();
                errorMsg = "http " + response.code() + " " + response.message();
                return FAILED;
            }
            boolean append = response.code() == 206;
            long start = append ? temp.length() : 0;
            long length = body.contentLength();
            total = length < 0 ? -1 : start + length;
            received = start;
            int lastPercent = -1;
            File dir = temp.getParentFile();
            if (dir != null) {
                dir.mkdirs();
            }
            try (InputStream in = body.byteStream(); FileOutputStream out = new FileOutputStream(temp, append)) {
                byte[] buffer = new byte[8192];
                int n;
                while ((n = in.read(buffer)) != -1) {
                    out.write(buffer, 0, n);
                    received += n;
                    int percent = total > 0 ? (int) (received * 100 / total) : -1;
                    if (percent != lastPercent) {
                        lastPercent = percent;
                        listener.i(this);
                    }
                    synchronized (this) {
                        if (state != RUNNING) {
                            return PAUSED;
                        }
                    }
                }
            }
            if (total < 0) {
                total = received;
            }
            target.delete();
            if (!temp.renameTo(target)) {
                errorCode = -2;
                errorMsg = "cannot rename " + temp + " to " + target;
                return FAILED;
            }
            return DONE;
        }
    }
}

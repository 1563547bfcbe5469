/*
 * Stand-in for the Crossing SDK's data reporter (the maker's native reporter in libcrossing, which cannot be had).
 * It does the work in plain Java: items are queued and sent in batches with the current common header, by HTTP
 * POST to <provider's base URL>/GCReportSrv/GCReport. The body is the header then each item, every message
 * length-delimited (protobuf writeDelimitedTo). A batch goes out when 20 items wait, on reportNow(), or at once on
 * reportImmediately(); a failed batch stays queued.
 */
package com.tencent.crossing.sx;

import com.tencent.crossing.CrossingManager;
import com.tencent.crossing.CrossingProvider;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

import knockknock.Gcreportsrv.GCReportComm;
import knockknock.Gcreportsrv.GCReportItem;
import okhttp3.MediaType;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;

public class DataReporter {
    private static final int BATCH = 20;
    private static final OkHttpClient client = new OkHttpClient();
    private static final ExecutorService sender = Executors.newSingleThreadExecutor();
    private static final List<GCReportItem> queue = new ArrayList<>();
    private static volatile GCReportComm header;
    private static volatile boolean dumpIds;

    public static void init(GCReportComm commonHeader) {
        header = commonHeader;
    }

    public static void updateHeader(GCReportComm commonHeader) {
        header = commonHeader;
    }

    public static void enableDumpReportingIds(boolean enable) {
        dumpIds = enable;
    }

    public static void report(GCReportItem item) {
        boolean full;
        synchronized (queue) {
            queue.add(item);
            full = queue.size() >= BATCH;
        }
        if (full) {
            reportNow();
        }
    }

    public static void reportImmediately(GCReportItem item) {
        synchronized (queue) {
            queue.add(item);
        }
        reportNow();
    }

    public static void reportNow() {
        sender.execute(DataReporter::flush);
    }

    private static void flush() {
        List<GCReportItem> batch;
        synchronized (queue) {
            if (queue.isEmpty()) return;
            batch = new ArrayList<>(queue);
            queue.clear();
        }
        CrossingProvider provider = CrossingManager.getProvider();
        try {
            if (provider == null || header == null) throw new IOException("reporter not ready");
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            header.writeDelimitedTo(out);
            for (GCReportItem item : batch) {
                if (dumpIds) System.out.println("DataReporter report " + item);
                item.writeDelimitedTo(out);
            }
            Request request = new Request.Builder()
                    .url(provider.provideBaseRequestUrl() + "/GCReportSrv/GCReport")
                    .post(RequestBody.create(MediaType.parse("application/pb"), out.toByteArray()))
                    .build();
            try (Response rsp = client.newCall(request).execute()) {
                if (!rsp.isSuccessful()) throw new IOException("report failed: " + rsp.code());
            }
        } catch (IOException e) {
            synchronized (queue) {
                queue.addAll(0, batch);
            }
        }
    }
}

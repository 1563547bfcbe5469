/*
 * Loads a native tracing library and, on the main thread of the main process, hooks the main
 * looper's message dispatch and Choreographer frames into native callbacks. setup must run on the
 * main thread before anything else records. It creates the output directory, initializes the
 * native side and reads an assets config that sets the reporter and analyzer flags. It then writes
 * a JSON header of device info and starts a frame callback that re-posts itself. enter, exit and
 * enterCatchBlock forward ids to native code only while enabled and recording, and only on the
 * thread that ran setup; stop and start pause and resume recording and the frame loop.
 */
package com.tencent.watchman.runtime;

import android.content.Context;
import android.os.Looper;
import android.os.SystemClock;

import java.io.File;

import org.json.JSONException;
import org.json.JSONObject;

public class Watchman {
    private static final String TAG = "Watchman";

    public static String version = "";
    public static String buildId = "";

    private static LooperPrinter looperPrinter = new LooperPrinter();

    /**
     * setup returns at once unless the static initializer loaded the library.
     */
    private static boolean soLoaded = false;
    public static Context ctx = null;
    public static long startTime = 0L;
    public static boolean enableReporter = false;
    public static boolean enableAnalyzer = false;
    public static boolean enabled = false;
    private static boolean inited = false;
    public static boolean isNeedRecord = true;
    private static Thread mainThread = null;

    static {
        try {
            System.loadLibrary("watchman");
            soLoaded = true;
        } catch (Throwable e) {
            LogUtil.w(TAG, "so not loaded, setup failed" ,e);
        }

        // These hooks only fire once setup binds the printer to the main looper; each message's
        // start and end is forwarded to native code.
        looperPrinter.setCallback(new LooperPrinter.Callback() {
            @Override
            public void onBeginHandleMsg() {
                onStartHandleMsg();
            }

            @Override
            public void onEndHandleMsg() {
                Watchman.onEndHandleMsg();
            }
        });
    }

    public static void setup(Context context) {
        // inited is set before any check below, so a setup that bails out early or throws is never
        // retried by a later call.
        if (inited || !soLoaded) {
            return;
        }

        inited = true;

        final long start = SystemClock.uptimeMillis();
        ctx = context.getApplicationContext();

        // tracing is disabled outside the main process.
        if (!Utils.isMainProcess(context)) {
            enabled = false;

            return;
        }

        // The ownership check comes after inited is set, so calling from a worker thread throws
        // once, and any later call returns silently.
        if (Looper.getMainLooper() != Looper.myLooper()) {
            throw new IllegalStateException("must setup in main thread");
        }

        looperPrinter.bindToLooper(Looper.getMainLooper());
        mainThread = Thread.currentThread();

        File dir = Utils.watchmanDir(context);

        if (!dir.exists()) {
            if (!dir.mkdirs()) {
                LogUtil.w(TAG, "mkdir failed: " + dir.getAbsolutePath());
                enabled = false;

                return;
            }
        }

        enabled = true;

        if (nativeInit(dir.getAbsolutePath()) != 0) {
            LogUtil.w(TAG, "nativeInit failed");
            enabled = false;

            return;
        }

        // The config is read only after nativeInit succeeds; the flags it sets are used right
        // below.
        JSONObject config = readBuildConfig();

        LogUtil.i(TAG, "setup dir=" + dir.getAbsolutePath() + ", enabled=" + enabled + ", enableReporter=" + enableReporter + ", enableAnalyzer=" + enableAnalyzer);

        // setMinCost sets the recording threshold, so analyzer mode uses zero ms and every call is
        // kept regardless of cost.
        if (enableAnalyzer) {
            setMinCost(0);
        }

        startTime = getStartTime();
        if (enabled) {
            postSetup(context);
        }
        if (enabled) {
            // The header reuses the parsed config object, so the config keys and the device fields
            // end up in one JSON string.
            writeHeader(config);

            choreographer = ChoreographerCompat.getInstance();
            choreographer.postFrameCallback(callback);
            // Marking the frame as posted keeps start from queuing a second callback.
            framePosted = true;
        }

        LogUtil.w(TAG, "setup cost " + (SystemClock.uptimeMillis() - start)  + "ms" +" enabled=" + enabled + ", analyzer=" + enableAnalyzer + ", reporter=" + enableReporter);
    }

    private static ChoreographerCompat choreographer;
    private static boolean framePosted = false;

    public static void start(){
        isNeedRecord = true;
        // After stop, the next doFrame clears framePosted without re-posting, so start posts
        // again. If start comes before that frame fires, framePosted is still true and nothing is
        // doubled. choreographer stays null until setup gets this far.
        if (choreographer != null && !framePosted) {
            choreographer.postFrameCallback(callback);
            framePosted = true;
        }
    }


    public static void stop(){
        isNeedRecord = false;
    }

    private static ChoreographerCompat.FrameCallback callback = new ChoreographerCompat.FrameCallback() {
        @Override
        public void doFrame(long frameTimeNanos) {
            // Cleared first so that a stopped loop ends with framePosted false and start can
            // re-arm it.
            framePosted = false;
            if(isNeedRecord){
                onFrame();
                choreographer.postFrameCallback(callback);
                framePosted = true;
            }
        }
    };

    private static void postSetup(Context context) {
    }

    private static JSONObject readBuildConfig() {
        String config = Utils.readFromAssets(ctx, "watchman/config.json");

        JSONObject json;

        // An empty asset gives an empty header, and all flags keep their defaults: version and
        // buildId stay "" and reporter and analyzer stay false.
        if (config.isEmpty()) {
            json = new JSONObject();
        } else {
            try {
                json = new JSONObject(config);
                version = json.optString("watchman_version");
                buildId = json.optString("build_id");
                enableReporter = json.optBoolean("enable_reporter");
                enableAnalyzer = json.optBoolean("enable_analyzer");
            } catch (JSONException e) {
                e.printStackTrace();
                json = new JSONObject();
            }
        }

        return json;
    }

    private static void writeHeader(JSONObject header) {
        try {
            header.put("start_time", startTime);
            header.put("brand", DeviceInfoUtil.getDeviceBrand());
            header.put("model", DeviceInfoUtil.getDeviceModel());
            header.put("os_version", DeviceInfoUtil.getOSVersion());
            header.put("os_level", DeviceInfoUtil.getOSLevel());
            header.put("cpu_frequency", DeviceInfoUtil.getCpuFrequency());
            header.put("cpu_number", DeviceInfoUtil.getCpuNumber());
            header.put("total_memory", DeviceInfoUtil.getSystemTotalMemory());

            writeHeader(header.toString());
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    public static void enter(int id) {
        // mainThread is null until setup binds it, so calls made before setup, or from any other
        // thread, are dropped.
        if (enabled && isNeedRecord && Thread.currentThread() == mainThread) {
            enterMethod(id);
        }
    }

    public static void exit(int id) {
        if (enabled && isNeedRecord && Thread.currentThread() == mainThread) {
            exitMethod(id);
        }
    }

    // 在catch块开头调用，记录主线程上的异常捕获
    public static void enterCatchBlock(int id){
        if (enabled && isNeedRecord && Thread.currentThread() == mainThread) {
            syncExceptionCatch(id);
        }
    }


    private static native void enterMethod(int id);

    private static native void exitMethod(int id);

    /**
     * set the minimum cost threshold for recording.
     */
    public static native void setMinCost(int ms);

    private static native long getStartTime();
    public static native float getFps();
    public static native int getBlockCountInFile();
    private static native int nativeInit(String filesDirPath);

    public static native void release();

    public static native void flush();
 	private static native void writeHeader(String header);

 	private static native void onStartHandleMsg();
    private static native void onEndHandleMsg();

    public static native void dumpRecentCalls(String tag);

    private static native void syncExceptionCatch(int id);
    public static native void onFrame();
}

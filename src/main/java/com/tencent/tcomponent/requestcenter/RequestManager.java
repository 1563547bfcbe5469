/*
 * Singleton entry point for sending requests. Each send lazily creates a DefaultRequestDispatcher,
 * initializes it with the static global config, then delegates to it. setGlobalConfig therefore
 * has to be called before the first send, because later calls do not reach a dispatcher that is
 * already built.
 */
package com.tencent.tcomponent.requestcenter;

import com.tencent.tcomponent.log.GLog;
import com.tencent.tcomponent.requestcenter.request.PostRequest;

import callbacks.RequestCallback;
import network.AsyncRequest;
import timing.RequestConfig;

public class RequestManager {
    /**
     * Static and read by DefaultRequestDispatcher when it builds clients, so it affects only
     * clients built after it is set.
     */
    public static boolean debugMode = false;


    private volatile RequestDispatcher dispatcher;
    private static RequestConfig globalConfig;

    private RequestManager() {
    }

    /**
     * 确保初始化
     */
    private synchronized void ensureInit() {
        if (dispatcher != null) {
            return;
        }
        GLog.i(TAG, "ensureInit: --> ");
        dispatcher = new DefaultRequestDispatcher();
        dispatcher.init(globalConfig);
    }

    private static class Holder {
        private static final RequestManager INSTANCE = new RequestManager();
    }

    public static RequestManager getInstance() {
        return Holder.INSTANCE;
    }

    /**
     * 设置全局配置
     */
    public static void setGlobalConfig(RequestConfig config) {
        globalConfig = config;
    }

    public void sendBaseRequest(final AsyncRequest baseRequest, final RequestCallback incomingCallback) {
        ensureInit();
        dispatcher.dispatchBaseRequest(baseRequest, incomingCallback);
    }

    public void sendRequest(final PostRequest baseRequest, final RequestCallback incomingCallback) {
        ensureInit();
        dispatcher.dispatchRequest(baseRequest, incomingCallback);
    }

    public void setDebugMode(boolean debug) {
        debugMode = debug;
    }

    private static final String TAG = "f";
}

/*
 * Sends HTTP calls through OkHttp, choosing among several clients by request type. init builds the
 * default client from the global config. Each dispatch wraps the request in a RequestJob, which
 * builds and runs the call on the client returned by selectClient and reports through the
 * callback. dispatchRequest does everything on the caller's thread. dispatchBaseRequest runs the
 * call on a ThreadHelper pool and posts completion or error to the main handler. The HTTP, FILE
 * and QUIC clients are created on first use under a class-wide lock, then shared, with per-request
 * timeouts applied on a derived copy.
 */
package com.tencent.tcomponent.requestcenter;

import com.tencent.tcomponent.log.GLog;
import com.tencent.tcomponent.requestcenter.request.BaseRequest;
import com.tencent.tcomponent.requestcenter.request.PostRequest;

import callbacks.RequestCallback;
import app.threadpool.ThreadHelper;
import net.selrenix.HttpDnsManager;
import net.draleria.LightingInterceptor;
import network.AsyncRequest;
import timing.RequestConfig;

import java.util.concurrent.TimeUnit;

import okhttp3.ConnectionPool;
import okhttp3.EventListener;
import okhttp3.OkHttpClient;

import static java.util.concurrent.TimeUnit.MILLISECONDS;

/**
 * 默认请求分发器
 */
class DefaultRequestDispatcher implements RequestDispatcher {


    /**
     * Built in init with 30 s timeouts; returned for any request type other than HTTP, FILE and
     * QUIC.
     */
    private OkHttpClient defaultClient;
    /**
     * These three stay null until the first request of their type builds them, and are reused
     * afterwards.
     */
    private OkHttpClient wnsClient;
    private OkHttpClient fileClient;
    private OkHttpClient quicClient;
    /**
     * Global config passed to init. When it is null, applyCommonConfig skips pool and listener
     * setup.
     */
    private RequestConfig config;

    @Override
    public void init(RequestConfig globalConfig) {
        GLog.i(TAG, "init start: --> ");
        this.config = globalConfig;
        // 新建一个
        OkHttpClient.Builder builder = new OkHttpClient.Builder();
        // 30 * 1000 ms = 30 s for each of read, write and connect.
        builder.readTimeout(30 * 1000, MILLISECONDS);
        builder.writeTimeout(30 * 1000, MILLISECONDS);
        builder.connectTimeout(30 * 1000, MILLISECONDS);
        // applyCommonConfig reads this.config, so it has to run after the assignment above.
        applyCommonConfig(builder);
        defaultClient = builder.build();
        GLog.i(TAG, "init success: --> ");
    }

    @Override
    public void dispatchBaseRequest(AsyncRequest baseRequest, RequestCallback incomingCallback) {
        executeAsync(baseRequest, incomingCallback);
    }

    @Override
    public void dispatchRequest(PostRequest baseRequest, RequestCallback incomingCallback) {
        executeSync(baseRequest, incomingCallback);
    }

    /**
     * 在当前线程执行请求
     */
    private void executeSync(final BaseRequest baseRequest, final RequestCallback incomingCallback) {
        // A null request is logged and dropped; the callback is never told.
        if (baseRequest == null) {
            GLog.e(TAG, "executeRequest: --> Error: baseRequest is null");
            return;
        }
        // A fresh job per call. The client is chosen only now, so a lazy client is built by the
        // first request that needs it.
        final RequestJob job = new RequestJob(baseRequest, incomingCallback, config);
        try {
            // notifySuccess then notifyCompleted both run on the caller's thread. An exception
            // thrown by either callback is also caught below, so the callback may get onError
            // after onSuccess.
            BasePlugin basePlugin = job.execute(selectClient(baseRequest));
            job.notifySuccess(basePlugin.data, basePlugin.headers);
            job.notifyCompleted(basePlugin.data, basePlugin.headers);
        } catch (Throwable e) {
            job.handleError(e);
        }
    }

    /**
     * 将请求放到线程池中异步执行
     */
    private void executeAsync(final BaseRequest baseRequest, final RequestCallback incomingCallback) {
        if (baseRequest == null) {
            GLog.e(TAG, "executeRequest: --> Error: baseRequest is null");
            return;
        }
        // The network call and onSuccess run on the pool thread; only onCompleted and onError are
        // posted to the main handler.
        ThreadHelper.execute(new Runnable() {
            @Override
            public void run() {
                final RequestJob job = new RequestJob(baseRequest, incomingCallback, config);
                try {
                    final BasePlugin plugin = job.execute(selectClient(baseRequest));
                    job.notifySuccess(plugin.data, plugin.headers);
                    ThreadHelper.getMainHandler().post(new Runnable() {
                        @Override
                        public void run() {
                            job.notifyCompleted(plugin.data, plugin.headers);
                        }
                    });
                } catch (final Throwable e1) {
                    // Failures from execute and from onSuccess both land here, so in that case
                    // onError is posted and onCompleted is not.
                    ThreadHelper.getMainHandler().post(new Runnable() {
                        @Override
                        public void run() {
                            job.handleError(e1);
                        }
                    });
                }
            }
        }, 8, null, true);
    }

    /**
     * 获取通道客户端
     */
    private OkHttpClient selectClient(BaseRequest request) {
        GLog.i(TAG, "getClient: --> mTimeout: " + request.timeout);
        // HTTP and QUIC clients get the request's timeout through withTimeout, FILE always uses
        // the fixed 30 s client, and any other type uses the default client.
        switch (request.requestType) {
            case HTTP:
                if (wnsClient == null) {
                    GLog.e(TAG, "getClient: --> Error: mHttpClient still not inited, init to default");
                    // The first HTTP request's timeout becomes the base timeout of the shared
                    // client for all later HTTP requests.
                    initWnsClient(request.timeout);
                }
                return withTimeout(wnsClient, request.timeout);
            case FILE:
                initFileClient();
                return fileClient;
            case QUIC:
                // The null check is left to initQuicClient. As with HTTP, the first QUIC request's
                // timeout becomes the shared client's base.
                initQuicClient(request.timeout);
                return withTimeout(quicClient, request.timeout);
            default:
                GLog.i(TAG, "getClient defaultHttpClient = " + defaultClient);
                return defaultClient;
        }
    }

    /**
     * The shared client, with this request's timeout when it differs from the one the client was made with.
     */
    private static OkHttpClient withTimeout(OkHttpClient client, Long timeout) {
        // Null, zero or negative timeouts, or one equal to the client's read timeout, keep the
        // shared client. For example, with a client built at 30000 ms, a request asking for 10000
        // ms gets a new client from newBuilder with 10000 ms for read, write and connect. That new
        // client shares the original's connection pool.
        if (timeout == null || timeout <= 0 || timeout == client.readTimeoutMillis()) {
            return client;
        }
        return client.newBuilder().readTimeout(timeout, MILLISECONDS).writeTimeout(timeout, MILLISECONDS)
                .connectTimeout(timeout, MILLISECONDS).build();
    }

    /**
     * 初始化http通道
     */
    public void initWnsClient(long timeout) {
        GLog.i(TAG, "initWnsHttpClient: --> timeoutMs: " + timeout);
        // Double-checked: the outer test skips the lock once the client exists, and the inner test
        // stops a thread that waited on the lock from building a second one. The lock is the class
        // object, shared with the FILE and QUIC initializers.
        if (wnsClient == null) {
            synchronized (DefaultRequestDispatcher.class) {
                GLog.i(TAG, "initWnsHttpClient: --> lock acquired");
                if (wnsClient == null) {
                    // A non-positive timeout falls back to 30 s, so 0 becomes 30000 ms.
                    if (timeout <= 0) {
                        timeout = 30 * 1000;
                    }
                    OkHttpClient.Builder builder = new OkHttpClient.Builder();
                    builder.readTimeout(timeout, MILLISECONDS)
                            .writeTimeout(timeout, MILLISECONDS)
                            .connectTimeout(timeout, MILLISECONDS)
                            // 设置使用httpDns
                            .dns(HttpDnsManager.INSTANCE.getDns());
                    applyCommonConfig(builder);
                    wnsClient = builder.build();
                }
            }
        } else {
            GLog.i(TAG, "initWnsHttpClient: --> Already inited");
        }
    }

    /**
     * 初始化文件通道
     */
    private void initFileClient() {
        GLog.i(TAG, "initFileHttpClient: --> ");
        // Unlike the other lazy clients, this one ignores request timeouts and skips
        // applyCommonConfig, so it gets no config pool, event listener or debug TLS settings.
        if (fileClient == null) {
            synchronized (DefaultRequestDispatcher.class) {
                GLog.i(TAG, "initFileHttpClient: --> lock acquired");
                if (fileClient == null) {
                    OkHttpClient.Builder builder = new OkHttpClient.Builder();
                    builder.readTimeout(30 * 1000, MILLISECONDS);
                    builder.writeTimeout(30 * 1000, MILLISECONDS);
                    builder.connectTimeout(30 * 1000, MILLISECONDS);
                    fileClient = builder.build();
                }
            }
        } else {
            GLog.i(TAG, "initFileHttpClient: --> Already inited");
        }
    }

    /**
     * 初始化quic通道
     */
    private void initQuicClient(long timeout) {
        GLog.i(TAG, "initQuicClient: --> timeoutMs: " + timeout);
        if (quicClient == null) {
            synchronized (DefaultRequestDispatcher.class) {
                GLog.i(TAG, "initQuicClient: --> lock acquired");
                if (quicClient == null) {
                    // Same 30 s fallback as the HTTP client.
                    if (timeout <= 0) {
                        timeout = 30 * 1000;
                    }
                    OkHttpClient.Builder builder = new OkHttpClient.Builder();
                    builder.readTimeout(timeout, MILLISECONDS)
                            .writeTimeout(timeout, MILLISECONDS)
                            .connectTimeout(timeout, MILLISECONDS)
                            // 添加拦截器，进行quic转换
                            .addInterceptor(new LightingInterceptor())
                            // 设置使用httpDns
                            .dns(HttpDnsManager.INSTANCE.getHttpDnsResolver());
                    applyCommonConfig(builder);
                    quicClient = builder.build();

                }
            }
        } else {
            GLog.i(TAG, "initQuicClient: --> Already inited");
        }
    }

    /**
     * Settings shared by every client built with a config: pool, event listener and, in debug
     * mode, TLS settings from SslHelper.
     */
    private void applyCommonConfig(OkHttpClient.Builder builder) {
        if (config != null) {
            // 设置连接池
            ConnectionPool pool = new ConnectionPool(config.getMaxIdleConnections(),
                    config.getKeepAliveDuration(), TimeUnit.MINUTES);
            builder.connectionPool(pool);
            EventListener.Factory factory = config.getEventListenerFactory();
            if (factory != null) {
                //设置事件监听
                builder.eventListenerFactory(factory);
            }
        }
        // In debug mode the builder uses SslHelper's socket factory, trust manager and hostname
        // verifier. If creating them throws, the error is logged and the client keeps OkHttp's
        // default TLS settings.
        if (RequestManager.debugMode) {
            //如果是测试则抓包
            try {
                SslHelper.SslConfig sslConfig = SslHelper.createSslConfig();
                builder.sslSocketFactory(sslConfig.socketFactory, sslConfig.trustManager);
                builder.hostnameVerifier(SslHelper.ALLOW_ALL_HOSTNAME_VERIFIER);
            } catch (Exception exception) {
                GLog.e(TAG, "set ssl param error: " + exception);
            }
        }
    }

    private final static String TAG = "g";
}

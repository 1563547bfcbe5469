/*
 * Runs one request on a given OkHttp client and routes the outcome to its callback. execute builds
 * the OkHttp Request from the config's common params and runs it blocking. It turns a non-2xx
 * status into a RequestException and returns the parsed data and headers in a BasePlugin. The
 * dispatcher then calls notifySuccess and notifyCompleted, or handleError on any throw. For a
 * MetricsCallback, execute records the start time and, in finally, stores the timing taken for the
 * call.
 */
package com.tencent.tcomponent.requestcenter;

import android.os.SystemClock;

import com.tencent.tcomponent.log.GLog;
import com.tencent.tcomponent.requestcenter.request.BaseRequest;

import java.util.List;

import callbacks.MetricsCallback;
import callbacks.RequestCallback;
import http.HttpHeader;
import okhttp3.Call;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;
import timing.RequestConfig;

class RequestJob {

    private final BaseRequest request;
    private final RequestCallback callback;
    private final RequestConfig config;

    RequestJob(BaseRequest baseRequest, RequestCallback callback, RequestConfig config) {
        this.request = baseRequest;
        this.callback = callback;
        this.config = config;
    }

    /**
     * Called by notifySuccess, notifyCompleted and handleError, so on success the listener fires
     * twice, once from each notify.
     */
    private void invokeRespCallback() {
        if (request.getListener() != null) {
            GLog.i(TAG, "handleRespCallback: --> (" + request + ")");
            request.getListener().call();
        }
    }

    private Object parseResponse(Response response) throws Exception {
        GLog.i(TAG, "parseResponse: -->  (" + request + ")");
        // With no callback the body is not parsed and the returned data is null.
        if (callback == null) {
            GLog.e(TAG, "parseResponse: --> Error: callback is null");
            return null;
        }
        return callback.parseResponse(response);
    }

    BasePlugin execute(OkHttpClient okHttpClient) throws Throwable {
        // A null client becomes a RequestException, which the dispatcher's catch passes to
        // handleError.
        if (okHttpClient == null) {
            GLog.i(TAG, "doRequestAndParse: --> Error: client is not inited!");
            throw new RequestException("okHttpClient == null");
        }
        GLog.i(TAG, "doRequestAndParse: --> begin (" + request + ")");
        if (callback != null && callback instanceof MetricsCallback) {
            ((MetricsCallback) callback).setStartTime(SystemClock.elapsedRealtime());
        }
        GLog.i(TAG, "doRequestAndParse: --> create req (" + request + ")");
        Request osRequest;
        try {
            // Build failures are logged and rethrown unchanged; only a RequestException has its
            // message logged.
            osRequest = request.buildRequest(config.commonParams);
        } catch (RequestException exception) {
            GLog.e(TAG, "doRequestAndParse: --> get req error: " + exception.getMessage());
            throw exception;
        } catch (Throwable throwable) {
            GLog.e(TAG, "doRequestAndParse: --> get req error!");
            throw throwable;
        }
        GLog.i(TAG, "doRequestAndParse: --> send req (" + request + ")");
        Response resp = null;
        Call call = null;
        try {
            call = okHttpClient.newCall(osRequest);
            //网络请求会阻塞当前线程
            resp = call.execute();
            // On a failed status the whole body is read into the message, for example "Unexpected
            // status code 404, msg:Not Found, body: ...", and the status is also set as the
            // exception's code.
            if (!resp.isSuccessful()) {
                String body = "";
                if (resp.body() != null) {
                    body = resp.body().string();
                }
                RequestException exception = new RequestException(
                        "Unexpected status code " + resp.code() + ", msg:" + resp.message() + ", body: " + body);
                exception.setCode(resp.code());
                throw exception;
            }
            BasePlugin ret = new BasePlugin();
            // The body has to be consumed inside parseResponse, because finally closes the
            // response before the data is used.
            ret.data = parseResponse(resp);
            ret.setHeaders(resp.headers());
            return ret;
        } catch (Throwable t) {
            throw t;
        } finally {
            // Runs on success and failure alike, as long as newCall got far enough to create the
            // call.
            if (callback instanceof MetricsCallback && call != null) {
                ((MetricsCallback) callback).setMetrics(RequestEventListener.Companion.removeTiming(call));
            }
            if (resp != null) {
                // Close errors are swallowed so they cannot replace the returned result or the
                // exception in flight.
                try {
                    resp.close();
                } catch (Throwable ignore) {
                }
            }
        }
    }

    void handleError(Throwable error) {
        GLog.e(TAG, "handleError: -->  (" + request + ") " + error.getMessage());
        invokeRespCallback();
        if (callback == null) {
            GLog.e(TAG, "handleError: --> Error: callback is null");
            return;
        }
        // onError always receives a RequestException, with other throwables wrapped, and it
        // carries the metrics when the callback collects them.
        RequestException exception = (error instanceof RequestException) ?
                (RequestException) error : new RequestException(error);
        if (callback instanceof MetricsCallback) {
            exception.setMetrics(((MetricsCallback) callback).getMetrics());
        }
        callback.onError(exception);
    }

    void notifySuccess(Object object, List<HttpHeader> headers) {
        GLog.i(TAG, "handleSuccess: -->  (" + request + ")");
        invokeRespCallback();
        if (callback == null) {
            GLog.e(TAG, "handleSuccess: --> Error: callback is null");
            return;
        }
        callback.onSuccess(object, headers);
    }

    void notifyCompleted(Object object, List<HttpHeader> headers) {
        GLog.i(TAG, "handleSuccess: -->  (" + request + ")");
        invokeRespCallback();
        if (callback == null) {
            GLog.e(TAG, "handleSuccess: --> Error: callback is null");
            return;
        }
        callback.onCompleted(object, headers);
    }

    private final static String TAG = "BaseRequestJob";
}

/*
 * Contract that RequestManager drives: init once with the global config, then hand AsyncRequest or
 * PostRequest objects, each with a callback, to the dispatch methods.
 */
package com.tencent.tcomponent.requestcenter;

import callbacks.RequestCallback;
import com.tencent.tcomponent.requestcenter.request.PostRequest;
import network.AsyncRequest;
import timing.RequestConfig;

/**
 * 请求分发接口
 */
interface RequestDispatcher {
    void init(RequestConfig gloableConfig);
    void dispatchBaseRequest(final AsyncRequest baseRequest, final RequestCallback incomingCallback);
    void dispatchRequest(final PostRequest baseRequest, final RequestCallback incomingCallback);
}

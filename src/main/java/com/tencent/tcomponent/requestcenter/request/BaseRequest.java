/*
 * Holds the shared state of an outgoing HTTP request (URL, headers, query parameters, request
 * type, timeout and an optional listener) and leaves turning it into an okhttp3 Request to
 * subclasses through buildRequest. The setters return this so calls can chain. getUrlWithParams
 * gives subclasses the URL with every UrlParam encoded and joined into a query string.
 */
package com.tencent.tcomponent.requestcenter.request;

import com.tencent.tcomponent.log.GLog;
import com.tencent.tcomponent.requestcenter.RequestException;
import com.tencent.tcomponent.requestcenter.RequestManager;

import http.HttpHeader;
import requestmodel.UrlParam;

import java.io.UnsupportedEncodingException;
import java.util.ArrayList;

import okhttp3.Request;

public abstract class BaseRequest {
    public String url;
    /**
     * Starts null and is created by the first addHeader or addHeaders call, so subclasses must
     * allow for null when reading it.
     */
    public ArrayList<HttpHeader> headers;
    public ArrayList<UrlParam> urlParams = new ArrayList<>();
    public RequestType requestType = RequestType.DEFAULT;
    /**
     * Defaults to 30 * 1000 = 30000; setTimeout accepts any Long, null included.
     */
    public Long timeout = 30 * 1000L;
    /**
     * Only the package-private setListener can change this, so code outside the package can read
     * it but not replace it.
     */
    private Callback listener = null;

    public enum RequestType {
        DEFAULT,

        FILE,

        HTTP,

        QUIC
    }

    public enum Method {
        GET, POST;
    }

    public BaseRequest(String url) {
        this(Method.GET, url);
    }

    public BaseRequest(Method method, String url) {
        this.url = url;
    }

    void setListener(Callback listener) {
        this.listener = listener;
    }

    public Callback getListener() {
        return listener;
    }

    /**
     * Example: two params whose encode results are x and y give url + "?x&y"; a single param gives
     * url + "?x" with no '&'.
     */
    protected String getUrlWithParams(String contentCharset) {
        if (RequestManager.debugMode) {
            GLog.i("BaseRequest", "getUrlWithParams: --> mUrl: " + this.url + ", mUrlParams: " + this.urlParams);
        } else {
            GLog.i("BaseRequest", "getUrlWithParams: --> mUrl: " + this.url);
        }
        if (urlParams == null || urlParams.size() < 1) {
            return url;
        }

        StringBuilder urlWithParams = new StringBuilder(url);
        urlWithParams.append("?");
        // If encoding fails, the error is logged and the partly built string is returned, which
        // may end in '?' or '&'.
        try {
            urlWithParams.append(urlParams.get(0).encode(contentCharset));
            if (urlParams.size() > 1) {
                for (int i = 1; i < urlParams.size(); i++) {
                    urlWithParams.append("&");
                    urlWithParams.append(urlParams.get(i).encode(contentCharset));
                }
            }
        } catch (UnsupportedEncodingException ex) {
            GLog.e("BaseRequest", "getUrlWithParams: Error --> " + ex.getMessage());
            ex.printStackTrace();
        }

        if (RequestManager.debugMode) {
            GLog.i("BaseRequest", "getUrlWithParams: --> final mUrl: " + urlWithParams.toString());
        }
        return urlWithParams.toString();
    }

    public interface Callback {
        void call();
    }

    /**
     * A null name or value adds nothing, but headers is still created, so it is non-null
     * afterwards.
     */
    public BaseRequest addHeader(String name, String value) {
        if (this.headers == null) this.headers = new ArrayList<>();
        if (name != null && value != null) {
            this.headers.add(new HttpHeader(name, value));
        }
        return this;
    }

    public BaseRequest addHeaders(ArrayList<HttpHeader> headers) {
        if (this.headers == null) this.headers = new ArrayList<>();
        if (headers != null && headers.size() > 0) {
            this.headers.addAll(headers);
        }
        return this;
    }

    public BaseRequest setRequestType(RequestType requestType) {
        this.requestType = requestType;
        return this;
    }

    public BaseRequest setTimeout(Long timeout) {
        this.timeout = timeout;
        return this;
    }

    public abstract Request buildRequest(String contentCharset) throws RequestException;
}

package network;

import com.tencent.tcomponent.requestcenter.request.BaseRequest;

import okhttp3.Request;

/**
 * A GET request that the request center runs on its pool, with the results posted to the main thread.
 */
public class AsyncRequest extends BaseRequest {

    public AsyncRequest(String url) {
        super(Method.GET, url);
    }

    @Override
    public Request buildRequest(String contentCharset) {
        final String urlWithParams = getUrlWithParams(contentCharset);
        Request.Builder builder = new Request.Builder().url(urlWithParams).tag(urlWithParams);
        if (headers != null) {
            for (http.HttpHeader header : headers) {
                builder.addHeader(header.name, header.value);
            }
        }
        return builder.build();
    }
}

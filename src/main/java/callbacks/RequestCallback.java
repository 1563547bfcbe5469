package callbacks;

import com.tencent.tcomponent.requestcenter.RequestException;

import org.json.JSONObject;

import java.util.List;

import http.HttpHeader;
import okhttp3.Response;
import okhttp3.ResponseBody;

/**
 * Result callback of the request center. {@link #parseResponse} runs on the request's thread and turns the
 * response into the data handed to {@link #onSuccess} and {@link #onCompleted}; by default the body is read as a
 * JSON object.
 */
public abstract class RequestCallback<T> {

    @SuppressWarnings("unchecked")
    public T parseResponse(Response response) throws Exception {
        ResponseBody body = response.body();
        return (T) new JSONObject(body == null ? "{}" : body.string());
    }

    public void onSuccess(T data, List<HttpHeader> headers) {
    }

    public void onCompleted(T data, List<HttpHeader> headers) {
    }

    public void onError(RequestException e) {
    }
}

package http;

import kotlin.jvm.functions.Function0;
import okhttp3.MediaType;
import okhttp3.RequestBody;

/**
 * A request body: its content type and data, turned into an OkHttp body by {@link #toRequestBody()}.
 */
public class TypedBody<T> {
    protected final String contentType;
    protected final T data;
    protected RequestBody requestBody;

    public TypedBody(String contentType, T data) {
        this.contentType = contentType;
        this.data = data;
    }

    public RequestBody toRequestBody() {
        if (requestBody == null) {
            requestBody = RequestBody.create(MediaType.parse(contentType), String.valueOf(data));
        }
        return requestBody;
    }

    public RequestBody getRequestBody() {
        return toRequestBody();
    }

    /**
     * Run once the request that carries this body has a response; none by default.
     */
    public Function0<?> getCallback() {
        return null;
    }
}

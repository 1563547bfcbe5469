package http;

/**
 * A JSON request body.
 */
public class HttpBody extends TypedBody<String> {
    public HttpBody(String json) {
        super("application/json; charset=utf-8", json);
    }
}

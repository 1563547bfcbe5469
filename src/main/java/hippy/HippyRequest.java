package hippy;

import network.AsyncRequest;

/**
 * A request to the config service.
 */
public class HippyRequest extends AsyncRequest {

    public HippyRequest(String url) {
        super(url);
    }
}

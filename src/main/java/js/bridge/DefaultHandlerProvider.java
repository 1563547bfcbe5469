/*
 * Default provider that returns a new list holding only a JsBridgeHandler on each call.
 */
package js.bridge;

import java.util.ArrayList;
import java.util.List;

public class DefaultHandlerProvider extends HandlerProvider {
    @Override
    public List<JsApiHandler> getHandlers() {
        List<JsApiHandler> handlerList = new ArrayList<JsApiHandler>();
        handlerList.add(new JsBridgeHandler());
        return handlerList;
    }
}

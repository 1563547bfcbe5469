/*
 * Abstract source of a list of JsApiHandler instances.
 */
package js.bridge;

import java.util.List;

public abstract class HandlerProvider {

    public abstract List<JsApiHandler> getHandlers();

}

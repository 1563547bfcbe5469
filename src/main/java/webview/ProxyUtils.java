/*
 * Finds a TouchHandler or PageListener for a WebViewHost. It first asks the host's proxy
 * implementation. Only when the host returns no proxy does it search the host's real Context chain
 * through ActivityUtils.findContext for a Context implementing the wanted interface.
 */
package webview;

import android.content.Context;
import android.view.MotionEvent;

import contextutil.ActivityUtils;

public class ProxyUtils {

    public interface PageListener {
        void onPageLoaded(String url);
    }

    public interface TouchHandler {
        void onTouchEvent(MotionEvent event);
    }

    public interface BaseProxy {
        TouchHandler getTouchHandler();
    }

    public interface BusinessProxy {
        PageListener getPageListener();
    }

    /**
     * Returns null for a null host. If a BaseProxy exists, its getTouchHandler result is returned
     * even when null, and the Context chain is not searched.
     */
    public static TouchHandler getTouchHandler(final WebViewHost host) {
        if (host == null) {
            return null;
        }
        BaseProxy hostBase = host.getBaseProxyImpl();
        if (hostBase != null) {
            return hostBase.getTouchHandler();
        }
        // 没有代理实现时，从Context链中查找
        return (TouchHandler) ActivityUtils.findContext(host.getRealContext(), new ActivityUtils.ContextFilter() {

            @Override
            public boolean accept(Context context) {
                return context instanceof TouchHandler;
            }
        });
    }

    /**
     * Follows the same order as getTouchHandler: null host gives null, the BusinessProxy answer
     * wins when a proxy exists, and otherwise the Context chain is searched for a PageListener.
     */
    public static PageListener getPageListener(final WebViewHost host) {
        if (host == null) {
            return null;
        }
        BusinessProxy hostBusiness = host.getBusinessProxyImpl();
        if (hostBusiness != null) {
            return hostBusiness.getPageListener();
        }
        // 没有代理实现时，从Context链中查找
        return (PageListener) ActivityUtils.findContext(host.getRealContext(), new ActivityUtils.ContextFilter() {

            @Override
            public boolean accept(Context context) {
                return context instanceof PageListener;
            }
        });
    }

}

package webview2;

import android.view.MotionEvent;
import android.view.View;

/**
 * Base for web view touch and scroll callbacks: handles nothing, so the view keeps its own
 * handling. Subclasses override what they need.
 */
public class WebViewCallbackClient implements com.tencent.smtt.sdk.WebViewCallbackClient {
    @Override
    public boolean onTouchEvent(MotionEvent event, View view) {
        return false;
    }

    @Override
    public boolean overScrollBy(int deltaX, int deltaY, int scrollX, int scrollY, int scrollRangeX, int scrollRangeY,
                                int maxOverScrollX, int maxOverScrollY, boolean isTouchEvent, View view) {
        return false;
    }

    @Override
    public void computeScroll(View view) {
    }

    @Override
    public void onOverScrolled(int scrollX, int scrollY, boolean clampedX, boolean clampedY, View view) {
    }

    @Override
    public void onScrollChanged(int l, int t, int oldl, int oldt, View view) {
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent event, View view) {
        return false;
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent event, View view) {
        return false;
    }
}

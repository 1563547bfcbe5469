/*
 * Each boolean hook here answers false, both onMiscCallBack forms answer null, and the void hooks
 * have empty bodies.
 */
package com.tencent.smtt.export.external.extension.proxy;

import android.os.Bundle;
import android.view.MotionEvent;
import android.view.View;

import com.tencent.smtt.export.external.interfaces.WebResourceRequest;
import com.tencent.smtt.export.external.interfaces.WebResourceResponse;

/** Stand-in for the X5 core's client extension (see com.tencent.smtt.sdk.WebView). Defaults do nothing. */
public class ProxyWebViewClientExtension {
    public void computeScroll(View view) {
    }

    public boolean dispatchTouchEvent(MotionEvent event, View view) {
        return false;
    }

    public boolean onInterceptTouchEvent(MotionEvent event, View view) {
        return false;
    }

    public boolean onTouchEvent(MotionEvent event, View view) {
        return false;
    }

    public void onOverScrolled(int scrollX, int scrollY, boolean clampedX, boolean clampedY, View view) {
    }

    public void onScrollChanged(int l, int t, int oldl, int oldt, View view) {
    }

    public boolean overScrollBy(int deltaX, int deltaY, int scrollX, int scrollY, int scrollRangeX, int scrollRangeY,
                                int maxOverScrollX, int maxOverScrollY, boolean isTouchEvent, View view) {
        return false;
    }

    public Object onMiscCallBack(String method, Bundle bundle) {
        return null;
    }

    public Object onMiscCallBack(String method, Bundle bundle, Object a, Object b, Object c, Object d) {
        return null;
    }

    public void onResponseReceived(WebResourceRequest request, WebResourceResponse response, int errorCode) {
    }

    public boolean onShowLongClickPopupMenu() {
        return false;
    }
}

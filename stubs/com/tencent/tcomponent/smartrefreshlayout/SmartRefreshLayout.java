/*
 * Stand-in for the maker's SmartRefreshLayout port (some fields and its members under the short names
 * the app's finish runnables use; not served by any registry). Plain: a FrameLayout that keeps the
 * refresh state and the vice state, the spinner and gesture values, and the parts that
 * do the work: the kernel, the footer, the content and the listener. A(state) sets
 * both states; E(noMoreData) keeps the flag; superDispatchTouchEvent hands the event to the
 * FrameLayout.
 */
package com.tencent.tcomponent.smartrefreshlayout;

import android.animation.ValueAnimator;
import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.view.MotionEvent;
import android.widget.FrameLayout;

import com.tencent.tcomponent.smartrefreshlayout.constant.RefreshState;

import ff.e_2;

public class SmartRefreshLayout extends FrameLayout {

    /** Moves the layout: sets the state, animates or moves the spinner. */
    public interface Kernel {
        void e(RefreshState state);

        ValueAnimator c(int endSpinner);

        void f(int spinner, boolean isDragging);
    }

    /** The footer: finishes and answers how long its finish shows (Integer.MAX_VALUE: no animation). */
    public interface Footer {
        int e(SmartRefreshLayout layout, boolean success);
    }

    /** The scrolled content: whether it can load more, and its fit animator for a spinner value. */
    public interface Content {
        boolean f();

        ValueAnimator.AnimatorUpdateListener e(int spinner);
    }

    /** Told when a footer finished. */
    public interface Listener {
        void l(e_2 footer, boolean success);
    }

    public boolean R0;
    public RefreshState state = RefreshState.None;
    public RefreshState viceState = RefreshState.None;
    public ValueAnimator reboundAnimator;
    public Kernel kernel;
    public Footer footer;
    public Content content;
    public Listener listener;
    public Handler handler = new Handler(Looper.getMainLooper());
    public boolean H;
    public boolean N;
    public boolean o;
    public boolean p0;
    public boolean G;
    public int spinner;
    public int v0;
    public int e;
    public int b;
    public int o0;
    public float j;
    public float k;
    public float l;
    public boolean noMoreData;

    public SmartRefreshLayout(Context context) {
        super(context);
    }

    public SmartRefreshLayout E(boolean noMoreData) {
        this.noMoreData = noMoreData;
        return this;
    }

    public void A(RefreshState state) {
        this.state = state;
        viceState = state;
    }

    public boolean superDispatchTouchEvent(MotionEvent event) {
        return super.dispatchTouchEvent(event);
    }

    // The content page's calls: refresh and load-more switches, the content view, the refresh
    // listener (a pull is played with autoRefresh).
    private boolean enableRefresh = true;
    private boolean enableLoadMore = true;
    private kotlin.jvm.functions.Function1<refresh.RefreshEvent, kotlin.Unit> refreshListener;

    public SmartRefreshLayout C(boolean enable) {
        enableRefresh = enable;
        return this;
    }

    public SmartRefreshLayout D(boolean enable) {
        enableLoadMore = enable;
        return this;
    }

    public SmartRefreshLayout G(android.view.View content) {
        removeAllViews();
        addView(content, new android.view.ViewGroup.LayoutParams(-1, -1));
        return this;
    }

    public SmartRefreshLayout F(kotlin.jvm.functions.Function1<refresh.RefreshEvent, kotlin.Unit> listener) {
        refreshListener = listener;
        return this;
    }

    public boolean autoRefresh() {
        if (!enableRefresh || refreshListener == null) {
            return false;
        }
        refreshListener.invoke(new refresh.RefreshEvent(System.currentTimeMillis()));
        return true;
    }
}

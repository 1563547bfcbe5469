/*
 * Finishes a footer load on a SmartRefreshLayout in up to two passes on the layout's handler. The
 * first pass does one of three things: it clears a Loading vice state, it cancels a footer rebound
 * in progress, or, when Loading with footer and content present, it reposts itself after delay and
 * moves to LoadFinish. The second pass takes a delay from footer.e and notifies the listener. It
 * may then send synthetic touch events, and it posts a ScrollAnimRunnable carrying the computed
 * offset.
 */
package com.tencent.tcomponent.smartrefreshlayout;

import android.animation.ValueAnimator;
import android.view.MotionEvent;

import com.tencent.tcomponent.smartrefreshlayout.constant.RefreshState;

import ff.e_2;

/**
 * 延迟执行
 */
class DelayedFinishRunnable implements Runnable {
    final SmartRefreshLayout refreshLayout;
    final boolean animate;
    final boolean success;
    final int delay;
    /**
     * Only ever goes from 0 to 1; the repost below raises it, so the next run takes the second
     * pass.
     */
    int attempts;

    DelayedFinishRunnable(SmartRefreshLayout refreshLayout, int delay, boolean animate, boolean success) {
        this.refreshLayout = refreshLayout;
        this.delay = delay;
        this.animate = animate;
        this.success = success;
        this.attempts = 0;
    }

    @Override
    public void run() {
        if (attempts == 0) {
            if (refreshLayout.state == RefreshState.None && refreshLayout.viceState == RefreshState.Loading) {
                refreshLayout.viceState = RefreshState.None;
            } else {
                ValueAnimator animator = refreshLayout.reboundAnimator;
                if (animator != null && (refreshLayout.state.isDragging || refreshLayout.state == RefreshState.LoadReleased) && refreshLayout.state.isFooter) {
                    refreshLayout.reboundAnimator = null;
                    animator.cancel();
                    refreshLayout.kernel.e(RefreshState.None);
                } else if (refreshLayout.state == RefreshState.Loading && refreshLayout.footer != null && refreshLayout.content != null) {
                    attempts++;
                    // Posting before calling A queues this same instance, now with attempts at 1,
                    // so the finish pass runs after delay.
                    refreshLayout.handler.postDelayed(this, delay);
                    refreshLayout.A(RefreshState.LoadFinish);
                    return;
                }
            }
            if (animate) {
                refreshLayout.E(true);
            }
        } else {
            int delayed = refreshLayout.footer.e(refreshLayout, success);
            // The listener is told only when footer is also an e_2; the success flag is passed
            // through unchanged.
            if (refreshLayout.listener != null && refreshLayout.footer instanceof e_2) {
                refreshLayout.listener.l((e_2) refreshLayout.footer, success);
            }
            if (delayed < Integer.MAX_VALUE) {//大于是应为不需要完成动画
                // If any of animate, H, a negative spinner or content.f() is false, needFixee is
                // false and offset equals spinner.
                boolean needFixee = animate && refreshLayout.H && refreshLayout.spinner < 0 && refreshLayout.content.f();
                // Example: spinner = -300 and v0 = 200 give max(-300, -200) = -200, so
                // offset = -100. If spinner = -150, offset = 0.
                int offset = refreshLayout.spinner - (needFixee ? Math.max(refreshLayout.spinner, -refreshLayout.v0) : 0);
                if (refreshLayout.o || refreshLayout.p0) {//复位
                    long time = System.currentTimeMillis();
                    if (refreshLayout.o) {
                        refreshLayout.j = refreshLayout.l;
                        refreshLayout.e = refreshLayout.spinner - offset;
                        refreshLayout.o = false;
                        float offsetY = refreshLayout.G ? offset : 0;
                        // The DOWN event sits b * 2 further down than the MOVE at l + offsetY, and
                        // both share one timestamp with the UP below.
                        refreshLayout.superDispatchTouchEvent(MotionEvent.obtain(time, time, MotionEvent.ACTION_DOWN, refreshLayout.k, refreshLayout.l + offsetY + refreshLayout.b * 2, 0));
                        refreshLayout.superDispatchTouchEvent(MotionEvent.obtain(time, time, MotionEvent.ACTION_MOVE, refreshLayout.k, refreshLayout.l + offsetY, 0));
                    }
                    // A separate UP at (k, l) ends the gesture when p0 is set, and o0 and e are
                    // reset to 0.
                    if (refreshLayout.p0) {
                        refreshLayout.o0 = 0;
                        refreshLayout.superDispatchTouchEvent(MotionEvent.obtain(time, time, MotionEvent.ACTION_UP, refreshLayout.k, refreshLayout.l, 0));
                        refreshLayout.p0 = false;
                        refreshLayout.e = 0;
                    }
                }
                // The scroll-back waits for the finish delay only when spinner < 0.
                refreshLayout.handler.postDelayed(new ScrollAnimRunnable(this, offset), refreshLayout.spinner < 0 ? delayed : 0L);
            }
        }
    }
}

/*
 * Runs the scroll-back after a footer load finishes. It may first apply a content fit animator
 * once. It then either starts a rebound through kernel.c or sets the position and state directly.
 * In every case it ends by running an AnimEndListener, which is attached to the rebound animator
 * when one exists and called at once otherwise.
 */
package com.tencent.tcomponent.smartrefreshlayout;

import android.animation.AnimatorListenerAdapter;
import android.animation.ValueAnimator;

import com.tencent.tcomponent.smartrefreshlayout.constant.RefreshState;

/**
 * 滚动动画
 */
class ScrollAnimRunnable implements Runnable {
    final DelayedFinishRunnable delayed;
    /**
     * Only the sign is read here: a negative offset, together with N, asks content.e for a fit
     * animator.
     */
    final int offset;

    ScrollAnimRunnable(DelayedFinishRunnable delayed, int offset) {
        this.delayed = delayed;
        this.offset = offset;
    }

    @Override
    public void run() {
        ValueAnimator.AnimatorUpdateListener fitAnimator = null;

        if (delayed.refreshLayout.N && offset < 0) {
            fitAnimator = delayed.refreshLayout.content.e(delayed.refreshLayout.spinner);
        }

        if (fitAnimator != null) {
            // A throwaway ValueAnimator.ofInt(0, 0) lets the fit animator receive a single update
            // without running an animation.
            fitAnimator.onAnimationUpdate(ValueAnimator.ofInt(0, 0));
        }

        AnimatorListenerAdapter animEndListener = new AnimEndListener(this);
        //关闭头部或者尾部
        ValueAnimator reboundAnim;
        // spinner > 0 always animates back to 0. A negative spinner animates to 0 or to -v0, or
        // settles with no animation.
        if (delayed.refreshLayout.spinner > 0) {
            reboundAnim = delayed.refreshLayout.kernel.c(0);
        } else if (fitAnimator == null && delayed.refreshLayout.spinner != 0) {
            if (!delayed.animate || !delayed.refreshLayout.H) {
                reboundAnim = delayed.refreshLayout.kernel.c(0);
            } else if (delayed.refreshLayout.spinner < -(delayed.refreshLayout.v0)) {
                reboundAnim = delayed.refreshLayout.kernel.c(-(delayed.refreshLayout.v0));
            } else {
                delayed.refreshLayout.A(RefreshState.None);
                reboundAnim = null;
            }
        } else {
            // This covers spinner == 0 or a fit animator being present: any running rebound
            // animator is cancelled and the values are set directly.
            if (delayed.refreshLayout.reboundAnimator != null) {
                delayed.refreshLayout.reboundAnimator.cancel();
                delayed.refreshLayout.reboundAnimator = null;
            }
            delayed.refreshLayout.kernel.f(0, false);
            delayed.refreshLayout.kernel.e(RefreshState.None);
            reboundAnim = null;
        }

        if (reboundAnim != null) {
            reboundAnim.addListener(animEndListener);
        } else {
            // AnimEndListener ignores its Animator argument, so passing null runs the same end
            // steps synchronously.
            animEndListener.onAnimationEnd(null);
        }
    }

}

/*
 * Finishes the scroll-back started by a ScrollAnimRunnable, acting on the layout reached through
 * its DelayedFinishRunnable: it sets R0 to false, calls E(true) when that finish was animated, and
 * calls A(RefreshState.None) only when state is still LoadFinish.
 */
package com.tencent.tcomponent.smartrefreshlayout;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;

import com.tencent.tcomponent.smartrefreshlayout.constant.RefreshState;

/**
 * 动画结束监听器
 */
class AnimEndListener extends AnimatorListenerAdapter {
    final ScrollAnimRunnable scrollAnim;

    AnimEndListener(ScrollAnimRunnable scrollAnim) {
        this.scrollAnim = scrollAnim;
    }

    @Override
    public void onAnimationEnd(Animator animation) {
        scrollAnim.delayed.refreshLayout.R0 = false;
        if (scrollAnim.delayed.animate) {
            scrollAnim.delayed.refreshLayout.E(true);
        }
        if (scrollAnim.delayed.refreshLayout.state == RefreshState.LoadFinish) {
            scrollAnim.delayed.refreshLayout.A(RefreshState.None);
        }
    }
}

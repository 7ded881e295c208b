/*
 * This feeds each animated value to setPullDistance, which moves the header and content. The Float
 * cast relies on animateTo using ofFloat.
 */
package com.telvoro.fitness.view.pullable;

import android.animation.ValueAnimator;

class PullAnimatorListener implements ValueAnimator.AnimatorUpdateListener {
    final PullToRefreshLayout layout;

    PullAnimatorListener(PullToRefreshLayout layout) {
        this.layout = layout;
    }

    @Override
    public void onAnimationUpdate(ValueAnimator animation) {
        layout.setPullDistance((Float) animation.getAnimatedValue());
    }
}

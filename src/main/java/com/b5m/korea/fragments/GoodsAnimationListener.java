/*
 * Records which goods-list entry an animation belonged to: when the animation ends, its index
 * becomes the fragment's lastIndex, and start and repeat events are ignored.
 */
package com.b5m.korea.fragments;

import android.view.animation.Animation;

class GoodsAnimationListener implements Animation.AnimationListener {
    final GoodsListFragment fragment;
    final int index;

    GoodsAnimationListener(GoodsListFragment fragment, int index) {
        this.fragment = fragment;
        this.index = index;
    }

    @Override
    public void onAnimationStart(Animation animation) {
    }

    @Override
    public void onAnimationEnd(Animation animation) {
        fragment.lastIndex = index;
    }

    @Override
    public void onAnimationRepeat(Animation animation) {
    }
}

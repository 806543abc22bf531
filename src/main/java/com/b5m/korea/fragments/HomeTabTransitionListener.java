package com.b5m.korea.fragments;

import com.animation.core.AnimationCallback;
import com.animation.core.ValueAnimation;

/**
 * Sets firstAnimation once the tab transition animation has ended.
 */
class HomeTabTransitionListener extends AnimationCallback {
    final HomeTabFragment fragment;

    HomeTabTransitionListener(HomeTabFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onAnimationEnd(ValueAnimation animation) {
        fragment.firstAnimation = true;
    }
}

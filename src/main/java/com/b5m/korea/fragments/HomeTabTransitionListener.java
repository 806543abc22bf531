/*
 * Sets the fragment's firstAnimation flag when the home tab's transition animation finishes,
 * marking that the first animation has run.
 */
package com.b5m.korea.fragments;

import com.nineoldandroids.animation.Animator;
import com.nineoldandroids.animation.AnimatorListenerAdapter;

class HomeTabTransitionListener extends AnimatorListenerAdapter {
    final HomeTabFragment fragment;

    HomeTabTransitionListener(HomeTabFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onAnimationEnd(Animator animation) {
        fragment.firstAnimation = true;
    }
}

package com.b5m.korea.animation;

import android.support.v7.widget.DefaultItemAnimator;

/**
 * Item animations of the comment list: the support library's default fades and moves.
 */
public class CustomItemAnimator extends DefaultItemAnimator {
}

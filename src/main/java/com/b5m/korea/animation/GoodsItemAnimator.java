package com.b5m.korea.animation;

import android.support.v7.widget.DefaultItemAnimator;

/**
 * Item animations of the goods grid: the support library's default fades and moves.
 */
public class GoodsItemAnimator extends DefaultItemAnimator {
}

/*
 * Tells the index page through a script call that the SKU dialog was hidden, matching the
 * onShowAbovePage call made when it opens.
 */
package com.b5m.korea.fragments.detail;

import com.b5m.core.fragments.BaseDialogFragment;

class SkuDismissListener implements BaseDialogFragment.DismissListener {

    final B5MDetailFragment fragment;


    SkuDismissListener(B5MDetailFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void dismiss() {
        fragment.indexFragment.loadScript(String.format("javascript:window.B5MApp.onHideAbovePage()"));
    }
}

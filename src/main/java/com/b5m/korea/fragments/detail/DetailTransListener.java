/*
 * Gives the intro fragment the loaded product when the scroll wrapper reports that its bottom was
 * reached.
 */
package com.b5m.korea.fragments.detail;

import com.b5m.core.views.detail.MScrollWrapperView;

class DetailTransListener implements MScrollWrapperView.BottomReachedListener {

    final B5MDetailFragment fragment;

    DetailTransListener(B5MDetailFragment fetchFinishCallback) {
        this.fragment = fetchFinishCallback;
    }

    @Override
    public boolean onBottomReached() {
        boolean fetchFinishStatus = false;
        // Returns false while the detail response is still pending. After it arrives, every call
        // passes the item again and returns true.
        if (fragment.detailItem != null) {
            fragment.introFragment.setDetailItem(fragment.detailItem);
            fetchFinishStatus = true;
        }
        return fetchFinishStatus;
    }
}

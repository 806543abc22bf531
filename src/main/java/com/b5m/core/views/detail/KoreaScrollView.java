/*
 * Scroll body for KoreaDetailView. Both pull checks return true, so vertical drags past the slop
 * on the content position are always taken over. bindFragment does nothing with the content
 * fragment.
 */
package com.b5m.core.views.detail;

import android.app.Fragment;
import android.content.Context;

class KoreaScrollView extends BaseScrollView {

    final KoreaDetailView owner;

    KoreaScrollView(KoreaDetailView owner, Context context) {
        super(
                context
        );
        this.owner = owner;
    }

    @Override
    public void bindFragment(Fragment fragment) {

    }

    @Override
    public boolean canPullDown() {
        return true;
    }

    @Override
    public boolean canPullUp() {
        return true;
    }

}

/*
 * Sizes the avatar adapter's cells from the grid's measured width once a layout pass has run, then
 * unregisters itself so the sizing runs once per registration.
 */
package com.b5m.korea.fragments.modify;

import android.annotation.TargetApi;
import android.os.Build;
import android.view.ViewTreeObserver;

import com.b5m.korea.R;
import com.b5m.korea.adapter.AvatarAdapter;

final class GridLayoutListener implements ViewTreeObserver.OnGlobalLayoutListener {
    final ModifyXBBFragment xbbFragment;
    final AvatarAdapter adapter;

    GridLayoutListener(final ModifyXBBFragment xbbFragment, final AvatarAdapter avatarAdapter) {
        this.xbbFragment = xbbFragment;
        this.adapter = avatarAdapter;
    }

    @Override
    @TargetApi(Build.VERSION_CODES.JELLY_BEAN)
    public void onGlobalLayout() {
        // Three columns, two spacings between them
        final int n = (this.xbbFragment.avatarGrid.getWidth() - 2 * this.xbbFragment.getResources().getDimensionPixelOffset(R.dimen.space_size)) / 3;
        // Example: a 1000 px grid with a 20 px space_size gives (1000 - 40) / 3 = 320 px per item,
        // and integer division drops any remainder.
        this.adapter.setItemSize(n);
        // API 16 renamed the removal method, so the runtime version picks the new name or the
        // deprecated one.
        if (Build.VERSION.SDK_INT >= 16) {
            this.xbbFragment.avatarGrid.getViewTreeObserver().removeOnGlobalLayoutListener(this);
            return;
        }
        this.xbbFragment.avatarGrid.getViewTreeObserver().removeGlobalOnLayoutListener(this);
    }
}

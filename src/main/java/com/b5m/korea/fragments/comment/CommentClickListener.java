/*
 * Single click handler for the review screen's submit button and goods row, told apart by view id.
 * Other ids fall through the switch and do nothing.
 */
package com.b5m.korea.fragments.comment;

import android.os.Bundle;
import android.view.View;

import com.b5m.core.commons.ActivityLauncher;
import com.b5m.korea.R;
import com.b5m.korea.activity.ActionActivity;

/**
 * Submit sends the review; the goods row opens the goods page.
 */
class CommentClickListener implements View.OnClickListener {
    final CommentFragment fragment;

    CommentClickListener(CommentFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.btn_submit_comment:
                fragment.submitComment();
                break;
            case R.id.goods_ly:
                // With no goodsUrl set, the tap opens nothing. Otherwise the goods page opens in
                // ActionActivity under the "url" extra.
                if (fragment.goodsUrl != null) {
                    Bundle bundle = new Bundle();
                    bundle.putString("url", fragment.goodsUrl);
                    ActivityLauncher.start(fragment.getActivity(), ActionActivity.class, bundle);
                }
                break;
        }
    }
}

/*
 * Wrap-content loading dialog that starts its LoadingAnimation as soon as BaseDialogFragment hands
 * it the inflated layout; KoreaSKUDialog shows it while its orders run.
 */
package com.b5m.korea.dialog;

import android.view.View;
import android.view.ViewGroup;

import com.b5m.core.fragments.BaseDialogFragment;
import com.b5m.core.views.LoadingAnimation;
import com.b5m.korea.R;

public class ProgressDialog extends BaseDialogFragment {

    LoadingAnimation loadingAnimation;

    @Override
    public int getDialogWidth() {
        return ViewGroup.LayoutParams.WRAP_CONTENT;
    }

    @Override
    protected int getDialogHeight() {
        return ViewGroup.LayoutParams.WRAP_CONTENT;
    }

    @Override
    protected void initViews(View view) {
        loadingAnimation = (LoadingAnimation) view.findViewById(R.id.loadingAnimation);
        loadingAnimation.start();
    }

    @Override
    protected int getLayoutId() {
        return R.layout.dialog_progress;
    }
}

/*
 * Shows one bundled drawable chosen by the "resourceId" argument; when the key is missing or not
 * positive, no image is loaded.
 */
package com.b5m.korea.fragments;

import android.os.Bundle;
import android.util.Log;
import android.view.View;

import com.b5m.core.fragments.BaseSupportFragment;
import com.b5m.core.image.ImageLoader;
import com.b5m.korea.R;
import com.facebook.drawee.view.SimpleDraweeView;

public class IntroduceFragment extends BaseSupportFragment {

    private int resourceId;
    private SimpleDraweeView imageView;

    @Override
    public int getLayoutId() {
        return R.layout.introduce_fragment;
    }

    @Override
    public void doInitViews(View view) {
        super.doInitViews(view);
        imageView = (SimpleDraweeView) view.findViewById(R.id.guide_iv);
    }

    @Override
    public void initData() {
        super.initData();
        Bundle bundle = getArguments();
        if (bundle != null) {
            // getInt returns 0 for a missing key, which the check below treats as no image.
            resourceId = bundle.getInt("resourceId");
        }
        Log.i("IntroduceFragment", imageView + " ======== " + resourceId);
        if (resourceId > 0) {
            ImageLoader.getInstance().loadResourceImage(imageView, resourceId);
        }
    }

}

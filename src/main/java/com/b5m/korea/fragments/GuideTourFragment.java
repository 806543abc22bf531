/*
 * Shows one advert image, with clicks handled by GuideTourClickListener. An advert passed to
 * setAdvert before initData takes precedence over the "AdvertItem" argument. If neither is
 * present, no image is loaded.
 */
package com.b5m.korea.fragments;

import android.os.Bundle;
import android.util.Log;
import android.view.View;

import com.b5m.core.fragments.BaseSupportFragment;
import com.b5m.core.image.ImageLoader;
import com.b5m.korea.R;
import com.b5m.korea.modem.AdvertItem;
import com.facebook.drawee.view.SimpleDraweeView;

public class GuideTourFragment extends BaseSupportFragment {

    AdvertItem advert;
    private SimpleDraweeView imageView;
    private boolean advertSet;

    /**
     * Must be called before initData to take effect, since the image is loaded only there.
     */
    public void setAdvert(AdvertItem advert) {
        this.advert = advert;
        advertSet = true;
    }

    @Override
    public int getLayoutId() {
        return R.layout.fragment_tutorial;
    }

    @Override
    public void doInitViews(View view) {
        super.doInitViews(view);
        imageView = (SimpleDraweeView) view.findViewById(R.id.guide_iv);
        imageView.setOnClickListener(new GuideTourClickListener(this));
    }

    @Override
    public void initData() {
        super.initData();
        Bundle bundle = getArguments();
        // The argument is read only when setAdvert was not called; afterwards advertSet is left
        // false.
        if (bundle != null && !advertSet) {
            advert = (AdvertItem) bundle.getParcelable("AdvertItem");
            advertSet = false;
        }
        Log.i("IntroduceFragment", this + " ======== " + advert);
        if (advert != null) {
            ImageLoader.getInstance().loadImage(imageView, advert.pic);
        }
    }

}

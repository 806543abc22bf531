/*
 * Pages a list of image urls in a ViewPager, one full-size, center-cropped image per page. Pages
 * are built fresh in instantiateItem and removed in destroyItem, and the page view also serves as
 * the key object the pager tracks.
 */
package com.b5m.korea.adapter;

import android.content.Context;
import android.support.v4.view.PagerAdapter;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.b5m.core.image.ImageLoader;
import com.facebook.drawee.view.SimpleDraweeView;

import java.util.ArrayList;
import java.util.List;

/**
 * The product's images, one page each.
 */
public class BannerAdapter extends PagerAdapter {

    protected final Context context;
    /**
     * May be set to null by setBanners; getCount treats that as zero pages.
     */
    private List<String> banners = new ArrayList<String>();

    public BannerAdapter(Context context) {
        this.context = context;
    }

    public void setBanners(List<String> banners) {
        this.banners = banners;
        notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        return banners == null ? 0 : banners.size();
    }

    @Override
    public Object instantiateItem(ViewGroup container, int position) {
        SimpleDraweeView imageView = new SimpleDraweeView(context);
        imageView.setScaleType(ImageView.ScaleType.CENTER_CROP);
        // Loading is handed to the shared image loader, so the page is returned before the picture
        // arrives.
        ImageLoader.getInstance().display(imageView, banners.get(position));
        container.addView(imageView, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        return imageView;
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        container.removeView((View) object);
    }

    @Override
    public boolean isViewFromObject(View view, Object object) {
        // instantiateItem returns the view itself as the key, so an identity comparison is enough.
        return view == object;
    }
}

/*
 * Shows one banner image in a pager page and opens its link when tapped. The image URL, link URL
 * and tracking info are supplied through setData before the view is built, and are kept across
 * recreation through the saved state. A tap records a click event and a reveal event, then starts
 * ActionActivity with the link under "url".
 */
package com.b5m.korea.fragments;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.b5m.core.commons.ActivityLauncher;
import com.b5m.core.image.ImageLoader;
import com.b5m.korea.R;
import com.b5m.korea.activity.ActionActivity;
import com.b5m.korea.detail.tracking.EventType;
import com.b5m.korea.detail.tracking.StatsTracker;
import com.b5m.korea.model.ProductInfo;
import com.b5m.korea.utils.Logger;
import com.facebook.drawee.view.SimpleDraweeView;

public class BannerFragment extends Fragment implements View.OnClickListener {
    public SimpleDraweeView imageView;
    private String photoUrl, mUrl;
    private ProductInfo stats;

    /**
     * Must be called before onCreateView, because the image is loaded there from photoUrl.
     */
    public void setData(String url, String url2, ProductInfo st) {
        photoUrl = url;
        mUrl = url2;
        stats = st;
        Logger.d("newInstance() : mPhotoUrl = " + photoUrl + ", mUrl = " + mUrl);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.image_view:
                // The click event uses the page, source, area and label from stats, so setData
                // must have supplied a non-null ProductInfo.
                StatsTracker.track(EventType.EVENT_CLICK, stats.page, stats.source, stats.area, stats.label);
                StatsTracker.track(EventType.EVENT_REVEAL, "", mUrl, "", "");
                Bundle args = new Bundle();
                args.putString("url", mUrl);
                // ActionActivity receives the link under the "url" key.
                ActivityLauncher.start(getActivity(), ActionActivity.class, args);
                break;
            default:
                break;
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // recreated by the system, setData isn't called again: the data comes back from the saved state
        if (savedInstanceState != null) {
            photoUrl = savedInstanceState.getString("photoUrl");
            mUrl = savedInstanceState.getString("url");
            stats = (ProductInfo) savedInstanceState.getSerializable("stats");
        }
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        // These keys must match the ones read back in onCreate. ProductInfo goes through
        // putSerializable, so it has to stay Serializable.
        outState.putString("photoUrl", photoUrl);
        outState.putString("url", mUrl);
        outState.putSerializable("stats", stats);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View root = inflater.inflate(R.layout.banner_layout, container, false);
        imageView = (SimpleDraweeView) root.findViewById(R.id.image_view);
        imageView.setOnClickListener(this);
        Logger.d("onCreateView() : mPhotoUrl = " + photoUrl);
        // The image is loaded each time the view is created, so it reappears after the view is
        // destroyed and rebuilt.
        ImageLoader.getInstance().display(imageView, photoUrl);

        return root;
    }
}

/*
 * Category tab whose layout holds a search bar with hidden side icons; only the center keyword
 * text responds to taps. The search config is read once in onReadArguments from the app-wide
 * config singleton, and a tap opens SearchTopActivity, passing that config's url as the "url"
 * extra when a search config exists.
 */
package com.b5m.korea.fragments;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.b5m.korea.R;
import com.b5m.korea.activity.SearchTopActivity;
import com.b5m.korea.b.AppConfigManager;
import com.b5m.korea.modem.Search;
import com.facebook.drawee.view.SimpleDraweeView;

public class ClassifyFragment extends TabFragment implements View.OnClickListener {

    private RelativeLayout searchBar;
    private SimpleDraweeView leftIcon;
    /**
     * 右布局
     */
    private View rightIcon;

    /**
     * 中间布局
     */
    private View centerLayout;
    private TextView searchKeyView;
    private Search search;

    @Override
    public int getLayoutId() {
        return R.layout.fragment_classify;
    }

    @Override
    public void onReadArguments(Bundle bundle) {
        super.onReadArguments(bundle);
        search = AppConfigManager.getInstance().getConfig().search;
    }

    @Override
    public void doInitViews(View view) {
        super.doInitViews(view);

        searchBar = (RelativeLayout) view.findViewById(R.id.home_search_bar);
        leftIcon = (SimpleDraweeView) searchBar.findViewById(R.id.leftImageView);

        // INVISIBLE rather than GONE keeps the icons' space, so the rest of the search bar keeps
        // its layout.
        leftIcon.setVisibility(View.INVISIBLE);

        rightIcon = searchBar.findViewById(R.id.rightImageView);
        rightIcon.setVisibility(View.INVISIBLE);

        centerLayout = searchBar.findViewById(R.id.center_rl);
        searchKeyView = (TextView) centerLayout.findViewById(R.id.search_key_value);


        searchKeyView.setOnClickListener(this);

    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.search_key_value:
                //start Search
                Intent i = new Intent();
                // With no search config the activity still starts, only without a url extra.
                if (search != null) {
                    i.putExtra("url", search.url);
                }
                i.setClass(getActivity(), SearchTopActivity.class);
                startActivity(i);
                break;

            default:
                break;
        }
    }
}

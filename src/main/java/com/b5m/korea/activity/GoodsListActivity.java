/*
 * Search result screen: the header holds back, the search key text and a popup menu. Once the
 * views are ready, the intent extras supply the title and are passed to a GoodsListFragment placed
 * in FragmentContainer.
 */
package com.b5m.korea.activity;

import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.b5m.core.activity.BaseFragmentActivity;
import com.b5m.korea.R;
import com.b5m.korea.fragments.GoodsListFragment;
import com.b5m.korea.popup.DefaultTabPopup;

public class GoodsListActivity extends BaseFragmentActivity {
    private ImageView leftImageView;
    private ImageView rightImageView;

    private TextView searchKeyView;  // 搜索视图


    private void showGoodsList(Bundle bundle) {
        // replace with the tag "GoodsListFragment" swaps out any fragment already in the container
        // instead of stacking another, and lets it be found by tag.
        getSupportFragmentManager().beginTransaction().replace(R.id.FragmentContainer,
                GoodsListFragment.newInstance(bundle), "GoodsListFragment").commit();
    }

    @Override
    public int getLayoutId() {
        return R.layout.search_result_layout;
    }

    @Override
    public void doInitViews(View views) {
        super.doInitViews(views);

        leftImageView = (ImageView) findViewById(R.id.leftImageView);
        leftImageView.setOnClickListener(new GoodsBackClickListener(this));
        searchKeyView = (TextView) findViewById(R.id.search_key_value);
        searchKeyView.setOnClickListener(new SearchClickListener(this));


        rightImageView = (ImageView) findViewById(R.id.rightImageView);
        setupRightMenu();

    }


    /*
        init all params
     */
     @Override
     public void onViewsInitialized() {
         super.onViewsInitialized();
         Bundle bundle = getIntent().getExtras();
         // Without extras, the title and pageName stay unset, but the list is still shown with a
         // null bundle.
         if (bundle != null) {
             String titleString = bundle.getString("title");
        	 // For example, the title "shoes" gives "搜索结果页_shoes", and a missing title gives
        	 // "搜索结果页_null".
        	 pageName = String.format("搜索结果页_%s", titleString);
             searchKeyView.setText(titleString);
         }
         showGoodsList(bundle);
     }

    public void setupRightMenu() {
        // The popup is built once and given to the listener, which shows it on each tap.
        DefaultTabPopup groupMenu = new DefaultTabPopup(this);
        groupMenu.initView();

        rightImageView.setOnClickListener(new RightMenuClickListener(this, groupMenu));
    }

}

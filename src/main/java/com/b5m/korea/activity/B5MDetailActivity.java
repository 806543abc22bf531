/*
 * Detail screen: it hosts B5MDetailFragment in the activity_b5m_detail layout. The back image
 * finishes the activity, and the right image opens a DefaultTabPopup menu below itself.
 */
package com.b5m.korea.activity;

import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;

import com.b5m.core.activity.BaseActivity;
import com.b5m.core.fragments.BaseFragment;
import com.b5m.korea.R;
import com.b5m.korea.fragments.detail.B5MDetailFragment;
import com.b5m.korea.popup.DefaultTabPopup;

public class B5MDetailActivity extends BaseActivity implements View.OnClickListener {
    private DefaultTabPopup moreMenu;
    private ImageView backButton;
    private ImageView rightButton;

    @Override
    protected BaseFragment createFragment() {
        return new B5MDetailFragment();
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_b5m_detail;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        pageName = "帮我买详情页";
    }

    @Override
    public void doInitViews(View views) {
        super.doInitViews(views);

        backButton = (ImageView) findViewById(R.id.back);
        backButton.setOnClickListener(this);
        rightButton = (ImageView) findViewById(R.id.right_image);
        rightButton.setOnClickListener(this);
        // The popup is built once here and reused on every tap, so onClick depends on doInitViews
        // having run.
        moreMenu = new DefaultTabPopup(this);
        moreMenu.initView();
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.back:
                finish();
                break;
            case R.id.right_image:
                // Zero offsets place the menu right under the tapped image.
                moreMenu.showAsDropDown(v, 0, 0);
                break;
        }
    }

}

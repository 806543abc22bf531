/*
 * A basic web page fragment titled by the "title" argument. After the base data setup, it shows
 * the logo, hides the right button and makes the left button invisible while still taking up its
 * space.
 */
package com.b5m.korea.fragments;

import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;

import com.b5m.core.commons.ViewUtils;
import com.b5m.core.fragments.BaseWebFragment;
import com.b5m.core.webui.WebPageManager;

public class UrlFragment extends BaseWebFragment {

    /**
     * Each title-bar control is null-checked, since any of them may be absent from the layout.
     */
    private void init() {
        ImageView button = getLogoView();
        if (button != null) {
            ViewUtils.setVisibility(button, View.VISIBLE);
        }
        Button rightButton = getRightButton();
        if (rightButton != null) {
            ViewUtils.setVisibility(rightButton, View.GONE);
        }

        Button leftButton = getLeftButton();
        if (leftButton != null) {
            // 4 is View.INVISIBLE: the left button still takes up its space.
            ViewUtils.setVisibility(leftButton, 4);
        }
    }

    @Override
    public void onReadArguments(Bundle bundle) {
        super.onReadArguments(bundle);
        // The bundle must not be null here, since getString is called on it directly.
        setTitle(bundle.getString("title"));

    }

    @Override
    public void doInitViews(View view) {
        // uiManager must be assigned before super.doInitViews, which comes after it.
        uiManager = WebPageManager.load(this, view);
        super.doInitViews(view);
    }

    @Override
    public void initData() {
        super.initData();
        init();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

}

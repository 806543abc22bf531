/*
 * Supplies the detail fragment through BaseActivity's createFragment hook and sets the page name
 * once the base onCreate has run.
 */
package com.b5m.korea.activity;

import android.os.Bundle;

import com.b5m.core.activity.BaseActivity;
import com.b5m.core.fragments.BaseFragment;
import com.b5m.korea.fragments.koreadetail.KoreaDetailFragment;

/**
 * Product detail: shows a KoreaDetailFragment for the "url" extra; the fragment draws its own
 * back and more bar.
 */
public class KoreaDetailActivity extends BaseActivity {
    @Override
    protected BaseFragment createFragment() {
        return new KoreaDetailFragment();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Anything super.onCreate reads from pageName still sees the value held before this
        // assignment.
        pageName = "商品详情";
    }
}

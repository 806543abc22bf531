/*
 * Product comment screen: it hosts CommentListFragment and sets pageName after the base creation.
 */
package com.b5m.korea.activity;

import android.os.Bundle;

import com.b5m.core.activity.BaseActivity;
import com.b5m.core.fragments.BaseFragment;
import com.b5m.korea.fragments.CommentListFragment;

public class CommentListActivity extends BaseActivity {
    @Override
    protected BaseFragment createFragment() {
        return new CommentListFragment();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        pageName = "商品评论";
    }
}

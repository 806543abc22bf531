/*
 * Browser screen: it hosts a WebFragment through WebPageManager. It registers on the default
 * EventBus in doInitViews and unregisters in onDestroy. A ResultEvent with index 0 loads the
 * event's bundle, and any other index reloads the current page.
 */
package com.b5m.korea.activity;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;

import com.b5m.core.activity.BaseActivity;
import com.b5m.core.fragments.BaseFragment;
import com.b5m.core.fragments.BaseWebFragment;
import com.b5m.core.webui.WebPageManager;
import com.b5m.korea.R;
import com.b5m.korea.events.ResultEvent;
import com.b5m.korea.fragments.WebFragment;

import de.greenrobot.event.EventBus;

public class BrowserActivity extends BaseActivity {

    @Override
    protected BaseFragment createFragment() {
        return createWebFragment();
    }

    protected BaseWebFragment createWebFragment() {
        return new WebFragment();
    }

    @Override
    public void doInitViews(View views) {
        fragmentHelper = WebPageManager.create(this, R.id.FragmentContainer);
        initFragment();
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        pageName = "浏览器";
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }

    /**
     * Closing (back once the page can't go back, or close): a page opened with the extra "action"
     * (adverts, push) starts that screen, so the app is not left without one.
     */
    @Override
    public void finish() {
        String action = getIntent().getStringExtra("action");
        if (!TextUtils.isEmpty(action)) {
            // setPackage limits the implicit action intent to this app's own components.
            startActivity(new Intent(action).setPackage(getPackageName()));
        }
        // The follow-up screen is started before this activity finishes.
        super.finish();
    }

    public void onEvent(ResultEvent event) {
        if (event.index == 0) {
            // This reads event.bundle directly, so index-0 events must carry a bundle.
            Log.i("zytest", "BrowserActivity:" + event.bundle.get("url"));
            fragmentHelper.loadWithBundle(event.bundle);
        } else {
            fragmentHelper.reload();
        }
    }
}

/*
 * A web page screen that uses WebPageManager to host a WebFragment in FragmentContainer, loading
 * it from the intent extras. It answers file-chooser results by handing the picked Uri to the web
 * view's chrome client callbacks. It also listens on the default EventBus from onCreate to
 * onDestroy, so cart changes and result events can reload the page or load a new bundle.
 */
package com.b5m.korea.activity;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.webkit.ValueCallback;

import com.b5m.core.activity.BaseActivity;
import com.b5m.core.fragments.BaseFragment;
import com.b5m.core.fragments.BaseWebFragment;
import com.b5m.core.webui.WebPageManager;
import com.b5m.korea.R;
import com.b5m.korea.events.CartChangedEvent;
import com.b5m.korea.events.ResultEvent;
import com.b5m.korea.fragments.WebFragment;

import de.greenrobot.event.EventBus;

public class ActionActivity extends BaseActivity {
    @Override
    protected BaseFragment createFragment() {
        return createWebFragment();
    }

    protected BaseWebFragment createWebFragment() {
        return new WebFragment();
    }

    @Override
    public void doInitViews(View views) {
        // The manager is created before the load and before any event or resume handler uses it.
        // onResume checks it for null first.
        fragmentHelper = WebPageManager.create(this, R.id.FragmentContainer);
        final Bundle extraBundle = getIntent().getExtras();
        fragmentHelper.load(extraBundle, createWebFragment(), WebPageManager.AnimationType.ANIMATION_DEFAULT);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent resultIntent) {
        // Request code 1 answers the single-Uri callback and code 2 the Uri-array callback. The
        // chooser must have been started with the matching code.
        if (requestCode == 1) {
            ValueCallback<Uri> mUploadMessage = fragmentHelper.getFragment().getWebView().getChromeClient().getUriCallback();
            if (null == mUploadMessage) return;
            // A cancelled pick, or one with no intent, passes null, so the waiting page still gets
            // an answer.
            Uri result = resultIntent == null || resultCode != RESULT_OK ? null : resultIntent.getData();
            mUploadMessage.onReceiveValue(result);
        } else if (requestCode == 2) {
            ValueCallback<Uri[]> mUploadMessage = fragmentHelper.getFragment().getWebView().getChromeClient().getFilePathsCallback();
            if (null == mUploadMessage) return;
            Uri result = resultIntent == null || resultCode != RESULT_OK ?
                    null : resultIntent.getData();
            // The array form answers a cancelled pick with an empty array rather than null.
            if (result == null) {
                mUploadMessage.onReceiveValue(new Uri[0]);
                return;
            }
            mUploadMessage.onReceiveValue(new Uri[]{result});
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // This guard keeps the activity from being registered twice on the bus.
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }
        pageName = "浏览器";
    }

    @Override
    protected void onResume() {
        super.onResume();
        if (fragmentHelper != null && fragmentHelper.isLoaded()) {
            fragmentHelper.resumeLoad();
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }

    public void onEvent(CartChangedEvent event) {
        fragmentHelper.reload();
    }

    public void onEvent(ResultEvent event) {
        // Index 0 loads the bundle carried by the event. Any other index only reloads the current
        // page.
        if (event.index == 0) {
            fragmentHelper.loadWithBundle(event.bundle);
        } else {
            fragmentHelper.reload();
        }
    }

}

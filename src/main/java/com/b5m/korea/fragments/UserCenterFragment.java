/*
 * User-center web tab that reloads its local content on demand. While it exists, it listens for
 * the local UC_UPDATE broadcast, which UserCenterReceiver handles. It is registered with the
 * default EventBus from attach until destroy. Each finished page syncs cookies for its URL through
 * ClientInfo, and each resume notifies the tab listener.
 */
package com.b5m.korea.fragments;

import android.app.Activity;
import android.content.IntentFilter;
import android.support.v4.content.LocalBroadcastManager;
import android.webkit.WebView;

import com.b5m.core.commons.ClientInfo;

import de.greenrobot.event.EventBus;

public class UserCenterFragment extends TabFragment {
    private UserCenterReceiver ucReceiver;

    @Override
    public void initData() {
        super.initData();

        LocalBroadcastManager broadcastManager = LocalBroadcastManager.getInstance(getActivity());

        IntentFilter filter = new IntentFilter();
        filter.addAction("UC_UPDATE");

        // The receiver is registered once and unregistered in onDestroy, so it does not keep a
        // reference to this fragment afterwards.
        if(ucReceiver == null) {
            ucReceiver = new UserCenterReceiver(this);
            broadcastManager.registerReceiver(ucReceiver, filter);
        }
    }

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);

        // Attach can happen again for the same instance, and EventBus register throws for a
        // subscriber that is already registered, hence the check.
        if(!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
        if(ucReceiver != null) {
            LocalBroadcastManager.getInstance(getActivity()).unregisterReceiver(ucReceiver);
            ucReceiver = null;
        }
    }

    @Override
    public void onPageFinished(WebView view, String url) {
        super.onPageFinished(view, url);
        ClientInfo.getInstance().syncCookies(url);
    }

    @Override
    public void onResume() {
        super.onResume();
        if(tabListener != null) {
            tabListener.onTabResume();
        }
    }
}

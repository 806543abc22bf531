/*
 * Cart tab that subscribes to the default EventBus while attached and unregisters on destroy. Each
 * resume calls pullRefresh, a login success tells the page manager the page appeared, and becoming
 * visible again reloads it.
 */
package com.b5m.korea.fragments;

import android.app.Activity;

import com.b5m.core.commons.DebugLog;
import com.b5m.korea.events.CartChangedEvent;
import com.b5m.korea.events.LoginSuccessEvent;

import de.greenrobot.event.EventBus;

public class CartFragment extends TabFragment {

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        // onAttach can run again for the same instance, and EventBus refuses to register a
        // subscriber twice, hence the check.
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }

    @Override
    public void onResume() {
        super.onResume();
        pullRefresh();
    }

    public void onEvent(LoginSuccessEvent event) {
        if (uiManager != null) {
            uiManager.notifyAppear();
        }
        DebugLog.log("AppearCartPostEvent", "loginSuccess " + this + "======" + getUrl());
    }

    @Override
    public void onEvent(CartChangedEvent event) {

    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        if (!hidden && uiManager != null) {
            uiManager.reload();
        }
    }
}

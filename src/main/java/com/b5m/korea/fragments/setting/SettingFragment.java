/*
 * Shows the top settings screen. SettingsHolder binds the rows and reports taps through bindView,
 * which opens the general, account or about screens or logs the user out. Logging out tracks the
 * click, clears the session, starts WapTabActivity on tab "0" and posts a CartChangedEvent.
 * onAfterInit hides the title bar's left button.
 */
package com.b5m.korea.fragments.setting;

import android.app.Activity;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;

import com.b5m.core.commons.ActivityLauncher;
import com.b5m.core.commons.B5MDataTracker;
import com.b5m.core.commons.UrlUtils;
import com.b5m.core.commons.ViewUtils;
import com.b5m.core.fragments.BaseFragment;
import com.b5m.korea.R;
import com.b5m.korea.activity.WapTabActivity;
import com.b5m.korea.adapter.SettingsHolder;
import com.b5m.korea.b.ViewBinder;
import com.b5m.korea.events.CartChangedEvent;
import com.b5m.korea.fragments.UrlFragment;

import de.greenrobot.event.EventBus;

public class SettingFragment extends BaseFragment implements ViewBinder {
    protected SettingsHolder settingAdapter;

    @Override
    public void bindView(final View view, @SuppressWarnings("unused") final Bundle bundle) {
        switch (view.getId()) {
            case R.id.settings_item_ty: {
                this.uiManager.openFragment(new GeneralFragment());
                break;
            }
            case R.id.settings_item_quit: {
                B5MDataTracker.trackClick(this.getActivity(), "C_M设置", "退出");
                // Cleared before the tab activity starts and before the cart event is posted.
                UrlUtils.clearUserSession();
                final Bundle bundle2 = new Bundle();
                bundle2.putString("tabId", "0");
                ActivityLauncher.startActivity(this.getActivity(), WapTabActivity.class, bundle2);
                // Posted on the default EventBus so cart-change subscribers can react to the
                // logout.
                EventBus.getDefault().post(new CartChangedEvent(1));
                break;
            }
            case R.id.settings_item_account: {
                this.uiManager.openFragment(new AccountFragment());
                break;
            }
            case R.id.settings_item_about: {
                final Bundle bundle3 = new Bundle();
                // This about page is a bundled asset shown in a UrlFragment, not AboutUsFragment.
                bundle3.putString("url", "file:///android_asset/korea/about.html");
                bundle3.putString("title", "关于乐享购");
                this.uiManager.openFragment(bundle3, new UrlFragment());
                break;
            }
        }
    }

    @Override
    public int getLayoutId() {
        return R.layout.settings;
    }

    @Override
    public void doInitViews(final View view) {
        super.doInitViews(view);
        // Registers this fragment as the holder's ViewBinder, so row taps reach bindView.
        this.settingAdapter = new SettingsHolder(this, view).setListener(this);
        this.setTitle("设置");
    }

    @Override
    public void initData() {
        super.initData();
    }

    @Override
    public void onAfterInit() {
        final Button leftButton = this.getLeftButton();
        if (leftButton != null) {
            // 4 is View.INVISIBLE, so the button keeps its space but is not shown.
            ViewUtils.setVisibility(leftButton, 4);
        }
    }

    @Override
    public void onAttach(final Activity activity) {
        super.onAttach(activity);
    }
}

/*
 * Runs the settings menu. SettingPresenter reports row clicks through onActionClick, which opens
 * the account, about or general screens or logs out. Logging out clears the session, starts
 * WapTabActivity on tab 0 and then posts a LogoutEvent. onReset hides the right bar button
 * whenever this screen is shown again.
 */
package com.b5m.korea.fragments;

import android.app.Activity;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;

import com.b5m.core.commons.ActivityLauncher;
import com.b5m.core.commons.SessionManager;
import com.b5m.core.commons.ViewUtils;
import com.b5m.core.fragments.BaseFragment;
import com.b5m.korea.R;
import com.b5m.korea.activity.WapTabActivity;
import com.b5m.korea.common.ActionListener;
import com.b5m.korea.event.LogoutEvent;
import com.b5m.korea.presenter.SettingPresenter;

import de.greenrobot.event.EventBus;

public class SettingFragment extends BaseFragment implements ActionListener {


	protected SettingPresenter settingPresenter;

	@Override
	public void onActionClick(View view, Bundle args) {
		switch (view.getId()) {
		case R.id.settings_item_account:
			navigator.open(new AccountFragment());
			break;
		case R.id.settings_item_about:
			Bundle bundle = new Bundle();
			// The about page comes from a bundled asset rather than from a server address.
			bundle.putString("url", "file:///android_asset/korea/about.html");
			bundle.putString("title", "关于帮韩品");
			navigator.open(bundle, new UrlFragment());
			break;
		case R.id.settings_item_ty:
			navigator.open(new GeneralFragment());
			break;
		case R.id.settings_item_quit:
			// The session is cleared before LogoutEvent is posted, so subscribers handling the
			// event already see the logged-out state.
			SessionManager.logout();
			Bundle param = new Bundle();
			param.putInt("tabId", 0);
			ActivityLauncher.start(getActivity(), WapTabActivity.class,
					param);
			EventBus.getDefault().post(new LogoutEvent(1));
			break;
		}
	}

	@Override
	public int getLayoutId() {
		return R.layout.settings;
	}

	@Override
	public void doInitViews(View view) {
		super.doInitViews(view);
		settingPresenter = new SettingPresenter(this, view).setActionListener(this);
		setTitle("设置");
	}

	@Override
	public void initData() {
		super.initData();
	}

	@Override
	public void onReset() {
		Button noticeButton = getRightButton();
		if (noticeButton != null) {
			ViewUtils.setVisibility(noticeButton, View.INVISIBLE);
		}
	}

	@Override
	public void onAttach(Activity activity) {
		super.onAttach(activity);
	}
}

/*
 * Shows the account and security screen. It has a phone row and a change-password row, and an
 * AccountPresenter built on the same root view. initData asks for user info only when the session
 * is logged in, and it passes this fragment to AccountUserInfoCallback. Both rows open a web page
 * in a UrlFragment.
 */
package com.b5m.korea.fragments;

import android.app.Activity;
import android.os.Bundle;
import android.view.View;

import com.b5m.core.commons.UserSession;
import com.b5m.core.fragments.BaseFragment;
import com.b5m.core.views.ItemView;
import com.b5m.korea.R;
import com.b5m.korea.common.ActionListener;
import com.b5m.korea.common.ApiUrl;
import com.b5m.korea.common.UserInfoLoader;
import com.b5m.korea.modem.UserInfo;
import com.b5m.korea.presenter.AccountPresenter;

public class AccountFragment extends BaseFragment implements View.OnClickListener,
		ActionListener {
	public ItemView phoneItem;
	public ItemView changePassItem;
	/**
	 * Stays null until something assigns it. While it is null, the phone row ignores clicks.
	 */
	UserInfo userInfo;
	protected AccountPresenter presenter;

	private void loadUserInfo() {
		UserInfoLoader.load(new AccountUserInfoCallback(this));
	}

	@Override
	public void onActionClick(View view, Bundle bundle) {
		switch (view.getId()) {

		}
	}

	@Override
	public int getLayoutId() {
		return R.layout.fragment_account;
	}

	@Override
	public void doInitViews(View view) {
		super.doInitViews(view);
		// The presenter gets the same view and reports actions back through onActionClick.
		presenter = (AccountPresenter) new AccountPresenter(this, view).setActionListener(this);
		setTitle("账户与安全");
		phoneItem = (ItemView) view.findViewById(R.id.settings_item_phone);
		changePassItem = (ItemView) view
				.findViewById(R.id.settings_item_changepass);
		phoneItem.setOnClickListener(this);
		changePassItem.setOnClickListener(this);
	}

	@Override
	public void initData() {
		super.initData();
		if (UserSession.getInstance().isLoggedIn()) {
			loadUserInfo();
		}
	}

	@Override
	public void onAttach(Activity activity) {
		super.onAttach(activity);
	}

	@Override
	public void onClick(View v) {
		Bundle bundle = new Bundle();
		switch (v.getId()) {
		case R.id.settings_item_phone:
			// The bind page opens only when the mobile flag is exactly 0. Any other value, or an
			// unknown user, leaves the click without effect.
			if (userInfo != null && userInfo.isMobileBind == 0) {
				bundle.putString("url", ApiUrl.getUrl("bindMobile.html"));
				bundle.putString("title", "绑定");
				navigator.open(bundle, new UrlFragment());
			}
			break;
		case R.id.settings_item_changepass:
			bundle.putString("url", ApiUrl.getUrl("setpsw.html"));
			bundle.putString("title", "修改密码");
			navigator.open(bundle, new UrlFragment());
			break;
		}
	}
}

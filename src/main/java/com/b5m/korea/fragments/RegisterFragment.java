/*
 * Runs the registration screen. It sets the title bar for a pushed page, configures a RegisterView
 * in mode 0 and links its agreement text to the terms page in a UrlFragment. Register clicks go to
 * RegisterClickListener with this fragment. initData creates a UserHistory held in a
 * package-visible field.
 */
package com.b5m.korea.fragments;

import android.os.Bundle;
import android.view.View;
import android.widget.Button;

import com.b5m.core.commons.ViewUtils;
import com.b5m.core.fragments.BaseFragment;
import com.b5m.korea.R;
import com.b5m.korea.common.ApiUrl;
import com.b5m.korea.common.UserHistory;
import com.b5m.korea.modem.UserConfig;
import com.b5m.korea.views.RegisterView;

public class RegisterFragment extends BaseFragment {
	private RegisterView registerView;
	UserHistory history;

	private UserConfig createConfig(String name, String pass) {
		UserConfig info = new UserConfig();
		info.username = name;
		info.pass = pass;
		return info;
	}

	/**
	 * Shows the back image and hides the close button. The right button is made INVISIBLE rather
	 * than GONE, so it keeps its space in the bar.
	 */
	private void init() {
		View btnRight = getBackImage();

		if (btnRight != null) {
			ViewUtils.setVisibility(btnRight, View.VISIBLE);
		}

		Button btnClose = getLeftButton();

		if (btnClose != null) {
			ViewUtils.setVisibility(btnClose, View.GONE);
		}
		Button noticeButton = getRightButton();
		if (noticeButton != null) {
			ViewUtils.setVisibility(noticeButton, View.INVISIBLE);
		}
	}

	@Override
	public int getLayoutId() {
		return R.layout.fragment_register;
	}

	@Override
	public void doInitViews(View view) {
		super.doInitViews(view);
		init();
		setTitle("注册");
		registerView = (RegisterView) view
				.findViewById(R.id.register_registerview);
		registerView.setRegisterBtnText("点击注册");
		// Mode 0 is used here for plain registration; ThridBinderFragment passes 1 to the same
		// view.
		registerView.setRegisterType(0);
		registerView.setOnRegisterClckListener(new RegisterClickListener(this));
		registerView.setUserAgreement(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				Bundle bundle = new Bundle();
				bundle.putString("url", ApiUrl.getUrl("user/protocol"));
				bundle.putString("title", "用户隐私以及服务条款");
				navigator.open(bundle, new UrlFragment());
			}
		});
	}

	@Override
	public void initData() {
		super.initData();
		history = new UserHistory();
	}
}

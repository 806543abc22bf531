/*
 * Runs the screen that links a third-party account to a new account. doInitViews finds the avatar,
 * platform and nickname views and sets a RegisterView to mode 1. onReceiveArgs fills those views
 * from the arguments, so it needs doInitViews to have run first. The userid from the arguments is
 * kept in a package-visible field, and bind-register clicks go to BindRegisterClickListener with
 * this fragment.
 */
package com.b5m.korea.fragments;

import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import com.b5m.core.commons.ViewUtils;
import com.b5m.core.fragments.BaseFragment;
import com.b5m.core.image.ImageLoader;
import com.b5m.korea.R;
import com.b5m.korea.common.ApiUrl;
import com.b5m.korea.views.RegisterView;
import com.facebook.drawee.view.SimpleDraweeView;

public class ThridBinderFragment extends BaseFragment {
	String userid = "";
	private SimpleDraweeView iconView;
	private TextView platformText;
	private TextView nicknameText;
	private RegisterView registerView;

	/**
	 * Shows the back image, hides the close button and makes the right button INVISIBLE, which
	 * keeps its space in the title bar.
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
		Button registerBtn = getRightButton();
		if (registerBtn != null) {
			ViewUtils.setVisibility(registerBtn, View.INVISIBLE);
		}
	}

	@Override
	public int getLayoutId() {
		Log.i("devtest","123456");
		return R.layout.fragment_thridbinder;
	}

	@Override
	public void doInitViews(View view) {
		super.doInitViews(view);
		setTitle("第三方绑定");
		init();
		platformText = (TextView) view.findViewById(R.id.thrid_platform_tv);
		nicknameText = (TextView) view.findViewById(R.id.thrid_nickname_tv);
		iconView = (SimpleDraweeView) view.findViewById(R.id.thrid_usericon_iv);
		registerView = (RegisterView) view
				.findViewById(R.id.thrid_registerview);
		getRightButton().setVisibility(View.INVISIBLE);
		setTitle("第三方绑定");
		registerView.setRegisterBtnText("快速绑定注册账号");
		registerView.setRegisterType(1);
		registerView.setUserAgreement(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				Bundle bundle = new Bundle();
				bundle.putString("url", ApiUrl.getUrl("user/protocol"));
				bundle.putString("title", "用户隐私以及服务条款");
				navigator.open(bundle, new UrlFragment());
			}
		});
		registerView.setOnRegisterClckListener(new BindRegisterClickListener(this));
	}

	@Override
	protected void onReceiveArgs(Bundle args) {
		super.onReceiveArgs(args);
		ImageLoader.getInstance().display(iconView, args.getString("avatar"));
		// TextUtils.equals tolerates null, so "1" selects the QQ greeting, while any other value,
		// a missing one included, selects the WeChat greeting.
		if (TextUtils.equals(args.getString("loginType"), "1")) {
			platformText.setText("亲爱的QQ用户:");
		} else {
			platformText.setText("亲爱的微信用户:");
		}
		nicknameText.setText(args.getString("nickname"));
		// A missing "userid" key replaces the initial "" with null.
		userid = args.getString("userid");
	}
}

/*
 * Runs the login screen. The user can sign in with a username and password, which go to the login
 * endpoint with the password encrypted. The user can also sign in through a WX or QQ third-party
 * login, whose result arrives here as a ThirdLoginEvent on the default EventBus and is forwarded
 * to the third-login endpoint. A history dropdown in userLayout lists stored accounts. Its open
 * state drives the arrow icon, the fade of the third-login row and the tap-outside-to-close
 * handling in onInterceptTouchEvent.
 */
package com.b5m.korea.fragments;

import android.app.Activity;
import android.graphics.Rect;
import android.os.Bundle;
import android.text.InputType;
import android.text.TextUtils;
import android.view.MotionEvent;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.b5m.core.commons.ViewUtils;
import com.b5m.core.fragments.BaseFragment;
import com.b5m.core.views.ToggleButton;
import com.b5m.core.views.TranslationView;
import com.b5m.korea.R;
import com.b5m.korea.common.ApiUrl;
import com.b5m.korea.common.UserHistory;
import com.b5m.korea.event.ThirdLoginEvent;
import com.b5m.korea.modem.UserConfig;
import com.b5m.korea.social.ThirdLoginManager;
import com.b5m.korea.utils.AnimUtils;
import com.b5m.korea.utils.PasswordCrypto;
import com.b5m.korea.utils.ToastUtils;
import com.b5m.korea.views.UserLayout;

import org.json.JSONException;
import org.json.JSONObject;

import de.greenrobot.event.EventBus;

public class LoginFragment extends BaseFragment implements View.OnClickListener,
		TranslationView.DispatchTouchEventListener {
	EditText passEdit;
	private EditText usernameEdit;
	private RelativeLayout animLayout;
	private TextView forgetPassText;
	private Button loginButton;
	private LinearLayout thirdLayout;
	private TranslationView container;
	private ImageView wxImage;
	private ImageView qqImage;
	private ImageView showImage;
	UserConfig userConfig;
	UserLayout userLayout;

	/**
	 * Reuses one UserConfig across clicks. Concatenating with "" turns each Editable into a String
	 * snapshot of the current text.
	 */
	private UserConfig buildUserConfig() {
		if (userConfig == null) {
			userConfig = new UserConfig();
		}
		userConfig.username = "" + usernameEdit.getText();
		userConfig.pass = "" + passEdit.getText();
		return userConfig;
	}

	/**
	 * The view stays unclickable after this call, so repeated taps cannot send duplicate requests.
	 * The same view is handed to LoginRequestListener.
	 */
	private void loginWith(final View view, UserConfig userConfig) {
		view.setClickable(false);
		com.android.volley.api.JsonRequest request = new com.android.volley.api.JsonRequest(
				new LoginRequestListener(this, view));
		JSONObject parma = new JSONObject();
		// If a put throws, the error is only printed, and the request still goes out with whatever
		// fields were added.
		try {
			parma.put("username", userConfig.username);
			parma.put("password", PasswordCrypto.encrypt(userConfig.pass));
		} catch (JSONException e) {
			e.printStackTrace();
		}
		request.setParams(parma);
		request.setUrl(ApiUrl.getUrl("userInfo/login")).setParams(parma)
				.send();
	}

	/**
	 * Sets the title bar for login: the back image is hidden, the left button shows as "关闭" and
	 * the right button is visible. RegisterFragment and ThridBinderFragment set the opposite
	 * state, so onReset calls this again to restore it.
	 */
	private void init() {
		View btnRight = getBackImage();

		if (btnRight != null) {
			ViewUtils.setVisibility(btnRight, View.GONE);
		}

		Button btnClose = getLeftButton();

		if (btnClose != null) {
			ViewUtils.setVisibility(btnClose, View.VISIBLE);
			btnClose.setText("关闭");
		}
		Button registerBtn = getRightButton();
		if (registerBtn != null) {
			ViewUtils.setVisibility(registerBtn, View.VISIBLE);
		}

	}

	@Override
	public int getLayoutId() {
		return R.layout.fragment_login;
	}

	@Override
	public void doInitViews(View view) {
		super.doInitViews(view);
		init();
		userLayout = (UserLayout) view.findViewById(R.id.userlayout);
		showImage = (ImageView) view.findViewById(R.id.show_image);
		container = (TranslationView) view
				.findViewById(R.id.content_container);
		qqImage = (ImageView) view.findViewById(R.id.login_image_qq);
		wxImage = (ImageView) view.findViewById(R.id.login_image_wx);
		thirdLayout = (LinearLayout) view.findViewById(R.id.login_thrid_rl);
		animLayout = (RelativeLayout) view.findViewById(R.id.login_ani_move_up);
		usernameEdit = (EditText) view.findViewById(R.id.login_username_et);
		passEdit = (EditText) view.findViewById(R.id.login_pass_et);
		loginButton = (Button) view.findViewById(R.id.login_btn);
		forgetPassText = (TextView) view.findViewById(R.id.login_forget_pass);
		container.setDispatchTouchEventListener(this);
		wxImage.setOnClickListener(this);
		qqImage.setOnClickListener(this);
		showImage.setOnClickListener(this);
		loginButton.setOnClickListener(this);
		forgetPassText.setOnClickListener(this);

		ToggleButton toggleButton = (ToggleButton)view.findViewById(R.id.login_pass_toggle);
		toggleButton.setOnToggleChanged(new ToggleButton.OnToggleChanged() {
			@Override
			public void onToggle(boolean on) {
				if (on) {
					passEdit.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_VISIBLE_PASSWORD);
				} else {
					passEdit.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_PASSWORD);
				}
				// Changing the input type moves the cursor, so it is placed after the last
				// character again. An empty field is skipped.
				String password = passEdit.getText().toString();
				if (!TextUtils.isEmpty(password)){
					passEdit.setSelection(password.length());
				}
			}
		});

		setTitle("登录");
		Button btnRight= getRightButton();
		btnRight.setText("注册");
		btnRight.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				navigator.open(new RegisterFragment());
			}
		});
	}

	@Override
	public void initData() {
		super.initData();
		// With no stored accounts the dropdown arrow is hidden, and onClick ignores the show_image
		// case.
		history = new UserHistory();
		if (history.getList().size() == 0) {
			showImage.setVisibility(View.GONE);
		}
		userLayout.setData(history.getList());
		userLayout.setOnChildClickListener(new HistoryItemClickListener(this));

		// initData can run again on the same instance, and registering an already registered
		// subscriber throws in EventBus, so registration is guarded.
		if(!EventBus.getDefault().isRegistered(this)) {
			EventBus.getDefault().register(this);
		}
	}
	UserHistory history;


	/**
	 * Overwrites both fields with the username and password of a stored entry.
	 */
	final void fillUserInfo(UserConfig userConfig) {
		usernameEdit.setText(userConfig.username);
		passEdit.setText(userConfig.pass);
	}

	@Override
	public void onReset() {
		init();
	}

	@Override
	public void onAttach(Activity activity) {
		super.onAttach(activity);
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.show_image:
			if (history.getList().size() == 0) {
				break;
			}
			userLayout.toggleList();
			toggleHistory();
			break;
		case R.id.login_forget_pass:
			Bundle bundle = new Bundle();
			bundle.putString("url", ApiUrl.getUrl("user/findpassword"));
			bundle.putString("title", "找回密码");
			navigator.open(bundle, new UrlFragment());
			break;
		case R.id.login_btn:
			UserConfig config = buildUserConfig();
			// If either field is empty, only a toast is shown and no request is sent.
			if (TextUtils.isEmpty(config.username)
					|| TextUtils.isEmpty(config.pass)) {
				ToastUtils.show("账户密码不能为空");
				break;
			}
			loginWith(v, config);
			break;
		case R.id.login_image_wx:
			ThirdLoginManager.getInstance().setPlatform("WX").login(getActivity());
			break;
		case R.id.login_image_qq:
			ThirdLoginManager.getInstance().setPlatform("QQ").login(getActivity());
			break;
		}
	}

	@Override
	public void onDestroy() {
		super.onDestroy();
		// Pairs with the registration in initData, so the bus drops its reference to this
		// fragment.
		EventBus.getDefault().unregister(this);
	}

	/**
	 * EventBus delivers ThirdLoginEvent to this onEvent method. The event's bundle becomes the
	 * JSON body of the third-login request.
	 */
	public void onEvent(final ThirdLoginEvent event) {
		new com.android.volley.api.JsonRequest(new ThirdLoginRequestListener(this, event))
				.setUrl(ApiUrl.getUrl("userInfo/thirdLogin")).setParams(bundleToJson(event.bundle)).send();
	}




	/**
	 * Copies each key of the bundle with its raw value. A key whose put throws is printed and
	 * skipped, and the remaining keys are still copied.
	 */
	private JSONObject bundleToJson(Bundle bundle) {
		JSONObject json = new JSONObject();
		for (String key : bundle.keySet()) {
			try {
				json.put(key, bundle.get(key));
			} catch (JSONException e) {
				e.printStackTrace();
			}
		}
		return json;
	}

	/**
	 * Reads the list state after userLayout.toggleList has already flipped it. For that reason
	 * every caller toggles the list first. An open list shows the up arrow and fades the
	 * third-login row in; a closed list shows the down arrow and fades it out.
	 */
	final void toggleHistory() {
		if (userLayout.getisItemShow()) {
			showImage.setImageResource(R.drawable.fragment_login_up);
			AnimUtils.startAnimation(
					thirdLayout, R.anim.login_alpha_in);
		} else {
			showImage.setImageResource(R.drawable.fragment_login_down);
			AnimUtils.startAnimation(
					thirdLayout, R.anim.login_alpha_out);
		}
	}

	/**
	 * Every touch that reaches the container hides the keyboard. While the history list is open, a
	 * touch outside it closes the list and returns true. Example: window location (0, 300), left
	 * 20, right 700, top 100 and bottom 400 give the rect (20, 300, 720, 600). A touch at x 50
	 * with raw y 650 then falls outside, so the list closes. The test mixes the local x with the
	 * screen y.
	 */
	@Override
	public boolean onInterceptTouchEvent(MotionEvent ev) {
		navigator.hideKeyboard();
		if (userLayout.getisItemShow()) {
			int[] location2 = new int[2];
			userLayout.getLocationInWindow(location2);
			int x = location2[0];
			int y = location2[1];
			Rect rect = new Rect(x + userLayout.getLeft(), y, x
					+ userLayout.getRight(), y + userLayout.getBottom()
					- userLayout.getTop());
			if (!rect.contains((int) ev.getX(), (int) ev.getRawY())) {
				userLayout.toggleList();
				toggleHistory();
				return true;
			}
		}
		return false;
	}

}

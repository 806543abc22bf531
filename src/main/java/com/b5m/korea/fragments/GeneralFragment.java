/*
 * Shows general settings with a push toggle and a quiet toggle. doInitViews finds both toggles and
 * attaches their listeners. initData then sets their starting state from PushSettings and from the
 * "quiet" preference, so initData needs doInitViews to have run first.
 */
package com.b5m.korea.fragments;

import android.os.Handler;
import android.view.View;

import com.b5m.core.commons.PrefsUtils;
import com.b5m.core.fragments.BaseFragment;
import com.b5m.core.views.ToggleItemView;
import com.b5m.korea.R;
import com.b5m.korea.receiver.PushSettings;

public class GeneralFragment extends BaseFragment {

	private ToggleItemView pushToggle;
	private ToggleItemView quietToggle;

	@Override
	public int getLayoutId() {
		return R.layout.fragment_general;
	}

	@Override
	public void doInitViews(View view) {
		setTitle("通用");
		pushToggle = (ToggleItemView) view
				.findViewById(R.id.push_toggle);
		quietToggle = (ToggleItemView) view
				.findViewById(R.id.quiet_toggle);
		pushToggle.setOnToggleChangeListener(new PushToggleListener(this));
		quietToggle.setOnToggleChangeListener(new QuietToggleListener(this));
	}

	@Override
	public void initData() {
		super.initData();
		pushToggle.setToggleStatus(PushSettings.isPushOn());
		quietToggle.setToggleStatus(PrefsUtils.getBoolean("quiet"));
	}

	/**
	 * A Handler made without a Looper binds to the Looper of the thread that creates this
	 * fragment.
	 */
	Handler mHandler = new Handler();

}

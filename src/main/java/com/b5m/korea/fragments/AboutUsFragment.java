/*
 * Shows the about screen, with its version label, an update row and links to the terms page and
 * the intro screen. initData creates the updater and starts an update check. The check's result
 * reaches showUpdateInfo, which fills the version texts. When a newer version exists,
 * showUpdateInfo also stores that version as the update row's tag, and a click on the row starts
 * the update from it.
 */
package com.b5m.korea.fragments;

import android.app.Activity;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.b5m.core.commons.ActivityLauncher;
import com.b5m.core.fragments.BaseFragment;
import com.b5m.core.views.ItemView;
import com.b5m.korea.R;
import com.b5m.korea.activity.IntroduceActivity;
import com.b5m.korea.common.ApiUrl;
import com.b5m.korea.property.APKVersion;
import com.b5m.korea.property.AppUpdater;

public class AboutUsFragment extends BaseFragment implements View.OnClickListener {

	private AppUpdater updater;

	private ItemView updateItem;
	private ItemView protocolItem;
	private ItemView newsItem;
	private TextView versionText;

	@Override
	public int getLayoutId() {
		return R.layout.fragment_aboutus;
	}

	@Override
	public void doInitViews(View view) {
		updateItem = (ItemView) view
				.findViewById(R.id.check4update_itemview);
		updateItem.setOnClickListener(this);
		protocolItem = (ItemView) view
				.findViewById(R.id.settings_item_protocol);
		protocolItem.setOnClickListener(this);
		newsItem = (ItemView) view.findViewById(R.id.settings_item_news);
		newsItem.setOnClickListener(this);
		versionText = (TextView) view.findViewById(R.id.apk_version);
		setTitle("关于帮韩品");
	}

	@Override
	public void initData() {
		super.initData();
		// The updater is created here, and onClick and showUpdateInfo both use it, so neither may
		// run before initData.
		updater = new AppUpdater(getActivity());
		updater.checkUpdate(new AppUpdater.CheckListener() {
			@Override
			public void onFecthComplete(boolean isUpdate, APKVersion apkVersion) {
				showUpdateInfo(isUpdate, apkVersion);
			}
		});
	}

	@Override
	public void onAttach(Activity activity) {
		super.onAttach(activity);
	}

	@Override
	public void onClick(View v) {
		Bundle bundle = null;
		switch (v.getId()) {
		case R.id.check4update_itemview:
			// The tag is set only when a newer version was found. A click made before the check
			// finishes, or made when the app is already current, therefore does nothing.
			if (v.getTag() != null) {
				updater.startUpdate((APKVersion) v.getTag());
			}
			break;
		case R.id.settings_item_protocol:
			bundle = new Bundle();
			bundle.putString("url", ApiUrl.getUrl("user/protocol"));
			bundle.putString("title", "用户隐私以及服务条款");
			navigator.open(bundle, new UrlFragment());
			break;
		case R.id.settings_item_news:
			bundle = new Bundle();
			bundle.putBoolean("skip", true);
			ActivityLauncher.start(getActivity(),
					IntroduceActivity.class, bundle);
			break;
		}
	}

	/**
	 * The left label always shows the installed version, for example "v2.1". The right text shows
	 * the remote version only when isUpdate is true.
	 */
	final void showUpdateInfo(boolean isUpdate, APKVersion apkVersion) {
		versionText.setText("v" + updater.getLocalVersion().verName);
		if (isUpdate) {
			updateItem.setRightTVText("最新版本v" + apkVersion.ver);
			updateItem.setTag(apkVersion);
		} else {
			updateItem.setRightTVText("已是最新版本");
		}
	}

}

/*
 * Shows the about screen. initData starts an update check, and the callback fills in the version
 * label and the update row. When a newer version is found, the update row keeps that APKVersion as
 * its tag, so a later tap can open the update dialog. The other two rows open the protocol page in
 * a UrlFragment or start the introduction activity.
 */
package com.b5m.korea.fragments.setting;

import android.app.Activity;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.b5m.core.commons.ActivityLauncher;
import com.b5m.core.fragments.BaseFragment;
import com.b5m.core.views.ItemView;
import com.b5m.korea.R;
import com.b5m.korea.activity.IntroduceActivity;
import com.b5m.korea.b.ApiHelper;
import com.b5m.korea.fragments.UrlFragment;
import com.b5m.korea.property.APKVersion;
import com.b5m.korea.property.UpdateNotifier;

public class AboutUsFragment extends BaseFragment implements View.OnClickListener {
    private UpdateNotifier versionManager;
    private ItemView updateItem;
    private ItemView protocolItem;
    private ItemView newsItem;
    private TextView versionLabel;

    /**
     * Called through AboutVersionCallback; b says whether an update exists, and apkVersion is read
     * only when it does.
     */
    final void showUpdateResult(final boolean b, final APKVersion apkVersion) {
        this.versionLabel.setText("v" + this.versionManager.getLocalVersion().verName);
        if (b) {
            this.updateItem.setRightTVText("最新版本v" + apkVersion.ver);
            // onClick checks this tag to decide whether to show the update dialog.
            this.updateItem.setTag(apkVersion);
            return;
        }
        this.updateItem.setRightTVText("已是最新版本");
    }

    @Override
    public int getLayoutId() {
        return R.layout.fragment_aboutus;
    }

    @Override
    public void doInitViews(final View view) {
        this.updateItem = (ItemView) view.findViewById(R.id.check4update_itemview);
        this.updateItem.setOnClickListener(this);
        this.protocolItem = (ItemView) view.findViewById(R.id.settings_item_protocol);
        this.protocolItem.setOnClickListener(this);
        this.newsItem = (ItemView) view.findViewById(R.id.settings_item_news);
        this.newsItem.setOnClickListener(this);
        this.versionLabel = (TextView) view.findViewById(R.id.apk_version);
        this.setTitle("关于乐享购");
    }

    @Override
    public void initData() {
        super.initData();
        // versionManager is created only here, so showUpdateResult and the update-row click depend
        // on initData having run.
        this.versionManager = new UpdateNotifier(this.getActivity());
        this.versionManager.checkForUpdate(new AboutVersionCallback(this));
    }

    @Override
    public void onAttach(final Activity activity) {
        super.onAttach(activity);
    }

    @Override
    public void onClick(final View view) {
        switch (view.getId()) {
            case R.id.check4update_itemview: {
                // With no tag, because no update was found or the check has not returned, the tap
                // does nothing.
                if (view.getTag() != null) {
                    this.versionManager.showUpdateDialog((APKVersion) view.getTag());
                    break;
                }
                break;
            }
            case R.id.settings_item_protocol: {
                final Bundle bundle = new Bundle();
                bundle.putString("url", ApiHelper.buildApiUrl("user/protocol"));
                bundle.putString("title", "用户隐私以及服务条款");
                this.uiManager.openFragment(bundle, new UrlFragment());
                break;
            }
            case R.id.settings_item_news: {
                final Bundle bundle2 = new Bundle();
                bundle2.putBoolean("skip", true);
                ActivityLauncher.startActivity(this.getActivity(), IntroduceActivity.class, bundle2);
                break;
            }
        }
    }
}

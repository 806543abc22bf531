/*
 * Shows the account and security screen. When logged in, initData fetches user info, and
 * AccountInfoCallback stores it in userInfo and applies it to the account text, phone row and
 * payment-password row. Clicks open the payment-password screen, a password-change page, or a
 * phone-binding page; the binding page opens only once userInfo has loaded and shows no binding.
 */
package com.b5m.korea.fragments.setting;

import android.app.Activity;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;

import com.b5m.core.commons.ClientInfo;
import com.b5m.core.fragments.BaseFragment;
import com.b5m.core.views.ItemView;
import com.b5m.korea.R;
import com.b5m.korea.adapter.AccountItemsAdapter;
import com.b5m.korea.b.ApiHelper;
import com.b5m.korea.b.UserInfoUpdater;
import com.b5m.korea.b.ViewBinder;
import com.b5m.korea.fragments.UrlFragment;
import com.b5m.korea.modem.UserInfo;
import com.b5m.korea.utils.ToastUtils;

public class AccountFragment extends BaseFragment implements View.OnClickListener, ViewBinder {
    protected AccountItemsAdapter accountAdapter;
    public ItemView changePassItem;
    public ItemView payPassItem;
    public ItemView phoneItem;
    /**
     * Set by AccountInfoCallback and null until a fetch succeeds, so the phone-binding click does
     * nothing before then.
     */
    UserInfo userInfo;

    /**
     * Static entry point that lets the callback class reach the private applyUserInfo.
     */
    static void displayUserInfo(final AccountFragment fragment, final UserInfo userInfo) {
        fragment.applyUserInfo(userInfo);
    }

    private void applyUserInfo(final UserInfo userInfo) {
        if (userInfo != null) {
            // Shows the mobile number if present, otherwise falls back to the email, even when
            // that is empty.
            if (!TextUtils.isEmpty(userInfo.mobile)) {
                this.accountAdapter.setAccountText(userInfo.mobile);
            } else {
                this.accountAdapter.setAccountText(userInfo.email);
            }
            // Any nonzero value counts as bound, and 0 is then passed to the right-side image.
            if (userInfo.isMobileBind != 0) {
                this.phoneItem.setRightTVText("已绑定");
                this.phoneItem.setRightIVSrc(0);
            } else {
                this.phoneItem.setRightTVText("未绑定");
            }
            // Only three values are handled: -1 shows a toast and marks an interface error, 1
            // means set, 0 means not set; any other value leaves the row unchanged.
            if (userInfo.isSetPayPassword == -1) {
                ToastUtils.showToast("支付密码接口异常");
                this.payPassItem.setClickable(true);
                this.payPassItem.setRightTVText("支付密码接口异常");
            } else if (userInfo.isSetPayPassword == 1) {
                this.payPassItem.setClickable(true);
                this.payPassItem.setRightTVText("已设置");
            } else if (userInfo.isSetPayPassword == 0) {
                this.payPassItem.setClickable(true);
                this.payPassItem.setRightTVText("未设置");
            }
        }
    }

    private void loadUserInfo() {
        UserInfoUpdater.fetchUserInfo(new AccountInfoCallback(this));
    }

    @Override
    public void bindView(final View view, @SuppressWarnings("unused") final Bundle bundle) {
        switch (view.getId()) {
            default: {}
        }
    }

    @Override
    public int getLayoutId() {
        return R.layout.fragment_account;
    }

    @Override
    public void doInitViews(final View view) {
        super.doInitViews(view);
        // Registers this fragment with the adapter as its listener.
        this.accountAdapter = (AccountItemsAdapter) new AccountItemsAdapter(this, view).setListener(this);
        this.setTitle("账户与安全");
        this.phoneItem = (ItemView) view.findViewById(R.id.settings_item_phone);
        this.changePassItem = (ItemView) view.findViewById(R.id.settings_item_changepass);
        this.payPassItem = (ItemView) view.findViewById(R.id.settings_item_pay_pass);
        this.phoneItem.setOnClickListener(this);
        this.changePassItem.setOnClickListener(this);
        this.payPassItem.setOnClickListener(this);
    }

    @Override
    public void initData() {
        super.initData();
        // Without a login no request is made, and the rows keep their layout defaults.
        if (ClientInfo.getInstance().isLoggedIn()) {
            loadUserInfo();
        }
    }

    @Override
    public void onAttach(final Activity activity) {
        super.onAttach(activity);
    }

    @Override
    public void onClick(final View view) {
        // One bundle serves both UrlFragment cases; the pay-pass case ignores it.
        final Bundle bundle = new Bundle();
        switch (view.getId()) {
            case R.id.settings_item_pay_pass: {
                this.uiManager.openFragment(new PayPassFragment());
                break;
            }
            case R.id.settings_item_changepass: {
                bundle.putString("url", ApiHelper.buildApiUrl("setpsw.html"));
                bundle.putString("title", "修改密码");
                this.uiManager.openFragment(bundle, new UrlFragment());
                break;
            }
            case R.id.settings_item_phone: {
                // Skips when the info has not loaded or the phone is already bound.
                if (this.userInfo == null || this.userInfo.isMobileBind != 0) {
                    break;
                }
                bundle.putString("url", ApiHelper.buildApiUrl("bindMobile.html"));
                bundle.putString("title", "绑定");
                this.uiManager.openFragment(bundle, new UrlFragment());
                break;
            }
        }
    }
}

/*
 * Shows two payment-password rows; a tap on either opens a UrlFragment with that row's set or
 * change page from ApiHelper and a matching title.
 */
package com.b5m.korea.fragments.setting;

import android.os.Bundle;
import android.view.View;

import com.b5m.core.fragments.BaseFragment;
import com.b5m.core.views.ItemView;
import com.b5m.korea.R;
import com.b5m.korea.b.ApiHelper;
import com.b5m.korea.fragments.UrlFragment;

public class PayPassFragment extends BaseFragment implements View.OnClickListener {
    private ItemView changePassItem;
    private ItemView payPassItem;

    @Override
    public int getLayoutId() {
        return R.layout.fragment_paypass;
    }

    @Override
    public void doInitViews(final View view) {
        super.doInitViews(view);
        this.setTitle("支付密码");
        this.payPassItem = (ItemView) view.findViewById(R.id.settings_item_pay_pass);
        this.changePassItem = (ItemView) view.findViewById(R.id.settings_item_change_pass_pass);
        this.payPassItem.setOnClickListener(this);
        this.changePassItem.setOnClickListener(this);
    }

    @Override
    public void onClick(final View view) {
        final Bundle bundle = new Bundle();
        // The switch only fills the bundle; the fragment is opened after it for every click.
        switch (view.getId()) {
            case R.id.settings_item_pay_pass: {
                bundle.putString("url", ApiHelper.buildApiUrl("user/setPayPwd"));
                bundle.putString("title", "设置支付密码");
                break;
            }
            case R.id.settings_item_change_pass_pass: {
                bundle.putString("url", ApiHelper.buildApiUrl("user/updatePayPwd"));
                bundle.putString("title", "修改支付密码");
                break;
            }
        }
        // A view with any other id would open a UrlFragment with an empty bundle.
        this.uiManager.openFragment(bundle, new UrlFragment());
    }
}

/*
 * Account screen: it shows the fragment_account layout and sets pageName once the base activity
 * has been created.
 */
package com.b5m.korea.activity;

import android.os.Bundle;

import com.b5m.core.activity.BaseActivity;
import com.b5m.korea.R;

public class AccountActivity extends BaseActivity {

    @Override
    public int getLayoutId() {
        return R.layout.fragment_account;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        pageName = "账户信息";
    }


}

/*
 * Gives BaseActivity a LoginFragment through createFragment and names the page after the base has
 * been created.
 */
package com.b5m.korea.activity;

import android.os.Bundle;

import com.b5m.core.activity.BaseActivity;
import com.b5m.core.fragments.BaseFragment;
import com.b5m.korea.fragments.login.LoginFragment;

/**
 * Hosts the account login screen; registration and binding open inside it.
 */
public class LoginActivity extends BaseActivity {
    @Override
    protected BaseFragment createFragment() {
        return new LoginFragment();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Assigned once the base onCreate has returned.
        pageName = "登录";
    }
}

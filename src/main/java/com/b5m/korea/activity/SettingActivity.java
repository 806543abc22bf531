/*
 * Hosts the settings screen. The base activity's createFragment hook supplies a SettingFragment,
 * and onCreate sets the inherited pageName to an empty string after the base setup.
 */
package com.b5m.korea.activity;

import android.os.Bundle;

import com.b5m.core.activity.BaseActivity;
import com.b5m.core.fragments.BaseFragment;
import com.b5m.korea.fragments.setting.SettingFragment;

public class SettingActivity extends BaseActivity
{

    @Override
    protected BaseFragment createFragment()
    {
        return new SettingFragment();
    }

    @Override
    protected void onCreate( Bundle savedInstanceState )
    {
        super.onCreate( savedInstanceState );
        pageName = "";
    }
	
}

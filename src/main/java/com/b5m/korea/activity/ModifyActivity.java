/*
 * Keeps a reference to the fragment it creates, so every activity result is forwarded to it
 * unchanged after the base class's own handling.
 */
package com.b5m.korea.activity;

import android.content.Intent;

import com.b5m.core.activity.BaseActivity;
import com.b5m.core.fragments.BaseFragment;
import com.b5m.korea.fragments.modify.ModifyFragment;

/**
 * The user's profile page (JS modifyUserInfo). The photo picked in ModifyUserIconDialog comes back
 * here (request 0 camera, 1 gallery) and goes on to the profile fragment.
 */
public class ModifyActivity extends BaseActivity
{
    private BaseFragment modifyFragment;

    @Override
    protected BaseFragment createFragment()
    {
        modifyFragment = new ModifyFragment();
        return modifyFragment;
    }

    @Override
    protected void onActivityResult( int requestCode, int resultCode, Intent data )
    {
        super.onActivityResult( requestCode, resultCode, data );
        // This relies on createFragment having run before any result arrives; the fragment
        // receives every request code, not only 0 and 1.
        modifyFragment.onActivityResult( requestCode, resultCode, data );
    }
}

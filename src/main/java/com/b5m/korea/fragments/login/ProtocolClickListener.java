/*
 * Opens the user agreement page: a click puts the API URL for the "user/protocol" path and a title
 * into a Bundle, then has the binder fragment's uiManager push a new UrlFragment with it.
 */
package com.b5m.korea.fragments.login;

import android.os.Bundle;
import android.view.View;

import com.b5m.korea.b.ApiHelper;
import com.b5m.korea.fragments.UrlFragment;

class ProtocolClickListener implements View.OnClickListener
{

    final ThridBinderFragment fragment;

    ProtocolClickListener(ThridBinderFragment fragment)
    {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View v)
    {
        Bundle bundle = new Bundle();
        bundle.putString("url", ApiHelper.buildApiUrl("user/protocol"));
        bundle.putString("title", "用户协议");
        fragment.uiManager.startFragment(bundle, new UrlFragment());
    }
}

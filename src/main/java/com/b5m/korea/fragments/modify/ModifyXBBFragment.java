/*
 * Lets the user pick an avatar from a grid. The avatars come from the loaded app config, and if no
 * config is loaded the adapter gets null. AvatarClickListener handles the picks, and
 * GridLayoutListener receives this fragment and the adapter.
 */
package com.b5m.korea.fragments.modify;

import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.GridView;

import com.b5m.core.fragments.BaseFragment;
import com.b5m.korea.R;
import com.b5m.korea.adapter.AvatarAdapter;
import com.b5m.korea.b.AppConfigManager;
import com.b5m.korea.modem.AppConfig;
import com.b5m.korea.modem.UserInfo;

public class ModifyXBBFragment extends BaseFragment{

    UserInfo userInfo;
    GridView avatarGrid;

    @Override
    public Bundle prepareArguments(Bundle bundle)
    {
        bundle.putParcelable("userinfo", userInfo);
        return super.prepareArguments(bundle);
    }

    @Override
    public int getLayoutId()
    {
        return R.layout.fragment_modify_xbb;
    }

    @Override
    protected void onReadArguments(Bundle arguments)
    {
        super.onReadArguments(arguments);
        userInfo = arguments.getParcelable("userinfo");
    }

    @Override
    public void doInitViews(View view)
    {
        super.doInitViews(view);

        setTitle("修改小帮帮头像");
        Button rightButton = getLeftButton();
        // There is no save step on this page, so the title-bar button is hidden.
        rightButton.setVisibility(View.INVISIBLE);
        avatarGrid = (GridView) view.findViewById(R.id.xbb_gridview);

        AvatarClickListener avatarClickListener = new AvatarClickListener(this);
        avatarGrid.setOnItemClickListener(avatarClickListener);
    }

    @Override
    public void onActivityReady()
    {
        super.onActivityReady();
        AppConfig config = AppConfigManager.getInstance().getConfig();
        AvatarAdapter adapter;
        // Without a loaded config the grid still gets an adapter, built with a null avatar list.
        if (config==null) {
            adapter = new AvatarAdapter(getActivity(), null);
        } else{
            adapter = new AvatarAdapter(getActivity(),config.avatar);
        }
        avatarGrid.setAdapter(adapter);
        // The listener is added after setAdapter, so the layout passes it sees already use this
        // adapter.
        avatarGrid.getViewTreeObserver().addOnGlobalLayoutListener(new GridLayoutListener(this, adapter));
    }
}

/*
 * Edits the nickname in a text field. The UserInfo from the arguments fills the field once the
 * activity is ready. ClearNickListener and SaveNickListener receive this fragment, and
 * nicknameEdit and userInfo are package-private so they can reach them.
 */
package com.b5m.korea.fragments.modify;

import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;

import com.b5m.core.fragments.BaseFragment;
import com.b5m.korea.R;
import com.b5m.korea.modem.UserInfo;

public class ModifyNickFragment extends BaseFragment{

    UserInfo userInfo;

    EditText nicknameEdit;
    private ImageView clearIcon;

    @Override
    public Bundle prepareArguments(Bundle bundle)
    {
        bundle.putParcelable("userinfo", userInfo);
        return super.prepareArguments(bundle);
    }

    @Override
    public int getLayoutId()
    {
        return R.layout.fragment_modify_nickname;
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
        nicknameEdit = (EditText) view.findViewById(R.id.modify_nickname);

        clearIcon = (ImageView) view.findViewById(R.id.deleteAll);
        clearIcon.setOnClickListener(new ClearNickListener(this));
        setTitle("修改昵称");
        // The shared title-bar button gets its text and listener set again on every visit, so it
        // saves this page's nickname.
        Button bt = getLeftButton();
        bt.setText("保存");
        bt.setVisibility(View.VISIBLE);
        bt.setOnClickListener(new SaveNickListener(this));
    }

    @Override
    protected void onActivityReady()
    {
        super.onActivityReady();

        // A null nickName leaves the field empty.
        nicknameEdit.setText(userInfo.nickName);
    }

}

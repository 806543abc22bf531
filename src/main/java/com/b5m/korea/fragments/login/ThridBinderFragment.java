/*
 * Shows the binding screen for a third-party account. It greets the user by platform and nickname
 * with their avatar, and hosts a RegisterView labelled for binding. The platform, nickname, avatar
 * and userid are read from the arguments in onActivityReady; ThirdLoginListener passes these from
 * the login event and adds userid. ThirdBindingClickListener and ProtocolClickListener handle the
 * bind button and the agreement link.
 */
package com.b5m.korea.fragments.login;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import com.b5m.core.commons.ViewUtils;
import com.b5m.core.fragments.BaseFragment;
import com.b5m.core.image.ImageLoader;
import com.b5m.korea.R;
import com.b5m.korea.views.RegisterView;
import com.facebook.drawee.view.SimpleDraweeView;

public class ThridBinderFragment extends BaseFragment {

    private SimpleDraweeView userIcon;
    private TextView platformView, nicknameView;
    private RegisterView registerView;
    /**
     * Filled from the userid argument in onActivityReady.
     */
    String userid = "";

    private void init(){
        ImageView logoView = getLogoView();
        if(logoView != null){
            ViewUtils.setVisibility(logoView, View.VISIBLE);
            logoView.setImageResource(R.drawable.login_back);
        }

        Button rightButton = getRightButton();
        if(rightButton != null){
            ViewUtils.setVisibility(rightButton, View.GONE);
        }

        Button leftButton = getLeftButton();

        if(leftButton  != null){
            ViewUtils.setVisibility(leftButton, View.INVISIBLE);
        }
    }
    @Override
    public int getLayoutId() {
        return R.layout.fragment_thridbinder;
    }

    @Override
    public void doInitViews(View view) {
        super.doInitViews(view);
        setTitle("第三方绑定");
        init();
        platformView = (TextView) view.findViewById(R.id.thrid_platform_tv);
        nicknameView = (TextView) view.findViewById(R.id.thrid_nickname_tv);
        userIcon = (SimpleDraweeView) view.findViewById(R.id.thrid_usericon_iv);
        registerView = (RegisterView) view.findViewById(R.id.thrid_registerview);
        getLeftButton().setVisibility(View.INVISIBLE);
        // Replaces the title set at the start of this method, so this is the title that shows.
        setTitle("绑定账号");
        registerView.setRegisterBtnText("立即绑定");
        registerView.setRegisterType(1);
        registerView.setUserAgreement(new ProtocolClickListener(this));
        registerView.setOnRegisterClckListener(new ThirdBindingClickListener(this));
    }

    @Override
    public void onActivityReady() {
        super.onActivityReady();
        // Uses the views found in doInitViews, so those must already be assigned.
        Bundle bundle = getArguments();
        ImageLoader.getInstance().loadImage(userIcon, bundle.getString("avatar"));
        // TextUtils.equals is null-safe: only loginType "1" shows the QQ greeting, and any other
        // value, including a missing one, shows the WeChat greeting.
        if(TextUtils.equals(bundle.getString("loginType"),"1")){
            platformView.setText("亲爱的QQ用户:");
        }else{
            platformView.setText("亲爱的微信用户:");
        }

        nicknameView.setText(bundle.getString("nickname"));
        userid = bundle.getString("userid");

    }
}

/*
 * Last step of phone registration. It takes the phone number from its arguments, collects the
 * password and verification code, and posts them to userInfo/register, with
 * RegisterResponseListener handling the reply. A 60-second CodeCountDownTimer starts as soon as
 * the views are built and keeps timerView unclickable. Once the countdown finishes, tapping
 * timerView requests a voice code through the app service, and VoiceCodeSubscriber restarts the
 * countdown on success.
 */
package com.b5m.korea.fragments.login;

import android.content.Context;
import android.os.CountDownTimer;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import com.android.volley.api.JsonRequest;
import com.b5m.core.commons.B5MDataTracker;
import com.b5m.core.commons.ViewUtils;
import com.b5m.core.fragments.BaseFragment;
import com.b5m.core.views.EditTextItem;
import com.b5m.korea.R;
import com.b5m.korea.activity.B5MApplication;
import com.b5m.korea.b.ApiHelper;
import com.b5m.korea.b.EncryptUtil;
import com.b5m.korea.model.voicecode.VoiceCodeRequestModel;
import com.b5m.korea.utils.DateUtils;
import com.b5m.korea.utils.ToastUtils;

import org.json.JSONException;
import org.json.JSONObject;

import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

public class RegisterFragment extends BaseFragment implements View.OnClickListener {

    /**
     * Made unclickable while a register request runs; RegisterResponseListener.onFinished
     * re-enables it.
     */
    Button registerButton;
    Context mContext ;
    private String phone = "";
    /**
     * Shared with CodeCountDownTimer and VoiceCodeSubscriber, which change its text and whether it
     * can be clicked.
     */
    TextView timerView;
    private EditTextItem passwordItem,  codeItem;

    @Override
    public int getLayoutId() {
        return R.layout.fragment_register;
    }

    private void sendVoiceCode(String _mobile){

        VoiceCodeRequestModel model = new VoiceCodeRequestModel();
        model.appType = "4";
        model.mobile = _mobile;
        // encryCode is computed from a fixed prefix, the app type and the mobile number, joined in
        // that order.
        model.encryCode = EncryptUtil.encrypt("SECRET_PLACEHOLDER"+model.appType+_mobile);
        VoiceCodeSubscriber vcs = new VoiceCodeSubscriber(this);

        // The call runs on an IO thread, and its results are delivered on the main thread because
        // VoiceCodeSubscriber updates views and shows toasts.
        B5MApplication
                .getAppModel()
                .getService()
                .sendVoiceCode(model)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(vcs);

    }

    /**
     * The password goes through DateUtils.encodePassword; type and usertype are fixed values.
     */
    private void register(String mobile, String pass, String code){

        registerButton.setClickable(false);
        JSONObject params = new JSONObject();
        try {
            params.put("mobile", mobile);
            params.put("password", DateUtils.encodePassword(pass));
            params.put("code", code);
            params.put("type", 4);
            params.put("usertype", 45);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        JsonRequest request = new JsonRequest(new RegisterResponseListener(this));
        request.setUrl(ApiHelper.buildApiUrl("userInfo/register")).setParams(params).send();
    }

    /**
     * Each call builds and starts a new timer of 60000 ms that ticks every 1000 ms. The timer is
     * held only locally and reports its progress through timerView.
     */
    final void startCountdown(){
        final CountDownTimer  countDownTimer = new CodeCountDownTimer(this, 60000, 1000);
        countDownTimer.start();
    }

    /**
     * Checks the password before the code, so when both are empty only the password toast shows.
     * The phone comes from the arguments and is not checked here.
     */
    private void submitRegister(){
        String pass = passwordItem.getEditText();
        String  code = codeItem.getEditText();
        if(TextUtils.isEmpty(pass)){
            ToastUtils.showToast("密码为空");
            return;
        }
        if(TextUtils.isEmpty(code)){
            ToastUtils.showToast("验证码为空");
            return;
        }
        register(this.phone, pass, code);
    }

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
    public void doInitViews(View view) {
        super.doInitViews(view);
        mContext = getActivity();
        init();

        setTitle("注册");

        codeItem = (EditTextItem) view.findViewById(R.id.msg_Et);
        // Resource id 0 removes the background.
        codeItem.setBackgroundResource(0);
        passwordItem = (EditTextItem) view.findViewById(R.id.password);
        timerView = (TextView) view.findViewById(R.id.timer);
        registerButton = (Button) view.findViewById(R.id.registerBTn);
        registerButton.setOnClickListener(this);
        timerView.setOnClickListener(this);

        // The view stays unclickable until the countdown finishes. The countdown starts at once
        // because this screen is opened after the previous screen's send request.
        timerView.setClickable(false);
        startCountdown();
    }

    @Override
    public void onActivityReady() {
        super.onActivityReady();
        // Falls back to an empty string when the arguments have no phone key; register and
        // sendVoiceCode both use this value.
        phone = getArguments().containsKey("phone") ? getArguments().getString("phone") : "";
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()){

            case R.id.registerBTn:
                B5MDataTracker.trackClick(getActivity(),"C_M注册", "注册");
                submitRegister();
                break;
            case R.id.timer:
                B5MDataTracker.trackClick(getActivity(),"C_M注册", "获取验证码");
                sendVoiceCode(phone);
                break;
        }
    }
}

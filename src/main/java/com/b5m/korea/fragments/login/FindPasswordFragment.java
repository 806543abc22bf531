/*
 * Drives the password-reset screen, where the user enters a phone number, requests a verification
 * code, types the code and a new password twice, and submits. doInitViews binds the views, limits
 * the phone and code boxes to digits, and attaches the click, checkbox and text-change listeners,
 * each built with this fragment. Tapping the timer view sends a code request and starts a
 * 60-second countdown. Tapping the find button checks that both passwords match and then posts
 * them to user/findpassword. Four validity flags gate the submit button through updateSubmitState,
 * and the mobile field holds the number that both requests send.
 */
package com.b5m.korea.fragments.login;

import android.content.Context;
import android.os.CountDownTimer;
import android.text.InputFilter;
import android.text.method.DigitsKeyListener;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.android.volley.Request;
import com.b5m.core.commons.B5MDataTracker;
import com.b5m.core.fragments.BaseFragment;
import com.b5m.core.views.EditTextItem;
import com.b5m.korea.R;
import com.b5m.core.commons.UrlBuilder;
import com.b5m.korea.b.EncryptUtil;
import com.b5m.korea.utils.SpannableUtils;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 找回密码
 *
 */
public class FindPasswordFragment extends BaseFragment implements View.OnClickListener {
    private EditTextItem phoneNum;
    private EditTextItem msgCode;
    private CheckBox showPassword;
    private CheckBox showPasswordAgain;
    /**
     * 提示栏
     */
    private LinearLayout tipsLayout;

    /**
     * Set from getActivity() in doInitViews, so Toasts in onClick need that method to have run
     * first.
     */
    Context mContext;
    /**
     * Starts empty rather than null, so the mobile.length() check in onClick never throws before a
     * number is stored.
     */
    String mobile = "";

    /**
     * 倒计时刷新验证码时间
     */
    CountDownTimer mCountDownTimer;

    TextView timer;
    EditTextItem password;
    EditTextItem passwordAgain;

    /**
     * Package-visible together with the other three flags so that helper objects built with this
     * fragment can update them; updateSubmitState combines all four.
     */
    boolean phoneValid;
    boolean msgCodeValid;
    boolean passwordValid;
    boolean passwordAgainValid;

    Button findButton;

    /**
     * 标记是否请求过语音验证码
     */
    private boolean voiceCodeRequested = false;

    /**
     * Builds a JSON body with the phone, an app type of "4" and an encrypted code made from a
     * fixed prefix joined to the phone number, then sends it as a GET to the sendVoiceCode action.
     * A JSONException is only printed, and the request is still sent with whatever keys were added
     * before the failure.
     */
    private void sendVoiceCode(String phone) {
        String url = UrlBuilder.buildUrl("api/ucenter?action=sendVoiceCode");
        JSONObject postObject = new JSONObject();
        try {
            postObject.put("mobile", phone);
            postObject.put("appType","4");
            postObject.put("encryCode", EncryptUtil.encrypt("b5m4" + phone));

        }catch (JSONException e) {
            e.printStackTrace();
        }
        VoiceCodeResponseListener listener = new VoiceCodeResponseListener(this);
        com.android.volley.api.JsonRequest request = new com.android.volley.api.JsonRequest(listener);
        request.setUrl(url).setParams(postObject).setMethod(Request.Method.GET).send();

    }

    /**
     * Both newPassword and confirmPassword take the same value because onClick has already
     * rejected mismatched entries before calling here.
     */
    private void findPassword2(String phone, String pass, String id_Code) {
        Log.d("[FindPasswordFragment]", "findPassword() : mobile_Num = " + phone);
        // Stops repeat taps while the request is pending. updateSubmitState toggles the enabled
        // state, not the clickable one, so it does not undo this, and nothing in this method turns
        // it back on.
        findButton.setClickable(false);
        JSONObject postObject = new JSONObject();
        try {
            postObject.put("mobile", phone);
            postObject.put("code", id_Code);
            postObject.put("newPassword", pass);
            postObject.put("confirmPassword", pass);

        } catch (JSONException e) {
            e.printStackTrace();
        }
        FindPassword2ResponseListener listener = new FindPassword2ResponseListener(this);
        com.android.volley.api.JsonRequest request = new com.android.volley.api.JsonRequest(listener);
        final String url = UrlBuilder.buildUrl("user/findpassword");
        Log.d("[FindPasswordFragment]", "findPassword() : url = " + url);
        request.setUrl(url).setParams(postObject).send();
    }

    /**
     * A 60000 ms countdown with 1000 ms steps gives 60 ticks. The returned timer is kept so
     * onDestroy can cancel it.
     */
    private void getCheckCode() {
        mCountDownTimer = new CheckCodeCountDownTimer(this, 60000L, 1000L).start();
    }

    /**
     * Reads the phone box into mobile before sending, so a later submit uses the number the code
     * was requested for. The response goes to a listener that holds no reference to this fragment.
     */
    private void sendMsgCode2() {
        com.android.volley.api.JsonRequest request = new com.android.volley.api.JsonRequest(new com.android.volley.api.ResponseListener2());
        final String url = UrlBuilder.buildUrl("user/getMobileCode");
        Log.d("[FindPasswordFragment]", "sendMsgCode().doCsommplete() : url = " + url);
        request.setUrl(url);
        JSONObject postObject = new JSONObject();
        try {
            mobile = phoneNum.getEditText();
            postObject.put("mobile", mobile);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        request.setParams(postObject).send();
    }

    /**
     * 更新提交按钮是否可用
     */
    final void updateSubmitState() {
        // Enabled only when all four flags are true. For example, a valid phone, code and password
        // with passwordAgainValid still false leaves the button disabled.
        boolean enabled = phoneValid && msgCodeValid && passwordValid && passwordAgainValid;

        findButton.setEnabled(enabled);
    }

    @Override
    public int getLayoutId() {
        return R.layout.fragment_find_password;
    }

    @Override
    public void doInitViews(View view) {
        super.doInitViews(view);
        setTitle(getString(R.string.find_password));
        mContext = getActivity();

        phoneNum = (EditTextItem) view.findViewById(R.id.phoneNum);
        // setFilters replaces any existing filters, so the box is capped at 11 characters and
        // DigitsKeyListener allows only the digits 0 to 9.
        phoneNum.getInputEditText().setFilters(new InputFilter[]{new InputFilter.LengthFilter(11)});
        phoneNum.getInputEditText().setKeyListener(new DigitsKeyListener());


        msgCode = (EditTextItem) view.findViewById(R.id.msg_Et);
        // The code box is capped at 6 digits in the same way.
        msgCode.getInputEditText().setFilters(new InputFilter[]{new InputFilter.LengthFilter(6)});
        msgCode.getInputEditText().setKeyListener(new DigitsKeyListener());

        password = (EditTextItem) view.findViewById(R.id.password);
        passwordAgain = (EditTextItem) view.findViewById(R.id.password_again);

        findButton = (Button) view.findViewById(R.id.find_button);
        findButton.setOnClickListener(this);
        timer = (TextView) view.findViewById(R.id.timer);

        timer.setOnClickListener(this);
        timer.setEnabled(true);

        showPassword = (CheckBox) view.findViewById(R.id.cb_show_password);
        showPassword.setOnCheckedChangeListener(new PasswordToggleListener(this));

        showPasswordAgain = (CheckBox) view.findViewById(R.id.cb_show_password_again);
        showPasswordAgain.setOnCheckedChangeListener(new PasswordAgainToggleListener(this));

        tipsLayout = (LinearLayout) view.findViewById(R.id.tips_layout);

        phoneNum.getInputEditText().addTextChangedListener(new PhoneTextWatcher(this));
        msgCode.getInputEditText().addTextChangedListener(new MsgCodeTextWatcher(this));
        password.getInputEditText().addTextChangedListener(new PasswordTextWatcher(this));
        passwordAgain.getInputEditText().addTextChangedListener(new PasswordAgainTextWatcher(this));

        TextView tvPromptLabel = (TextView) view.findViewById(R.id.tv_prompt_label);
        tvPromptLabel.append(getString(R.string.register_propmt_label_1_before));
        // The label is built in three appended parts, and only the middle part is coloured with
        // color_base_rose.
        tvPromptLabel.append(SpannableUtils.colorText(getString(R.string.register_propmt_label_1_middle),
                getResources().getColor(R.color.color_base_rose)));
        tvPromptLabel.append(getString(R.string.register_propmt_label_1_after));
    }

    @Override
    public void initData() {
        super.initData();
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.timer:
                // Requires both the validity flag and an 11-character mobile value. With mobile
                // still "", the length is 0 and the Toast is shown instead of a request.
                boolean matchPhoneRule = phoneValid && mobile.length() == 11;
                if (matchPhoneRule) {
                    B5MDataTracker.trackEvent(getActivity(), "C_M注册", "获取验证码");
                    // When this flag is set, a voice code is requested and no countdown starts.
                    // Otherwise an SMS code is requested and the 60-second countdown begins.
                    if (voiceCodeRequested) {
                        sendVoiceCode(mobile);
                    } else {
                        sendMsgCode2();
                        getCheckCode();
                    }

                } else {
                    Toast.makeText(mContext, "请输入正确的手机号", Toast.LENGTH_SHORT).show();
                }

                break;
            case R.id.find_button:
                B5MDataTracker.trackEvent(getActivity(), "C_M注册", "找回密码");
                // This is an exact String comparison, so "abc" and "abc " count as different, and
                // the method returns before any request is made.
                if (!password.getEditText().equals(passwordAgain.getEditText())) {
                    Toast.makeText(mContext, "密码输入不一致", Toast.LENGTH_SHORT).show();
                    return;
                }
                findPassword2(mobile, password.getEditText(), msgCode.getEditText());
                break;

            default:
                break;
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Cancelling here keeps a running countdown from ticking after the fragment is destroyed.
        // The reference is then cleared.
        if (mCountDownTimer != null) {
            mCountDownTimer.cancel();
            mCountDownTimer = null;
        }
    }
}

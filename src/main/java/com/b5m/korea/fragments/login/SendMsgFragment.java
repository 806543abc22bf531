/*
 * First registration screen. The user accepts the agreement and enters a phone number, and the
 * send button posts that number to userInfo/send. The number is kept in the phone field and the
 * input is locked while the request runs. SendMsgResponseListener then opens RegisterFragment with
 * the number and unlocks the input. The agreement text opens the protocol page in a UrlFragment.
 */
package com.b5m.korea.fragments.login;

import android.graphics.Paint;
import android.os.Bundle;
import android.text.InputFilter;
import android.text.method.DigitsKeyListener;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.TextView;

import com.android.volley.api.JsonRequest;
import com.b5m.core.commons.ViewUtils;
import com.b5m.core.fragments.BaseFragment;
import com.b5m.core.views.EditTextItem;
import com.b5m.korea.R;
import com.b5m.korea.b.ApiHelper;
import com.b5m.korea.fragments.UrlFragment;
import com.b5m.korea.utils.ToastUtils;

import org.json.JSONException;
import org.json.JSONObject;

public class SendMsgFragment extends BaseFragment implements View.OnClickListener {

    private Button sendButton;
    private CheckBox agreementCheck;
    private TextView agreementView;
    EditTextItem phoneItem;
    /**
     * Set only when a send request is built; SendMsgResponseListener reads it to pass the number
     * on to RegisterFragment.
     */
    String phone = "";

    /**
     * Checks run in order: agreement, empty input, then length. Input is capped at 11 characters,
     * so the length check lets only exactly 11 through. A 10-character entry gets the length toast
     * and no request is sent.
     */
    private void sendVerifyCode(){
        if(!agreementCheck.isChecked()){
            ToastUtils.showToast("请同意用户协议");
            return;
        }

        int length = phoneItem.getEditText().length();
        if(length==0){
            ToastUtils.showToast("请输入手机号码");
            return;
        }
        if(length<11){
            ToastUtils.showToast("手机长度不对");
            return;
        }

        SendMsgResponseListener listener = new SendMsgResponseListener(this);
        JsonRequest request = new JsonRequest(listener);
        request.setUrl(ApiHelper.buildApiUrl("userInfo/send"));
        JSONObject params = new JSONObject();
        try {
            phone = phoneItem.getEditText();
            params.put("mobile", phone);
            // Locks the input so the number cannot be edited while the request runs;
            // SendMsgResponseListener.onFinished unlocks it.
            phoneItem.getInputEditText().setFocusableInTouchMode(false);
            phoneItem.getInputEditText().setFocusable(false);
        } catch (JSONException e) {
            e.printStackTrace();
        }

        request.setParams(params).send();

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
    public int getLayoutId() {
        return R.layout.fragment_send_msg;
    }

    @Override
    public void doInitViews(View view) {
        super.doInitViews(view);
        init();
        setTitle("注册");
        agreementCheck = (CheckBox) view.findViewById(R.id.agreement_check);
        sendButton =(Button)view.findViewById(R.id.send_msg_btn);
        phoneItem = (EditTextItem) view.findViewById(R.id.phoneNum);
        phoneItem.getInputEditText().setFilters(new InputFilter[]{new InputFilter.LengthFilter(11)});
        // Accepts digits and a decimal point but no sign. Together with the 11-character filter
        // above, this limits what the length check in sendVerifyCode sees.
        phoneItem.getInputEditText().setKeyListener(new DigitsKeyListener(false,true));
        agreementView =(TextView) view.findViewById(R.id.agreement_tv);
        // Underlines the agreement text, which is clickable and opens the protocol page.
        agreementView.setPaintFlags(Paint.UNDERLINE_TEXT_FLAG);
        agreementView.setOnClickListener(this);
        sendButton.setOnClickListener(this);

    }

    @Override
    public void onClick(View v) {
        switch (v.getId()){
            case R.id.send_msg_btn:
                sendVerifyCode();
                break;
            case R.id.agreement_tv:
                Bundle bundle = new Bundle();
                bundle.putString("url", ApiHelper.buildApiUrl("user/protocol"));
                bundle.putString("title", "用户协议");

                uiManager.showFragment(bundle, new UrlFragment());

                break;
        }
    }

}

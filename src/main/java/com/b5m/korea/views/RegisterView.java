/*
 * Phone registration form inflated from child_register, with phone, code and password fields, an
 * agreement checkbox and a register button. Tapping the get-code view checks for an 11-character
 * number, locks the phone field, unlocks the other two and asks the server for a code, while a
 * repeat request for the same number asks for a voice-call code instead. Each edit in the three
 * fields and each checkbox change decides again whether the register button is clickable. A
 * checked agreement and valid input pass phone, code and password to the listener set through
 * setOnRegisterClckListener.
 */
package com.b5m.korea.views;

import android.content.Context;
import android.graphics.Paint;
import android.text.Editable;
import android.text.InputFilter;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.text.method.DigitsKeyListener;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.android.volley.api.JsonRequest;
import com.b5m.core.views.EditTextItem;
import com.b5m.korea.R;
import com.b5m.korea.activity.B5MApplication;
import com.b5m.korea.b.ApiHelper;
import com.b5m.korea.b.EncryptUtil;
import com.b5m.korea.model.voicecode.VoiceCodeRequestModel;
import com.b5m.korea.utils.ToastUtils;

import org.json.JSONException;
import org.json.JSONObject;

import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

public class RegisterView extends LinearLayout implements TextWatcher, View.OnClickListener, CompoundButton.OnCheckedChangeListener {

    Context mContext;
    private EditTextItem phoneItem;

    private EditTextItem codeItem;

    private EditTextItem passwordItem;

    private CheckBox agreementCheck;

    TextView agreementText;

    private Button registerBtn;

    private OnRegisterClickListener registerListener;

    private TextView noticeText;

    /**
     * Turns false after the first code request; while it is false, a request for the number held
     * in lastMobile takes the voice path.
     */
    private boolean canSendCode = true;

    /**
     * Set true once a full phone number is accepted; setFieldsFocusable reads it to allow touch
     * focus on the code and password fields.
     */
    private boolean fieldsEnabled = false;

    /**
     * Chooses the endpoint in sendVerifyCode: 0 uses userInfo/send and 1 uses userInfo/sendRe.
     */
    private int registerType = 0;

    TextView getCodeBtn;

    EditText phoneInput;
    /**
     * Starts empty, and because canSendCode starts true, the first request always takes the
     * server-request path.
     */
    String lastMobile = "";

    TextWatcher phoneTextWatcher = new CodeTextWatcher(this);


    public RegisterView(Context context) {
        super(context);
        initView(context, null);
    }

    public RegisterView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        initView(context, attrs);
    }

    public RegisterView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initView(context, attrs);
    }

    /**
     * The model carries app type "4", the number and a value encrypted from a fixed prefix plus
     * the number. The notice asks the user to take the incoming call and enter the spoken code.
     * The request runs on the io scheduler, and VoiceCodeSubscriber gets the result on the main
     * thread.
     */
    private void sendVoiceVerifyCode(String mobile) {
        VoiceCodeRequestModel requestModel = new VoiceCodeRequestModel();
        requestModel.appType = "4";
        requestModel.mobile = mobile;
        requestModel.encryCode = EncryptUtil.encrypt("b5m4"+mobile);
        noticeText.setText("* 亲，请注意接听400开头的来电，并填写语音播报验证码哦！");
        VoiceCodeSubscriber vcSubscriber = new VoiceCodeSubscriber(this);
        B5MApplication.getAppModel().getService()
                .sendVoiceCode(requestModel)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(vcSubscriber);
    }

    private void sendVerifyCode(String mobile) {
        // a repeated request for the same number is answered with a voice call
        if (!canSendCode && lastMobile.equals(mobile)) {
            sendVoiceVerifyCode(mobile);
        } else {
            // Remember the number and block plain resends, so a second tap for the same number
            // goes to sendVoiceVerifyCode.
            lastMobile = mobile;
            canSendCode = false;
            JsonRequest vcj = new JsonRequest(new VoiceCodeCallback(this));
            String url;
            if(registerType == 0)
                url = ApiHelper.buildApiUrl("userInfo/send");
            else
                url = ApiHelper.buildApiUrl("userInfo/sendRe");
            vcj.setUrl(url);
            JSONObject postBody = new JSONObject();
            try {
                postBody.put("mobile", mobile);
            } catch (JSONException e) {
                e.printStackTrace();
            }
            vcj.setParams(postBody).send();
        }
    }

    private void initView(Context context, AttributeSet attrs) {
        mContext = context;
        LayoutInflater innerInflater = LayoutInflater.from(getContext());
        // The layout is inflated without a root, which drops the params of its own root, so the
        // explicit MATCH_PARENT width and WRAP_CONTENT height take their place.
        View v = innerInflater.inflate(R.layout.child_register, null, false);
        addView(v, new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT));
        registerBtn = (Button) findViewById(R.id.register_btn);
        getCodeBtn = (TextView) findViewById(R.id.register_mobile_num);
        phoneItem = (EditTextItem) findViewById(R.id.register_phone_num_et);
        // The phone input takes at most 11 characters, and the key listener allows digits and a
        // decimal point but no sign.
        phoneItem.getInputEditText().setFilters(new InputFilter[]{new InputFilter.LengthFilter(11)});
        phoneItem.getInputEditText().setKeyListener(new DigitsKeyListener(false, true));

        codeItem = (EditTextItem) findViewById(R.id.register_mobile_num_et);
        passwordItem = (EditTextItem) findViewById(R.id.register_pass_et);
        agreementCheck = (CheckBox) findViewById(R.id.register_agreement_check);
        agreementText = (TextView) findViewById(R.id.register_agreement_tv);
        agreementText.setPaintFlags(Paint.UNDERLINE_TEXT_FLAG);
        agreementCheck.setOnCheckedChangeListener(this);
        registerBtn.setOnClickListener(this);
        noticeText = (TextView) findViewById(R.id.noticeView);
        getCodeBtn.setOnClickListener(this);
        // This view watches all three fields, so afterTextChanged runs after an edit in any of
        // them.
        phoneItem.getInputEditText().addTextChangedListener(this);
        codeItem.getInputEditText().addTextChangedListener(this);
        passwordItem.getInputEditText().addTextChangedListener(this);
        phoneInput = phoneItem.getInputEditText();
        phoneInput.addTextChangedListener(phoneTextWatcher);
        // Initial state: the register button follows the current check state, and because
        // fieldsEnabled starts false the code and password fields cannot take touch focus.
        setMobileBtnType(false);
        setRegisterBtnType(agreementCheck.isChecked());
        setFieldsFocusable();
    }

    /**
     * An empty number or one shorter than 11 characters only shows a toast. A full number stops
     * further clicks on the get-code view, freezes the phone field and calls sendVerifyCode.
     */
    private void getMobileNum() {
        String mobilenum = phoneItem.getEditText();
        int mNumLen = mobilenum.length();
        if (mNumLen == 0) {
            ToastUtils.showToast("请输入手机号码");
        } else if (mNumLen < 11) {
            ToastUtils.showToast("手机长度不对");
        } else {
            getCodeBtn.setClickable(false);
            phoneItem.setFocusableInTouchMode(false);
            fieldsEnabled = true;
            sendVerifyCode(mobilenum);
        }
    }

    /**
     * When fieldsEnabled is false, both fields lose touch focusability and any focus they hold.
     * When it is true they only regain focusability, and no focus is requested.
     */
    private void setFieldsFocusable() {
        if (!fieldsEnabled) {
            codeItem.setFocusableInTouchMode(false);
            codeItem.clearFocus();
            passwordItem.setFocusableInTouchMode(false);
            passwordItem.clearFocus();
        } else {
            codeItem.setFocusableInTouchMode(true);
            passwordItem.setFocusableInTouchMode(true);
        }
    }

    final void startCountdown() {
        // Passes a 60 000 ms total and a 1 000 ms interval; startSmsCountdown uses the same values
        // with PhoneCallCountDownTimer.
        ResendCountDownTimer countDownTimer = new ResendCountDownTimer(this, 60 * 1000L, 1000L);
        countDownTimer.start();
    }

    private void submitRegister() {
        String mobile = phoneItem.getEditText();
        String vcode = codeItem.getEditText();
        String password = passwordItem.getEditText();
        // Length is checked first, so an empty password shows the minimum-length toast rather than
        // the incomplete-information one; for example "abc12" (5 characters) stops here.
        if (password.length() < 6) {
            ToastUtils.showToast("密码最小长度6位");
        } else if (TextUtils.isEmpty(mobile) || TextUtils.isEmpty(vcode) | TextUtils.isEmpty(password)) {
            Toast.makeText(getContext(), "注册信息不完整", Toast.LENGTH_LONG).show();
        } else {
            if (registerListener != null) {
                registerListener.onClick(mobile, vcode, password);
            }
        }
    }

    final void startSmsCountdown() {
        PhoneCallCountDownTimer mCountDownTimer = new PhoneCallCountDownTimer(this, 60 * 1000L, 1000L);
        mCountDownTimer.start();
    }

    /**
     * Only a true argument changes anything; false leaves the current background as it is.
     */
    private void setMobileBtnType(boolean canCall) {
        if (canCall) {
            getCodeBtn.setBackgroundResource(R.drawable.login_btn_selector);
        }
    }

    private void setRegisterBtnType(boolean canRegist) {
        // The button is made unclickable first and made clickable again only when the agreement is
        // checked and phone, code and password are all non-empty, so a filled form with the box
        // unchecked stays unclickable.
        registerBtn.setClickable(false);
        if(canRegist && !TextUtils.isEmpty(phoneItem.getEditText())
                && !TextUtils.isEmpty(codeItem.getEditText())
                && !TextUtils.isEmpty(passwordItem.getEditText())){
                registerBtn.setClickable(true);
                registerBtn.setBackgroundResource(R.drawable.login_btn_selector);
        }
    }

    @Override
    public void afterTextChanged(Editable s) {
        // s is whichever of the three fields changed, so the 11-character test applies to that
        // field's text.
        boolean phoneNumFull = s.toString().length() == 11;
        setMobileBtnType(phoneNumFull);
        setRegisterBtnType(agreementCheck.isChecked());
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {
    }

    public void hide() {
        InputMethodManager inputMethodManager = (InputMethodManager) getContext().getSystemService(
                Context.INPUT_METHOD_SERVICE);
        inputMethodManager.hideSoftInputFromWindow(getWindowToken(), 0);
    }

    @Override
    public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
        setRegisterBtnType(isChecked);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.register_mobile_num:
                getMobileNum();
                // Runs after getMobileNum, so an accepted number makes the code and password
                // fields focusable at once.
                setFieldsFocusable();
                break;
            case R.id.register_btn:
                // Clicks made while the agreement is unchecked do nothing, whatever the button's
                // clickable state.
                if (agreementCheck.isChecked())
                    submitRegister();
                break;
            default:
                break;
        }
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        // Every touch passing through the form hides the soft keyboard first; normal interception
        // then applies.
        hide();
        return super.onInterceptTouchEvent(ev);
    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {

    }

    public void setOnRegisterClckListener(OnRegisterClickListener listener) {
        this.registerListener = listener;
    }

    public void setRegisterBtnText(String text) {
        this.registerBtn.setText(text);
    }

    public interface OnRegisterClickListener{
        void onClick(String phone, String code, String password);
    }

    public void setRegisterType(int type) {
        if(type >= 0 && type <= 1)  {// only 0 and 1 are accepted
            registerType = type;
        }
    }

    public void setUserAgreement(OnClickListener listener) {
        agreementText.setOnClickListener(listener);
    }
}

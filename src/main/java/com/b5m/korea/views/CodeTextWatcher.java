/*
 * Switches the code button's label as the phone field is edited: the voice-code label when the
 * text equals the last mobile number used, the plain request label otherwise.
 */
package com.b5m.korea.views;

import android.text.Editable;
import android.text.TextWatcher;

class CodeTextWatcher implements TextWatcher {

    final RegisterView registerView;

    CodeTextWatcher(RegisterView registerView) {
        this.registerView = registerView;
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {

    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {

    }

    @Override
    public void afterTextChanged(Editable s) {
        // Runs after every edit, so retyping that same number brings the voice-code label back.
        if (this.registerView.lastMobile.equals(s.toString()))
            this.registerView.getCodeBtn.setText("试试语音验证码");
        else
            this.registerView.getCodeBtn.setText("获取验证码");
    }
}

/*
 * Handles the server's reply to a voice verification code request for the register view. A reply
 * whose ok flag is true starts the view's countdown; a false flag, a network error or completion
 * re-enables the code button with the voice-code label. The server's message is then shown as a
 * toast.
 */
package com.b5m.korea.views;

import android.widget.Toast;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.android.volley.VolleyError;
import com.android.volley.api.BaseResponse2;
import com.b5m.korea.b.UserInfoResponseHandler;

class VoiceCodeCallback extends UserInfoResponseHandler {

    final RegisterView registerView;

    VoiceCodeCallback(RegisterView registerView) {
        this.registerView = registerView;
    }

    @Override
    public void onResponse(BaseResponse2 response) {
        try {
            JSONObject jsonObject = JSON.parseObject(response.json);
            // getBoolean returns a boxed value, so a missing flag fails on unboxing and lands in
            // the catch, just like a parse failure.
            boolean ok = jsonObject.getBoolean("ok");
            if (ok)
                this.registerView.startCountdown();
            else {
                this.registerView.getCodeBtn.setClickable(true);
                this.registerView.getCodeBtn.setText("试试语音验证码");
            }
        } catch (Exception e) {
            Toast.makeText(this.registerView.mContext, "Sorry！未知错误！", Toast.LENGTH_LONG).show();
        }
        // This toast is shown in every onResponse call, also after the error toast when parsing
        // failed, so both can appear.
        Toast.makeText(this.registerView.mContext, response.msg, Toast.LENGTH_LONG).show();
    }

    @Override
    public void onError(VolleyError error) {
        // A network failure shows no toast; only the button is unlocked for another try.
        this.registerView.getCodeBtn.setClickable(true);
        this.registerView.getCodeBtn.setText("试试语音验证码");
    }

    @Override
    public void onFinished() {
        this.registerView.getCodeBtn.setClickable(true);
        this.registerView.getCodeBtn.setText("试试语音验证码");
    }
}

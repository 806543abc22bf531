/*
 * Receives the voice-code response as an RxJava subscriber: onNext starts the SMS countdown when
 * the response is ok and toasts the server message, while completion or error makes the code
 * button clickable again, with a generic toast on error.
 */
package com.b5m.korea.views;

import android.widget.Toast;

import com.b5m.korea.model.voicecode.VoiceCodeResponseModel;

import rx.Subscriber;

class VoiceCodeSubscriber extends Subscriber<VoiceCodeResponseModel> {

    final RegisterView registerView;

    VoiceCodeSubscriber(RegisterView registerView) {
        this.registerView = registerView;
    }

    public void handleResponse(VoiceCodeResponseModel response) {
        if (response.ok) {
            this.registerView.startSmsCountdown();
        }

        // The message is shown whether or not ok is set.
        Toast.makeText(this.registerView.mContext, response.msg, Toast.LENGTH_LONG).show();
    }

    @Override
    public void onCompleted() {
        this.registerView.getCodeBtn.setClickable(true);
    }

    @Override
    public void onError(Throwable e) {
        this.registerView.getCodeBtn.setClickable(true);
        Toast.makeText(this.registerView.mContext, "Sorry! 未知错误请重试！", Toast.LENGTH_LONG).show();
    }

    @Override
    public void onNext(VoiceCodeResponseModel responseModel) {
        handleResponse(responseModel);
    }
}

/*
 * Receives the voice-code reply for RegisterFragment on the main thread. A successful reply
 * restarts the countdown, the server's message is shown either way, and completion or an error
 * makes timerView clickable again.
 */
package com.b5m.korea.fragments.login;

import android.widget.Toast;

import com.b5m.korea.model.voicecode.VoiceCodeResponseModel;

import rx.Subscriber;

class VoiceCodeSubscriber extends Subscriber {
    final RegisterFragment fragment;

    VoiceCodeSubscriber(RegisterFragment fragment){
        this.fragment = fragment;
    }

    public void handleResult(VoiceCodeResponseModel model){
        if(model.ok){
            fragment.startCountdown();
        }
        Toast.makeText(fragment.mContext, model.msg, Toast.LENGTH_LONG).show();
    }

    @Override
    public void onCompleted() {
        fragment.timerView.setClickable(true);

    }

    @Override
    public void onError(Throwable e) {
        fragment.timerView.setClickable(true);
        Toast.makeText(fragment.mContext, "Sorry! 未知错误请重试！", Toast.LENGTH_LONG).show();
    }

    @Override
    public void onNext(Object o) {
        // Each emitted item is cast to VoiceCodeResponseModel before handling.
        handleResult((VoiceCodeResponseModel) o);
    }

}

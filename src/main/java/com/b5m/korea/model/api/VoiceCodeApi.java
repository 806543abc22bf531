/*
 * Retrofit service whose single call POSTs a voice-code request body to the ucenter endpoint and
 * delivers the parsed response as an RxJava Observable.
 */
package com.b5m.korea.model.api;

import com.b5m.korea.model.voicecode.VoiceCodeRequestModel;
import com.b5m.korea.model.voicecode.VoiceCodeResponseModel;

import retrofit.http.Body;
import retrofit.http.POST;

import rx.Observable;

public interface VoiceCodeApi {
    @POST("/api/ucenter?action=sendVoiceCode")
    Observable<VoiceCodeResponseModel> sendVoiceCode(@Body VoiceCodeRequestModel requestModel);
}

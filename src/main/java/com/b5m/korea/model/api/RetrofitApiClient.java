package com.b5m.korea.model.api;

import com.b5m.core.commons.ClientInfo;

import retrofit.RestAdapter;

/**
 * Builds the Retrofit service for voice code calls against the client host.
 */
public class RetrofitApiClient {
    /**
     * The host is read when the client is made; the application makes one as it starts.
     */
    private final String baseUrl = ClientInfo.getInstance().getHost();
    private VoiceCodeApi service;

    public RetrofitApiClient() {
        RestAdapter restAdapter = new RestAdapter.Builder()
                .setLogLevel(RestAdapter.LogLevel.FULL)
                .setEndpoint(baseUrl)
                .build();
        service = restAdapter.create(VoiceCodeApi.class);
    }

    public VoiceCodeApi getService() {
        return service;
    }
}

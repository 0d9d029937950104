package com.pk.gov.pitb.lwmc.api;

import android.os.Handler;
import android.os.Looper;

import com.pk.gov.pitb.lwmc.activity.SplashActivity;

import retrofit2.Retrofit;
import retrofit2.converter.gson.GsonConverterFactory;

public class ApiClient {

    /**
     * Answers are handed to their callbacks on the main thread, as Retrofit does on Android.
     */
    public ApiService getApiService() {
        // A new Retrofit is built on every call, so the base URL is read afresh each time.
        return new Retrofit.Builder()
                .baseUrl(SplashActivity.baseURL())
                .addConverterFactory(GsonConverterFactory.create())
                .callbackExecutor(new Handler(Looper.getMainLooper())::post)
                .build()
                .create(ApiService.class);
    }
}

package com.pk.gov.pitb.lwmc.api;

import android.content.Context;

import com.pk.gov.pitb.lwmc.response.ApiResponse;
import com.pk.gov.pitb.lwmc.utility.AppUtils;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * Hands a server answer to the listener's onSuccess with the request code set. An answer without
 * a body, or a call that failed, goes to onError with a message that says what failed; a
 * connection failure keeps the network stack's message.
 */
public class ApiCallback<T extends ApiResponse> implements Callback<T> {

    private final ResponseListener listener;
    private final int requestCode;
    private final Context context;

    public ApiCallback(ResponseListener listener, int requestCode, Context context) {
        this.listener = listener;
        this.requestCode = requestCode;
        this.context = context;
    }

    @Override
    public void onResponse(Call<T> call, Response<T> response) {
        // Retrofit gives a null body both for a non-2xx answer and for a 2xx answer with no body,
        // so both go to onError.
        T body = response.body();
        if (body != null) {
            body.setRequestCode(requestCode);
            listener.onSuccess(body);
        } else {
            // The code is the HTTP status as text, e.g. "500", with message "Server error 500 "
            // plus the status text; no throwable.
            onError(String.valueOf(response.code()), "Server error " + response.code() + " " + response.message(), null);
        }
    }

    @Override
    public void onFailure(Call<T> call, Throwable t) {
        // A connection failure has no HTTP status, so the code stays null.
        onError(null, t.getMessage(), t);
    }

    /**
     * Every failure reaches the listener as a plain ApiResponse with status "error" and the
     * request code, after it is reported.
     */
    private void onError(String code, String message, Throwable throwable) {
        ApiResponse error = new ApiResponse();
        error.setStatus("error");
        error.setCode(code);
        error.setMessage(message);
        error.setThrowable(throwable);
        error.setRequestCode(requestCode);
        AppUtils.reportApiError(context, message);
        listener.onError(error);
    }
}

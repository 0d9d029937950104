/*
 * ApiCallback calls one of these per answer, with its request code set.
 */
package com.pk.gov.pitb.lwmc.api;

import com.pk.gov.pitb.lwmc.response.ApiResponse;

public interface ResponseListener {

    void onSuccess(ApiResponse response);

    void onError(ApiResponse response);
}

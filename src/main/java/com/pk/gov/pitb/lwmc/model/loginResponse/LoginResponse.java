package com.pk.gov.pitb.lwmc.model.loginResponse;

import com.google.gson.annotations.SerializedName;
import com.pk.gov.pitb.lwmc.response.ApiResponse;

/**
 * The login and logout calls' answer; its data holds the logged-in employee.
 */
public class LoginResponse extends ApiResponse {

    /**
     * Null when the answer has no "data" key.
     */
    @SerializedName("data")
    private Data data;

    public Data getData() {
        return data;
    }
}

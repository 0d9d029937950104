package com.pk.gov.pitb.lwmc.model.loginResponse;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

/**
 * Holds the login section of a login answer, as syncResponse.Data holds the sync sections.
 */
public class Data {

    @Expose
    @SerializedName("login_responseData")
    private LoginResponseData loginResponseData;

    public LoginResponseData getLoginResponseData() {
        return loginResponseData;
    }
}

package com.pk.gov.pitb.lwmc.model.syncResponse;

import com.google.gson.annotations.SerializedName;
import com.pk.gov.pitb.lwmc.response.ApiResponse;

/**
 * The sync call's answer; its data holds the request and response sections.
 */
public class SyncResponse extends ApiResponse {

    /**
     * This is syncResponse's own Data class, not loginResponse.Data.
     */
    @SerializedName("data")
    private Data data;

    public Data getData() {
        return data;
    }
}

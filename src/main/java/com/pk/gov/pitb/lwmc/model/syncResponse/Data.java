/*
 * Gson container pairing the request details a sync was made with and the response payload it
 * returned; both stay null when their keys are missing. It cannot be saved because it does not
 * extend SugarRecord, although the objects it holds can.
 */
package com.pk.gov.pitb.lwmc.model.syncResponse;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

/**
 * Has the same two fields and string keys as SyncData, but it does not extend SugarRecord.
 */
public class Data {

    @Expose
    @SerializedName("sync_requestData")
    private SyncRequestData syncRequestData;
    @Expose
    @SerializedName("sync_responseData")
    private SyncResponseData syncResponseData;

    public SyncRequestData getSyncRequestData() {
        return syncRequestData;
    }

    public SyncResponseData getSyncResponseData() {
        return syncResponseData;
    }

    public void setSyncRequestData(SyncRequestData syncRequestData) {
        this.syncRequestData = syncRequestData;
    }

    public void setSyncResponseData(SyncResponseData syncResponseData) {
        this.syncResponseData = syncResponseData;
    }

}

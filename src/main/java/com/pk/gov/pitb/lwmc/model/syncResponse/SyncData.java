/*
 * Sugar ORM record wrapping one sync exchange: the request details under sync_requestData and the
 * response under sync_responseData. Both members are SugarRecord types themselves, and each stays
 * null if its key is absent from the JSON.
 */
package com.pk.gov.pitb.lwmc.model.syncResponse;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;
import com.orm.SugarRecord;

/**
 * Same shape as Data, but extends SugarRecord.
 */
public class SyncData extends SugarRecord {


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

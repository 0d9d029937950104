package com.pk.gov.pitb.lwmc.model.syncResponse;

import d.c.b.z.a_2;
import d.c.b.z.c_2;
import d.e.f_2;

/**
 * Same shape as Data, but extends f_2.
 */
public class SyncData extends f_2 {


    @a_2
    @c_2("sync_requestData")
    private SyncRequestData syncRequestData;
    @a_2
    @c_2("sync_responseData")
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

package com.pk.gov.pitb.lwmc.model.syncResponse;

import d.c.b.z.a_2;
import d.c.b.z.c_2;

/**
 * Has the same two fields and string keys as SyncData, but it does not extend f_2.
 */
public class Data {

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

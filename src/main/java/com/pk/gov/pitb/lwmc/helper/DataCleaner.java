package com.pk.gov.pitb.lwmc.helper;

import com.orm.SugarRecord;
import com.pk.gov.pitb.lwmc.model.syncResponse.AppInfo;
import com.pk.gov.pitb.lwmc.model.syncResponse.MeetingPointsInfo;
import com.pk.gov.pitb.lwmc.model.syncResponse.ShiftsInfo;
import com.pk.gov.pitb.lwmc.model.syncResponse.SyncRequestData;
import com.pk.gov.pitb.lwmc.model.syncResponse.SyncResponseData;
import com.pk.gov.pitb.lwmc.model.syncResponse.UserInfo;
import com.pk.gov.pitb.lwmc.model.syncResponse.Worker;

public class DataCleaner {

    /**
     * Deletes every row the sync writes, so a new sync never mixes with an older one. Marked
     * attendances and saved meeting points stay.
     */
    public static void clearSyncData() {
        // Anything else the sync stores has to be added here, or its old rows survive a new sync.
        SugarRecord.deleteAll(SyncRequestData.class);
        SugarRecord.deleteAll(SyncResponseData.class);
        SugarRecord.deleteAll(AppInfo.class);
        SugarRecord.deleteAll(UserInfo.class);
        SugarRecord.deleteAll(Worker.class);
        SugarRecord.deleteAll(ShiftsInfo.class);
        SugarRecord.deleteAll(MeetingPointsInfo.class);
    }
}

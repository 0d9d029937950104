/*
 * Sugar ORM table holding just the id and name of meeting points, filled from a synced
 * MeetingPointsInfo.
 */
package com.pk.gov.pitb.lwmc.model.saveModels;

import com.pk.gov.pitb.lwmc.model.syncResponse.MeetingPointsInfo;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;
import com.orm.SugarRecord;

public class SaveMeetingPointsInfo extends SugarRecord {

    @Expose
    @SerializedName("meeting_point_id")
    private String meetingPointId;
    @Expose
    @SerializedName("meeting_point_name")
    private String meetingPointName;

    public String getMeetingPointId() {
        return meetingPointId;
    }

    public String getMeetingPointName() {
        return meetingPointName;
    }

    /**
     * Copies only the id and name, dropping latitude and longitude, and does not call save(). info
     * must be non-null or this throws NullPointerException.
     */
    public void populateInfo(MeetingPointsInfo info) {
        this.meetingPointId = info.getMeetingPointId();
        this.meetingPointName = info.getMeetingPointName();
    }

    public void setMeetingPointId(String meetingPointId) {
        this.meetingPointId = meetingPointId;
    }

    public void setMeetingPointName(String meetingPointName) {
        this.meetingPointName = meetingPointName;
    }
}

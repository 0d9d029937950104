/*
 * Sugar ORM record of one meeting point with its id, name and coordinates, filled from the sync
 * response's meeting_points_info list; SaveMeetingPointsInfo copies its id and name.
 */
package com.pk.gov.pitb.lwmc.model.syncResponse;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;
import com.orm.SugarRecord;

public class MeetingPointsInfo extends SugarRecord {

    @Expose
    @SerializedName("meeting_point_id")
    private String meetingPointId;
    /**
     * Primitive doubles, so a missing key leaves 0.0 rather than null, and a point with no
     * coordinates cannot be told apart from one at latitude 0, longitude 0.
     */
    @Expose
    @SerializedName("meeting_point_latitude")
    private double meetingPointLatitude;
    @Expose
    @SerializedName("meeting_point_longitude")
    private double meetingPointLongitude;
    @Expose
    @SerializedName("meeting_point_name")
    private String meetingPointName;

    public String getMeetingPointId() {
        return meetingPointId;
    }

    public double getMeetingPointLatitude() {
        return meetingPointLatitude;
    }

    public double getMeetingPointLongitude() {
        return meetingPointLongitude;
    }

    public String getMeetingPointName() {
        return meetingPointName;
    }

    public void setMeetingPointId(String meetingPointId) {
        this.meetingPointId = meetingPointId;
    }

    public void setMeetingPointLatitude(double meetingPointLatitude) {
        this.meetingPointLatitude = meetingPointLatitude;
    }

    public void setMeetingPointLongitude(double meetingPointLongitude) {
        this.meetingPointLongitude = meetingPointLongitude;
    }

    public void setMeetingPointName(String meetingPointName) {
        this.meetingPointName = meetingPointName;
    }

}

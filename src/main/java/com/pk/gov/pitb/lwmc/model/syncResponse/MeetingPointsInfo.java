package com.pk.gov.pitb.lwmc.model.syncResponse;

import d.c.b.z.a_2;
import d.c.b.z.c_2;
import d.e.f_2;

/**
 * Latitude and longitude are primitive doubles, so an unset value reads as 0.0 rather than null
 * and cannot be told apart from a real zero coordinate.
 */
public class MeetingPointsInfo extends f_2 {

    @a_2
    @c_2("meeting_point_id")
    private String meetingPointId;
    /**
     * Default 0.0 until set.
     */
    @a_2
    @c_2("meeting_point_latitude")
    private double meetingPointLatitude;
    @a_2
    @c_2("meeting_point_longitude")
    private double meetingPointLongitude;
    @a_2
    @c_2("meeting_point_name")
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

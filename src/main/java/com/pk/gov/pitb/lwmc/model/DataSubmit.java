/*
 * Models one submission: a time, location, meeting point, picture, shift and the PresentWorker
 * entries, each field tied to a JSON key by Gson annotations. Extending SugarRecord lets Sugar ORM
 * keep instances in a local table alongside the Gson mapping.
 */
package com.pk.gov.pitb.lwmc.model;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;
import com.orm.SugarRecord;

import java.util.List;

public class DataSubmit extends SugarRecord {

    @Expose
    @SerializedName("date_time")
    private String datetime;

    @Expose
    @SerializedName("location")
    private String location;

    @Expose
    @SerializedName("meeting_point")
    private String meetingPoint;
    @Expose
    @SerializedName("picture")
    private String picture;

    /**
     * Gson reads and writes this list under the key employees, not under the field name.
     */
    @Expose
    @SerializedName("employees")
    private List<PresentWorker> presentWorkerList;

    @Expose
    @SerializedName("shift")
    private String shift;

    public String getDatetime() {
        return datetime;
    }

    public String getLocation() {
        return location;
    }

    public String getMeetingPoint() {
        return meetingPoint;
    }

    public String getPicture() {
        return picture;
    }

    public List<PresentWorker> getPresentWorkerList() {
        return presentWorkerList;
    }

    public String getShift() {
        return shift;
    }

    public void setDatetime(String datetime) {
        this.datetime = datetime;
    }

    public void setLocation(String location) {
        this.location = location;
    }

    public void setMeetingPoint(String meetingPoint) {
        this.meetingPoint = meetingPoint;
    }

    public void setPicture(String picture) {
        this.picture = picture;
    }

    /**
     * Stores the caller's list object as given, so later changes to that list show through this
     * record.
     */
    public void setPresentWorkerList(List<PresentWorker> presentWorkerList) {
        this.presentWorkerList = presentWorkerList;
    }

    public void setShift(String shift) {
        this.shift = shift;
    }

}

/*
 * Wraps one form payload for sending: form type, meeting point, shift and time strings, the app
 * and user info objects, and two generic payloads of type T for present and absent employees.
 * Callers fill it through the full constructor or the setters, then toString turns the whole
 * object into JSON.
 */
package com.pk.gov.pitb.lwmc.model;

import com.pk.gov.pitb.lwmc.model.syncResponse.AppInfo;
import com.pk.gov.pitb.lwmc.model.syncResponse.UserInfo;

import com.google.gson.GsonBuilder;
import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class JsonObj<T> {

    @Expose
    @SerializedName("form_type")
    private String formType;

    @Expose
    @SerializedName("meeting_point")
    private String meetingPoint;

    @Expose
    @SerializedName("shift")
    private String shift;

    @Expose
    @SerializedName("app_info")
    private AppInfo appData;

    @Expose
    @SerializedName("user_info")
    private UserInfo userInfo;

    /**
     * Serialized under present_employees; getData and setData are its accessors.
     */
    @Expose
    @SerializedName("present_employees")
    private T data;

    @Expose
    @SerializedName("date_time")
    private String dateTime;

    @Expose
    @SerializedName("absent_employees")
    private T absentEmployees;

    public JsonObj() {
    }

    /**
     * Argument order differs from field order: dateTime is the fourth parameter and the two T
     * payloads come last, present before absent.
     */
    public JsonObj(String formType, String meetingPoint, String shift, String dateTime,
                   AppInfo appData, UserInfo userInfo, T data, T absentEmployees) {
        this.formType = formType;
        this.meetingPoint = meetingPoint;
        this.shift = shift;
        this.appData = appData;
        this.userInfo = userInfo;
        this.data = data;
        this.dateTime = dateTime;
        this.absentEmployees = absentEmployees;
    }

    public T getAbsentEmployees() {
        return absentEmployees;
    }

    public AppInfo getAppData() {
        return appData;
    }

    public T getData() {
        return data;
    }

    public String getDateTime() {
        return dateTime;
    }

    public String getFormType() {
        return formType;
    }

    public String getMeetingPoint() {
        return meetingPoint;
    }

    public String getShift() {
        return shift;
    }

    public UserInfo getUserInfo() {
        return userInfo;
    }

    public void setAbsentEmployees(T absentEmployees) {
        this.absentEmployees = absentEmployees;
    }

    public void setAppData(AppInfo appData) {
        this.appData = appData;
    }

    public void setData(T data) {
        this.data = data;
    }

    public void setDateTime(String dateTime) {
        this.dateTime = dateTime;
    }

    public void setFormType(String formType) {
        this.formType = formType;
    }

    public void setMeetingPoint(String meetingPoint) {
        this.meetingPoint = meetingPoint;
    }

    public void setShift(String shift) {
        this.shift = shift;
    }

    public void setUserInfo(UserInfo userInfo) {
        this.userInfo = userInfo;
    }

    @Override
    public String toString() {
        // Uses a plain Gson, so fields are written whether or not they carry @Expose and null
        // fields are left out; with the raw JsonObj.class, T resolves to Object and Gson picks
        // each payload's adapter from its runtime class, so a list of objects is written out in
        // full.
        String json=new GsonBuilder().create().toJson(this,JsonObj.class);
        return json;
    }
}

/*
 * Records one attendance marking: who marked it, when and where, the chosen meeting point and
 * shift as both id and name, the picture and its URI, the present and absent employees and whether
 * it has been submitted. Extending SugarRecord lets Sugar ORM store it locally, and Gson
 * annotations give each field a JSON key. Present employees are kept twice: as a JSON string in
 * employeesList, which getEmployees parses back into Worker objects, and as the
 * employeeObjectsList copy made by the long constructors.
 */
package com.pk.gov.pitb.lwmc.model;

import com.pk.gov.pitb.lwmc.model.syncResponse.MeetingPointsInfo;
import com.pk.gov.pitb.lwmc.model.syncResponse.ShiftsInfo;
import com.pk.gov.pitb.lwmc.model.syncResponse.Worker;

import com.google.gson.Gson;
import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;
import com.google.gson.reflect.TypeToken;
import com.orm.SugarRecord;

import java.util.ArrayList;
import java.util.List;

public class MarkedAttendance extends SugarRecord {

    @Expose
    @SerializedName("user_id")
    private String userId;

    @Expose
    @SerializedName("picture")
    private String picture=null;

    @Expose
    @SerializedName("pictureURI")
    private String pictureURI=null;

    @Expose
    private String absentEmployeesList="";

    /**
     * False until setSubmitted(true); Gson writes it as is_submitted.
     */
    @Expose
    @SerializedName("is_submitted")
    private boolean isSubmitted=false;

    @Expose
    @SerializedName("date_time")
    private String dateTime;

    @Expose
    @SerializedName("form_type")
    private String formType;

    @Expose
    @SerializedName("location")
    private String location;

    @Expose
    @SerializedName("employees_list")
    private String employeesList;

    @Expose
    @SerializedName("shift")
    private String shift;

    @Expose
    @SerializedName("shift_name")
    private String shiftName;

    @Expose
    @SerializedName("meeting_point")
    private String meetingPoint;

    @Expose
    @SerializedName("meeting_point_name")
    private String meetingPointName;

    @Expose
    @SerializedName("employees")
    private List<Worker> employeeObjectsList;

    /**
     * Sugar ORM creates record objects through a no-argument constructor when loading them.
     */
    public MarkedAttendance(){

    }

    /**
     * Sets only time and picture; every other field keeps its default, so userId, employeesList
     * and the shift and meeting point fields stay null.
     */
    public MarkedAttendance(String dateTime, String picture) {
        this.dateTime = dateTime;
        this.picture = picture;
    }

    /**
     * shift and meetingPoint are read for both id and name, so passing null for either throws
     * NullPointerException; employees is copied into a new ArrayList, so later changes to the
     * caller's list are not seen, and a null list also throws. absentEmployeesList keeps its
     * default empty string.
     */
    public MarkedAttendance(String userId, List<Worker> employees, String location,
                            MeetingPointsInfo meetingPoint, ShiftsInfo shift, String formType,
                            String presentEmployees, String date, String picture, String pictureUri) {
        this.userId = userId;
        this.picture = picture;
        this.formType= formType;
        this.location=location;
        this.dateTime=date;
        this.pictureURI=pictureUri;
        this.employeesList=presentEmployees;
        this.shift=shift.getShiftId();
        this.shiftName= shift.getShiftName();
        this.meetingPoint=meetingPoint.getMeetingPointId();
        this.meetingPointName=meetingPoint.getMeetingPointName();
        this.employeeObjectsList=new ArrayList<>(employees);
    }
    /**
     * Same as the constructor above, plus the absent employees string, which replaces the empty
     * default.
     */
    public MarkedAttendance(String userId, List<Worker> employees, String location,
                            MeetingPointsInfo meetingPoint, ShiftsInfo shift, String formType,
                            String presentEmployees, String date, String picture, String pictureUri,
                            String absentEmployeesList) {
        this.userId = userId;
        this.picture = picture;
        this.formType= formType;
        this.location=location;
        this.dateTime=date;
        this.pictureURI=pictureUri;
        this.employeesList=presentEmployees;
        this.shift=shift.getShiftId();
        this.shiftName= shift.getShiftName();
        this.meetingPoint=meetingPoint.getMeetingPointId();
        this.meetingPointName=meetingPoint.getMeetingPointName();
        this.employeeObjectsList=new ArrayList<>(employees);
        this.absentEmployeesList=absentEmployeesList;
    }

    public String getAbsentEmployeesList() {
        return absentEmployeesList;
    }

    public String getDateTime() {
        return dateTime;
    }

    public List<Worker> getEmployeeObjectsList() {
        return employeeObjectsList;
    }

    /**
     * Parses on every call and returns a new list; a null or empty employeesList gives null, and
     * malformed JSON throws JsonSyntaxException.
     */
    public List<Worker> getEmployees(){
        // The record's present employees, read from the employeesList it stores.
        return new Gson().fromJson(employeesList, new TypeToken<List<Worker>>() {
        }.getType());
    }

    public String getEmployeesList() {
        return employeesList;
    }

    public String getFormType() {
        return formType;
    }

    public String getLocation() {
        return location;
    }

    public String getMeetingPoint() {
        return meetingPoint;
    }

    public String getMeetingPointName() {
        return meetingPointName;
    }

    public String getPicture() {
        return picture;
    }

    public String getPictureURI() {
        return pictureURI;
    }

    public String getShift() {
        return shift;
    }

    public String getShiftName() {
        return shiftName;
    }

    public String getUserId() {
        return userId;
    }

    public boolean isSubmitted() {
        return isSubmitted;
    }

    public void setAbsentEmployeesList(String absentEmployeesList) {
        this.absentEmployeesList = absentEmployeesList;
    }

    public void setDateTime(String dateTime) {
        this.dateTime = dateTime;
    }

    /**
     * Stores the given list object directly, unlike the constructors, which copy it.
     */
    public void setEmployeeObjectsList(List<Worker> employeeObjectsList) {
        this.employeeObjectsList = employeeObjectsList;
    }

    /**
     * Expected to hold a JSON array of Worker objects for getEmployees to parse.
     */
    public void setEmployeesList(String employeesList) {
        this.employeesList = employeesList;
    }

    public void setFormType(String formType) {
        this.formType = formType;
    }

    public void setLocation(String location) {
        this.location = location;
    }

    public void setMeetingPoint(String meetingPoint) {
        this.meetingPoint = meetingPoint;
    }

    public void setMeetingPointName(String meetingPointName) {
        this.meetingPointName = meetingPointName;
    }

    public void setPicture(String picture) {
        this.picture = picture;
    }

    public void setPictureURI(String pictureURI) {
        this.pictureURI = pictureURI;
    }

    public void setShift(String shift) {
        this.shift = shift;
    }

    public void setShiftName(String shiftName) {
        this.shiftName = shiftName;
    }

    /**
     * Sets the flag that Gson writes as is_submitted and isSubmitted() reads back.
     */
    public void setSubmitted(boolean submitted) {
        isSubmitted = submitted;
    }

    public void setUserId(String userId) {
        this.userId = userId;
    }
}

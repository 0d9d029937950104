/*
 * Sugar ORM record of the signed-in user as the sync response's user_info key sends it: identity
 * details, employment dates, job, shift and meeting point keys, device IMEI and the
 * late-submission flag. Most values are Strings taken as-is from the JSON, so a missing key gives
 * null and ids are compared as text. The shift and meeting point keys are plain Strings, so
 * finding the matching ShiftsInfo or MeetingPointsInfo is left to the caller, who compares them
 * against those records' ids.
 */
package com.pk.gov.pitb.lwmc.model.syncResponse;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;
import com.orm.SugarRecord;

public class UserInfo extends SugarRecord {

    @Expose
    @SerializedName("api_token")
    private String api_token;
    @Expose
    @SerializedName("cnic")
    private String cnic;
    @Expose
    @SerializedName("company_name")
    private String companyName;
    @Expose
    @SerializedName("computer_no")
    private String computerNo;
    /**
     * Typed Object, so Gson stores whatever JSON value arrives: null stays null, a string becomes
     * a String, a number becomes a Double and a JSON object becomes a map. Callers must check the
     * runtime type before casting, whereas dateStart is always a String or null.
     */
    @Expose
    @SerializedName("date_end")
    private Object dateEnd;
    @Expose
    @SerializedName("date_start")
    private String dateStart;
    /**
     * The employee_id key maps here to employeeId with ordinary accessors, unlike AppInfo and
     * SyncRequestData, which expose that key through getUserId.
     */
    @Expose
    @SerializedName("employee_id")
    private String employeeId;
    @Expose
    @SerializedName("father_name")
    private String fatherName;
    @Expose
    @SerializedName("gender")
    private String gender;
    @Expose
    @SerializedName("imei")
    private String imei;
    @Expose
    @SerializedName("job_id")
    private String jobId;
    /**
     * Gson builds this class through its no-argument constructor, so the initial false stays in
     * place when the key is missing. An explicit JSON null still sets the field to null, so
     * unboxing the getter's result needs a check.
     */
    @Expose
    @SerializedName("is_late_submission_allowed")
    private Boolean isLateSubmissionAllowed = false;
    @Expose
    @SerializedName("meeting_point_id")
    private String meetingPointId;
    @Expose
    @SerializedName("name")
    private String name;
    @Expose
    @SerializedName("picture")
    private String picture;
    @Expose
    @SerializedName("religion")
    private String religion;
    @Expose
    @SerializedName("shift_idFK")
    private String shiftIdFK;
    @Expose
    @SerializedName("town_name")
    private String townName;
    @Expose
    @SerializedName("uc_name")
    private String ucName;
    @Expose
    @SerializedName("zone_name")
    private String zoneName;


    public String getApiToken() {
        return api_token;
    }

    public String getCnic() {
        return cnic;
    }

    public String getCompanyName() {
        return companyName;
    }

    public String getComputerNo() {
        return computerNo;
    }

    public Object getDateEnd() {
        return dateEnd;
    }

    public String getDateStart() {
        return dateStart;
    }

    public String getEmployeeId() {
        return employeeId;
    }

    public String getFatherName() {
        return fatherName;
    }

    public String getGender() {
        return gender;
    }

    public String getImei() {
        return imei;
    }

    public String getJobId() {
        return jobId;
    }

    /**
     * Returns the boxed value, which can be null as described on the field; the accessor names
     * drop the field's "is" prefix.
     */
    public Boolean getLateSubmissionAllowed() {
        return isLateSubmissionAllowed;
    }

    public String getMeetingPointId() {
        return meetingPointId;
    }

    public String getName() {
        return name;
    }

    public String getPicture() {
        return picture;
    }

    public String getReligion() {
        return religion;
    }

    public String getShiftIdFK() {
        return shiftIdFK;
    }

    public String getTownName() {
        return townName;
    }

    public String getUcName() {
        return ucName;
    }

    public String getZoneName() {
        return zoneName;
    }

    public void setApiToken(String api_token) {
        this.api_token = api_token;
    }

    public void setCnic(String cnic) {
        this.cnic = cnic;
    }

    public void setCompanyName(String companyName) {
        this.companyName = companyName;
    }

    public void setComputerNo(String computerNo) {
        this.computerNo = computerNo;
    }

    public void setDateEnd(Object dateEnd) {
        this.dateEnd = dateEnd;
    }

    public void setDateStart(String dateStart) {
        this.dateStart = dateStart;
    }

    public void setEmployeeId(String employeeId) {
        this.employeeId = employeeId;
    }

    public void setFatherName(String fatherName) {
        this.fatherName = fatherName;
    }

    public void setGender(String gender) {
        this.gender = gender;
    }

    public void setImei(String imei) {
        this.imei = imei;
    }

    public void setJobId(String jobId) {
        this.jobId = jobId;
    }

    public void setLateSubmissionAllowed(Boolean lateSubmissionAllowed) {
        isLateSubmissionAllowed = lateSubmissionAllowed;
    }

    public void setMeetingPointId(String meetingPointId) {
        this.meetingPointId = meetingPointId;
    }

    public void setName(String name) {
        this.name = name;
    }

    public void setPicture(String picture) {
        this.picture = picture;
    }

    public void setReligion(String religion) {
        this.religion = religion;
    }

    public void setShiftIdFK(String shiftIdFK) {
        this.shiftIdFK = shiftIdFK;
    }

    public void setTownName(String townName) {
        this.townName = townName;
    }

    public void setUcName(String ucName) {
        this.ucName = ucName;
    }

    public void setZoneName(String zoneName) {
        this.zoneName = zoneName;
    }
}

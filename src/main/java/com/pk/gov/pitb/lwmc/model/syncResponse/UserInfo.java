package com.pk.gov.pitb.lwmc.model.syncResponse;

import d.c.b.z.a_2;
import d.c.b.z.c_2;
import d.e.f_2;

/**
 * Mostly nullable Strings; isLateSubmissionAllowed is the only field with a non-null starting
 * value.
 */
public class UserInfo extends f_2 {

    @a_2
    @c_2("api_token")
    private String api_token;
    @a_2
    @c_2("cnic")
    private String cnic;
    @a_2
    @c_2("company_name")
    private String companyName;
    @a_2
    @c_2("computer_no")
    private String computerNo;
    /**
     * Typed Object rather than String, so callers must check its runtime type before casting;
     * dateStart, by contrast, is a String.
     */
    @a_2
    @c_2("date_end")
    private Object dateEnd;
    @a_2
    @c_2("date_start")
    private String dateStart;
    @a_2
    @c_2("employee_id")
    private String employeeId;
    @a_2
    @c_2("father_name")
    private String fatherName;
    @a_2
    @c_2("gender")
    private String gender;
    @a_2
    @c_2("imei")
    private String imei;
    @a_2
    @c_2("job_id")
    private String jobId;
    /**
     * Starts as false, but it is a boxed Boolean, so setLateSubmissionAllowed(null) can still
     * store null and unboxing would then throw.
     */
    @a_2
    @c_2("is_late_submission_allowed")
    private Boolean isLateSubmissionAllowed = false;
    @a_2
    @c_2("meeting_point_id")
    private String meetingPointId;
    @a_2
    @c_2("name")
    private String name;
    @a_2
    @c_2("picture")
    private String picture;
    @a_2
    @c_2("religion")
    private String religion;
    /**
     * Holds a shift id as text, meant to match ShiftsInfo.getShiftId; nothing here checks that the
     * shift exists.
     */
    @a_2
    @c_2("shift_idFK")
    private String shiftIdFK;
    @a_2
    @c_2("town_name")
    private String townName;
    @a_2
    @c_2("uc_name")
    private String ucName;
    @a_2
    @c_2("zone_name")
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
     * The getter drops the "is" prefix, and its return value may be null if null was set.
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

    /**
     * Assigns null without replacing it with a default.
     */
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

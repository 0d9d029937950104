/*
 * Sugar ORM record of one worker from the sync response's workers_info list, carrying identity,
 * job, shift and meeting point keys, a picture and check-in and check-out status. The @Expose
 * settings divide the fields when Gson is set to honour @Expose. Under that setting, employee_id
 * and job_id are both read and written, the descriptive and key fields are read but not written,
 * and the two status fields are skipped both ways.
 */
package com.pk.gov.pitb.lwmc.model.syncResponse;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;
import com.orm.SugarRecord;

public class Worker extends SugarRecord {

    @Expose
    @SerializedName("employee_id")
    private String employeeId;
    @SerializedName("checkin_status")
    private String checkin;
    @SerializedName("checkout_status")
    private String checkout;

    /**
     * The Java field is meetingPointId while its accessors end in FK, and shiftId below follows
     * the same pattern. Sugar ORM takes column names from the field, so queries must use the field
     * name.
     */
    @Expose(serialize = false)
    @SerializedName("meeting_point_idFK")
    private String meetingPointId;

    @Expose(serialize = false)
    @SerializedName("employee_name")
    private String employeeName;
    @Expose(serialize = false)
    @SerializedName("employee_father_name")
    private String employeeFatherName;
    @Expose(serialize = false)
    @SerializedName("shift_idFK")
    private String shiftId;
    @Expose(serialize = false)
    @SerializedName("picture")
    private String picture;

    @Expose
    @SerializedName("job_id")
    private String jobId;

    public String getCheckin() {
        return checkin;
    }

    public String getCheckout() {
        return checkout;
    }

    public String getEmployeeFatherName() {
        return employeeFatherName;
    }

    public String getEmployeeId() {
        return employeeId;
    }

    public String getEmployeeName() {
        return employeeName;
    }

    public String getJobId() {
        return jobId;
    }

    public String getMeetingPointIdFK() {
        return meetingPointId;
    }

    public String getPicture() {
        return picture;
    }

    public String getShiftIdFK() {
        return shiftId;
    }

    public void setCheckin(String checkin) {
        this.checkin = checkin;
    }

    public void setCheckout(String checkout) {
        this.checkout = checkout;
    }

    public void setEmployeeFatherName(String employeeFatherName) {
        this.employeeFatherName = employeeFatherName;
    }

    public void setEmployeeId(String employeeId) {
        this.employeeId = employeeId;
    }

    public void setEmployeeName(String employeeName) {
        this.employeeName = employeeName;
    }

    public void setJobId(String jobId) {
        this.jobId = jobId;
    }

    public void setMeetingPointIdFK(String meetingPointId) {
        this.meetingPointId = meetingPointId;
    }

    public void setPicture(String picture) {
        this.picture = picture;
    }

    public void setShiftIdFK(String shiftId) {
        this.shiftId = shiftId;
    }

}

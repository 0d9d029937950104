package com.pk.gov.pitb.lwmc.model.syncResponse;

import d.c.b.z.a_2;
import d.c.b.z.c_2;
import d.e.f_2;

/**
 * The Java field names differ from their accessors: meetingPointId and shiftId are reached through
 * the ...IdFK accessors.
 */
public class Worker extends f_2 {

    @a_2
    @c_2("employee_id")
    private String employeeId;
    @c_2("checkin_status")
    private String checkin;
    @c_2("checkout_status")
    private String checkout;

    @a_2(serialize = false)
    @c_2("meeting_point_idFK")
    private String meetingPointId;

    @a_2(serialize = false)
    @c_2("employee_name")
    private String employeeName;
    @a_2(serialize = false)
    @c_2("employee_father_name")
    private String employeeFatherName;
    @a_2(serialize = false)
    @c_2("shift_idFK")
    private String shiftId;
    @a_2(serialize = false)
    @c_2("picture")
    private String picture;

    @a_2
    @c_2("job_id")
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

    /**
     * Returns the meetingPointId field despite the FK suffix in its name.
     */
    public String getMeetingPointIdFK() {
        return meetingPointId;
    }

    public String getPicture() {
        return picture;
    }

    /**
     * Returns the shiftId field.
     */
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

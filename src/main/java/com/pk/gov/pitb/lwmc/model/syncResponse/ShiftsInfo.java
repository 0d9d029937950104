/*
 * Sugar ORM record of one shift from the sync response's shifts_info list: its id and name, a
 * meeting point key, and start, end and submit-till times for check-in and check-out. Every value,
 * times included, is kept as the String the JSON holds. This class does no parsing, no format
 * check and no ordering check between start, end and submit-till, so callers that compare times
 * must parse them first and handle null when a key is missing.
 */
package com.pk.gov.pitb.lwmc.model.syncResponse;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;
import com.orm.SugarRecord;

public class ShiftsInfo extends SugarRecord {

    /**
     * Check-in window bounds. check_in_submit_till below is a separate String, so any rule that it
     * falls after the end time is left to the caller.
     */
    @Expose
    @SerializedName("check_in_ends_at")
    private String checkInEndsAt;
    @Expose
    @SerializedName("check_in_starts_at")
    private String checkInStartsAt;
    @Expose
    @SerializedName("check_in_submit_till")
    private String checkInSubmitTill;
    @Expose
    @SerializedName("check_out_ends_at")
    private String checkOutEndsAt;
    @Expose
    @SerializedName("check_out_starts_at")
    private String checkOutStartsAt;
    @Expose
    @SerializedName("check_out_submit_till")
    private String checkOutSubmitTill;
    /**
     * Plain String holding the value under meeting_point_idFK, the same key Worker reads. No Sugar
     * ORM relation is declared, so matching it to a MeetingPointsInfo means comparing strings.
     */
    @Expose
    @SerializedName("meeting_point_idFK")
    private String meetingPointIdFK;
    @Expose
    @SerializedName("shift_id")
    private String shiftId;
    @Expose
    @SerializedName("shift_name")
    private String shiftName;

    public String getCheckInEndsAt() {
        return checkInEndsAt;
    }

    public String getCheckInStartsAt() {
        return checkInStartsAt;
    }

    public String getCheckInSubmitTill() {
        return checkInSubmitTill;
    }

    public String getCheckOutEndsAt() {
        return checkOutEndsAt;
    }

    public String getCheckOutStartsAt() {
        return checkOutStartsAt;
    }

    public String getCheckOutSubmitTill() {
        return checkOutSubmitTill;
    }

    public String getMeetingPointIdFK() {
        return meetingPointIdFK;
    }

    public String getShiftId() {
        return shiftId;
    }

    public String getShiftName() {
        return shiftName;
    }

    public void setCheckInEndsAt(String checkInEndsAt) {
        this.checkInEndsAt = checkInEndsAt;
    }

    public void setCheckInStartsAt(String checkInStartsAt) {
        this.checkInStartsAt = checkInStartsAt;
    }

    public void setCheckInSubmitTill(String checkInSubmitTill) {
        this.checkInSubmitTill = checkInSubmitTill;
    }

    public void setCheckOutEndsAt(String checkOutEndsAt) {
        this.checkOutEndsAt = checkOutEndsAt;
    }

    public void setCheckOutStartsAt(String checkOutStartsAt) {
        this.checkOutStartsAt = checkOutStartsAt;
    }

    public void setCheckOutSubmitTill(String checkOutSubmitTill) {
        this.checkOutSubmitTill = checkOutSubmitTill;
    }

    public void setMeetingPointIdFK(String meetingPointIdFK) {
        this.meetingPointIdFK = meetingPointIdFK;
    }

    public void setShiftId(String shiftId) {
        this.shiftId = shiftId;
    }

    public void setShiftName(String shiftName) {
        this.shiftName = shiftName;
    }
}

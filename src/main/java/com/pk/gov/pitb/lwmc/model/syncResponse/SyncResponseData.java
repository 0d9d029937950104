/*
 * Sugar ORM model of the sync payload, tying together app settings, the user's own record,
 * geofencing settings and the lists of meeting points, shifts and workers. Gson fills it from the
 * JSON, and nothing here links list entries to one another or to userInfo.
 */
package com.pk.gov.pitb.lwmc.model.syncResponse;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;
import com.orm.SugarRecord;

import java.util.List;

public class SyncResponseData extends SugarRecord {


    @Expose
    @SerializedName("app_info")
    private AppInfo appInfo;

    /**
     * Primitive boolean and double, so a missing key reads as false and as a radius of 0.0, never
     * as null.
     */
    @Expose
    @SerializedName("MAP_GEOFENCING")
    private boolean map_geofencing;

    @Expose
    @SerializedName("MAP_RADIUS_IN_KM")
    private double MAP_RADIUS_IN_KM;

    /**
     * The explicit null adds nothing to the default. A missing key leaves these lists null rather
     * than empty, so check for null before looping.
     */
    @Expose
    @SerializedName("meeting_points_info")
    private List<MeetingPointsInfo> meetingPointsInfo = null;

    @Expose
    @SerializedName("shifts_info")
    private List<ShiftsInfo> shiftsInfo = null;

    @Expose
    @SerializedName("user_info")
    private UserInfo userInfo;

    @Expose
    @SerializedName("workers_info")
    private List<Worker> workersInfo = null;

    public AppInfo getAppInfo() {
        return appInfo;
    }

    public double getMAP_RADIUS_IN_KM() {
        return MAP_RADIUS_IN_KM;
    }

    public List<MeetingPointsInfo> getMeetingPointsInfo() {
        return meetingPointsInfo;
    }

    public List<ShiftsInfo> getShiftsInfo() {
        return shiftsInfo;
    }

    public UserInfo getUserInfo() {
        return userInfo;
    }

    public List<Worker> getWorkersInfo() {
        return workersInfo;
    }

    public boolean isMap_geofencing() {
        return map_geofencing;
    }

    public void setAppInfo(AppInfo appInfo) {
        this.appInfo = appInfo;
    }

    public void setMAP_RADIUS_IN_KM(double MAP_RADIUS_IN_KM) {
        this.MAP_RADIUS_IN_KM = MAP_RADIUS_IN_KM;
    }

    public void setMap_geofencing(boolean map_geofencing) {
        this.map_geofencing = map_geofencing;
    }

    public void setMeetingPointsInfo(List<MeetingPointsInfo> meetingPointsInfo) {
        this.meetingPointsInfo = meetingPointsInfo;
    }

    public void setShiftsInfo(List<ShiftsInfo> shiftsInfo) {
        this.shiftsInfo = shiftsInfo;
    }

    public void setUserInfo(UserInfo userInfo) {
        this.userInfo = userInfo;
    }

    public void setWorkersInfo(List<Worker> workersInfo) {
        this.workersInfo = workersInfo;
    }
}

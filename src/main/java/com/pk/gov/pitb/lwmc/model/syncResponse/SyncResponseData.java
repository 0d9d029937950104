package com.pk.gov.pitb.lwmc.model.syncResponse;

import d.c.b.z.a_2;
import d.c.b.z.c_2;
import d.e.f_2;

import java.util.List;

/**
 * The three lists start as null, not empty, so callers must check for null before iterating them.
 */
public class SyncResponseData extends f_2 {


    @a_2
    @c_2("app_info")
    private AppInfo appInfo;

    /**
     * A primitive boolean defaults to false when unset.
     */
    @a_2
    @c_2("MAP_GEOFENCING")
    private boolean map_geofencing;

    /**
     * A primitive double defaults to 0.0 when unset, which is indistinguishable from a real zero
     * radius.
     */
    @a_2
    @c_2("MAP_RADIUS_IN_KM")
    private double MAP_RADIUS_IN_KM;

    @a_2
    @c_2("meeting_points_info")
    private List<MeetingPointsInfo> meetingPointsInfo = null;

    @a_2
    @c_2("shifts_info")
    private List<ShiftsInfo> shiftsInfo = null;

    @a_2
    @c_2("user_info")
    private UserInfo userInfo;

    @a_2
    @c_2("workers_info")
    private List<Worker> workersInfo = null;

    public AppInfo getAppInfo() {
        return appInfo;
    }

    /**
     * The getter name keeps the field's upper-case spelling.
     */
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

    /**
     * Named isMap_geofencing, following the primitive boolean field.
     */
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

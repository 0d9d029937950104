/*
 * Carries app and user details as a Gson data object: every field is marked @Expose and given a
 * snake_case key with @SerializedName, so a Gson set to require @Expose still reads and writes all
 * seven. The accessors get and set fields with no checks, so null passes through unchanged.
 */
package com.pk.gov.pitb.lwmc.model;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class AppData {


    @Expose
    @SerializedName("api_token")
    private String api_token;

    /**
     * Boxed Integer, so it can be null; a default Gson leaves null fields out of its output.
     */
    @Expose
    @SerializedName("app_version")
    private Integer appVersion;

    @Expose
    @SerializedName("app_version_number")
    private String appVersionNumber;

    @Expose
    @SerializedName("date_time")
    private String dateTime;

    @Expose
    @SerializedName("location")
    private String location;

    @Expose
    @SerializedName("source")
    private String source;

    @Expose
    @SerializedName("employee_id")
    private String employee_id;

    public String getApiToken() {
        return api_token;
    }

    public Integer getAppVersion() {
        return appVersion;
    }

    public String getAppVersionNumber() {
        return appVersionNumber;
    }

    public String getDateTime() {
        return dateTime;
    }

    public String getLocation() {
        return location;
    }

    public String getSource() {
        return source;
    }

    /**
     * Reads the field serialized as employee_id; setUserId writes the same field.
     */
    public String getUserId() {
        return employee_id;
    }

    public void setApiToken(String apiToken) {
        this.api_token = apiToken;
    }

    public void setAppVersion(Integer appVersion) {
        this.appVersion = appVersion;
    }

    public void setAppVersionNumber(String appVersionNumber) {
        this.appVersionNumber = appVersionNumber;
    }

    public void setDateTime(String dateTime) {
        this.dateTime = dateTime;
    }

    public void setLocation(String location) {
        this.location = location;
    }

    public void setSource(String source) {
        this.source = source;
    }

    public void setUserId(String userId) {
        this.employee_id = userId;
    }
}

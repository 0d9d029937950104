/*
 * Sugar ORM record of app and device settings from the sync response's app_info key. Gson fills
 * the values, so the boxed Boolean and Integer fields may be null, and unboxing them without a
 * check throws NullPointerException.
 */
package com.pk.gov.pitb.lwmc.model.syncResponse;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;
import com.orm.SugarRecord;

public class AppInfo extends SugarRecord {

    @Expose
    @SerializedName("allow_old_activity")
    private Boolean allowOldActivity;

    /**
     * Held as a String, not a boolean, so callers must compare its text; this class does not fix
     * which values it may take.
     */
    @Expose
    @SerializedName("allow_old_versions")
    private String allowOldVersions;

    @Expose
    @SerializedName("allow_old_versions_till")
    private String allowOldVersionsTill;

    @Expose
    @SerializedName("imei_no")
    private String imeiNo;
    /**
     * The snake-case names here and on employee_id match their JSON keys, but their accessors are
     * getApiToken and getUserId/setUserId, so a search by key name will not find the accessors.
     */
    @Expose
    @SerializedName("api_token")
    private String api_token;
    @Expose
    @SerializedName("employee_id")
    private String employee_id;

    /**
     * Integer, whereas SyncRequestData keeps its version as a String, so comparing the two needs a
     * conversion.
     */
    @Expose
    @SerializedName("version_code")
    private Integer versionCode;

    @Expose
    @SerializedName("version_name")
    private String versionName;

    public Boolean getAllowOldActivity() {
        return allowOldActivity;
    }

    public String getAllowOldVersions() {
        return allowOldVersions;
    }

    public String getAllowOldVersionsTill() {
        return allowOldVersionsTill;
    }

    public String getApiToken() {
        return api_token;
    }

    public String getImeiNo() {
        return imeiNo;
    }

    public String getUserId() {
        return employee_id;
    }

    public Integer getVersionCode() {
        return versionCode;
    }

    public String getVersionName() {
        return versionName;
    }

    public void setAllowOldActivity(Boolean allowOldActivity) {
        this.allowOldActivity = allowOldActivity;
    }

    public void setAllowOldVersions(String allowOldVersions) {
        this.allowOldVersions = allowOldVersions;
    }

    public void setAllowOldVersionsTill(String allowOldVersionsTill) {
        this.allowOldVersionsTill = allowOldVersionsTill;
    }

    public void setApiToken(String api_token) {
        this.api_token = api_token;
    }

    public void setImeiNo(String imeiNo) {
        this.imeiNo = imeiNo;
    }

    public void setUserId(String employee_id) {
        this.employee_id = employee_id;
    }

    public void setVersionCode(Integer versionCode) {
        this.versionCode = versionCode;
    }

    public void setVersionName(String versionName) {
        this.versionName = versionName;
    }
}

/*
 * Sugar ORM record of the values a sync request carried: app version, token, employee id and
 * creation date, all Strings taken as-is from the JSON.
 */
package com.pk.gov.pitb.lwmc.model.syncResponse;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;
import com.orm.SugarRecord;

public class SyncRequestData extends SugarRecord {

    @Expose
    @SerializedName("version")
    private String version;
    @Expose
    @SerializedName("api_token")
    private String api_token;
    /**
     * Reached through getUserId and setUserId rather than an employee-id accessor, as in AppInfo.
     */
    @Expose
    @SerializedName("employee_id")
    private String employee_id;
    /**
     * Date kept as an unparsed String, with no format enforced here.
     */
    @Expose
    @SerializedName("datecreated")
    private String datecreated;

    public String getApiToken() {
        return api_token;
    }

    public String getDatecreated() {
        return datecreated;
    }

    public String getUserId() {
        return employee_id;
    }

    public String getVersion() {
        return version;
    }

    public void setApiToken(String api_token) {
        this.api_token = api_token;
    }

    public void setDatecreated(String datecreated) {
        this.datecreated = datecreated;
    }

    public void setUserId(String employee_id) {
        this.employee_id = employee_id;
    }

    public void setVersion(String version) {
        this.version = version;
    }

}

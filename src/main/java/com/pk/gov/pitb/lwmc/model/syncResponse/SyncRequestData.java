package com.pk.gov.pitb.lwmc.model.syncResponse;

import d.c.b.z.a_2;
import d.c.b.z.c_2;
import d.e.f_2;

/**
 * Every field is a String, including datecreated, so dates and versions are not checked here.
 */
public class SyncRequestData extends f_2 {

    @a_2
    @c_2("version")
    private String version;
    @a_2
    @c_2("api_token")
    private String api_token;
    /**
     * Read and written through getUserId and setUserId rather than a getter and setter named after
     * employee_id.
     */
    @a_2
    @c_2("employee_id")
    private String employee_id;
    @a_2
    @c_2("datecreated")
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

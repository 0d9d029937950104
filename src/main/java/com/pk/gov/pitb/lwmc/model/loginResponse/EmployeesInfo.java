/*
 * Gson model for the employee record inside a login response, reached through LoginResponseData's
 * employees_info key. Every value, including id, is kept as the String the JSON supplies, so a
 * missing key leaves its field null and callers must check before use. The class does not extend
 * SugarRecord, so Sugar ORM does not store it, and any data that must be kept has to be copied
 * elsewhere. Getters and setters touch only their own field and do no conversion or validation.
 */
package com.pk.gov.pitb.lwmc.model.loginResponse;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class EmployeesInfo {


    /**
     * Token returned at login. The same api_token key appears in AppInfo, SyncRequestData and
     * UserInfo, and each holds its own copy, so changing this one does not update the others.
     */
    @Expose
    @SerializedName("api_token")
    private String apiToken;
    @Expose
    @SerializedName("cnic")
    private String cnic;
    @Expose
    @SerializedName("computer_no")
    private String computerNo;
    @Expose
    @SerializedName("father_name")
    private String fatherName;
    @Expose
    @SerializedName("full_name")
    private String fullName;
    @Expose
    @SerializedName("gender")
    private String gender;
    /**
     * Kept as a String rather than a number, so comparisons with other ids are string comparisons,
     * and "7" and "07" differ.
     */
    @Expose
    @SerializedName("id")
    private String id;
    @Expose
    @SerializedName("religion")
    private String religion;
    @Expose
    @SerializedName("town_name")
    private String townName;
    @Expose
    @SerializedName("uc_name")
    private String ucName;
    @Expose
    @SerializedName("username")
    private String username;
    @Expose
    @SerializedName("zone_name")
    private String zoneName;

    public String getApiToken() {
        return apiToken;
    }

    public void setApiToken(String apiToken) {
        this.apiToken = apiToken;
    }

    public String getCnic() {
        return cnic;
    }

    public void setCnic(String cnic) {
        this.cnic = cnic;
    }

    public String getComputerNo() {
        return computerNo;
    }

    public void setComputerNo(String computerNo) {
        this.computerNo = computerNo;
    }

    public String getFatherName() {
        return fatherName;
    }

    public void setFatherName(String fatherName) {
        this.fatherName = fatherName;
    }

    public String getFullName() {
        return fullName;
    }

    public void setFullName(String fullName) {
        this.fullName = fullName;
    }

    public String getGender() {
        return gender;
    }

    public void setGender(String gender) {
        this.gender = gender;
    }

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getReligion() {
        return religion;
    }

    public void setReligion(String religion) {
        this.religion = religion;
    }

    public String getTownName() {
        return townName;
    }

    public void setTownName(String townName) {
        this.townName = townName;
    }

    public String getUcName() {
        return ucName;
    }

    public void setUcName(String ucName) {
        this.ucName = ucName;
    }

    public String getUsername() {
        return username;
    }

    public void setUsername(String username) {
        this.username = username;
    }

    public String getZoneName() {
        return zoneName;
    }

    public void setZoneName(String zoneName) {
        this.zoneName = zoneName;
    }
}

package com.pk.gov.pitb.lwmc.model.loginResponse;

import d.c.b.z.a_2;
import d.c.b.z.c_2;

/**
 * Plain holder with no base class; every field is a String and stays null until set, so callers
 * must handle null for any field.
 */
public class EmployeesInfo {


    @a_2
    @c_2("api_token")
    private String apiToken;
    @a_2
    @c_2("cnic")
    private String cnic;
    @a_2
    @c_2("computer_no")
    private String computerNo;
    @a_2
    @c_2("father_name")
    private String fatherName;
    @a_2
    @c_2("full_name")
    private String fullName;
    @a_2
    @c_2("gender")
    private String gender;
    @a_2
    @c_2("id")
    private String id;
    @a_2
    @c_2("religion")
    private String religion;
    @a_2
    @c_2("town_name")
    private String townName;
    @a_2
    @c_2("uc_name")
    private String ucName;
    @a_2
    @c_2("username")
    private String username;
    @a_2
    @c_2("zone_name")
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

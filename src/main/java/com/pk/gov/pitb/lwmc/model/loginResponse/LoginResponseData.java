/*
 * Top-level Gson model of a login reply, whose only content is the employee record under
 * employees_info; that record stays null when the key is absent.
 */
package com.pk.gov.pitb.lwmc.model.loginResponse;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class LoginResponseData {

    @Expose
    @SerializedName("employees_info")
    private EmployeesInfo employeesInfo;

    public EmployeesInfo getEmployeesInfo() {
        return employeesInfo;
    }

    public void setEmployeesInfo(EmployeesInfo employeesInfo) {
        this.employeesInfo = employeesInfo;
    }

}

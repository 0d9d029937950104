package com.pk.gov.pitb.lwmc.model.loginResponse;

import d.c.b.z.a_2;
import d.c.b.z.c_2;

/**
 * Wraps a single EmployeesInfo; getEmployeesInfo returns null until it is set.
 */
public class LoginResponseData {

    @a_2
    @c_2("employees_info")
    private EmployeesInfo employeesInfo;

    public EmployeesInfo getEmployeesInfo() {
        return employeesInfo;
    }

    public void setEmployeesInfo(EmployeesInfo employeesInfo) {
        this.employeesInfo = employeesInfo;
    }

}

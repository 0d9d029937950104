/*
 * Pairs an employee id with a job id, sent under the keys employee_id and job_id; as a SugarRecord
 * it can also be stored by Sugar ORM, which uses the empty constructor when loading rows.
 */
package com.pk.gov.pitb.lwmc.model;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;
import com.orm.SugarRecord;

public class PresentWorker extends SugarRecord {
    @Expose
    @SerializedName("employee_id")
    private String employeeId;

    @Expose
    @SerializedName("job_id")
    private String jobId;

    public PresentWorker() {
    }

    public String getEmployeeId() {
        return employeeId;
    }

    public String getJobId() {
        return jobId;
    }

    public void setEmployeeId(String employeeId) {
        this.employeeId = employeeId;
    }

    public void setJobId(String jobId) {
        this.jobId = jobId;
    }
}

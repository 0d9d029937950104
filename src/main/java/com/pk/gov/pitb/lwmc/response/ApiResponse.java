/*
 * Holds a server reply whose status, message and code Gson reads from the JSON keys of the same
 * names, all as strings. exception, requestCode and throwable carry details of a request or a
 * failure and are set through their setters. isStatus returns the same status string as getStatus,
 * not a boolean.
 */
package com.pk.gov.pitb.lwmc.response;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

public class ApiResponse implements Serializable {

    @SerializedName("status")
    private String status;
    @SerializedName("message")
    private String message;
    @SerializedName("code")
    private String code;
    private Exception exception;
    private int requestCode;
    private Throwable throwable;

    public String getCode() {
        return code;
    }

    public Exception getException() {
        return exception;
    }

    public void setException(Exception exception) {
        this.exception = exception;
    }

    public String getMessage() {
        return message;
    }

    public int getRequestCode() {
        return requestCode;
    }

    public String getStatus() {
        return status;
    }

    public Throwable getThrowable() {
        return throwable;
    }

    public String isStatus() {
        return status;
    }

    public void setCode(String code) {
        this.code = code;
    }

    public void setMessage(String message) {
        this.message = message;
    }

    public void setRequestCode(int requestCode) {
        this.requestCode = requestCode;
    }

    public void setStatus(String status) {
        this.status = status;
    }

    public void setThrowable(Throwable throwable) {
        this.throwable = throwable;
    }
}

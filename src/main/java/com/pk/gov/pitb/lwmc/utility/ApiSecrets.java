package com.pk.gov.pitb.lwmc.utility;

/**
 * Values filled at start from the native library (keys and signature), and the meeting point and
 * shift handed from the check-in list to the attendance screen.
 */
public class ApiSecrets {

    /**
     * All static and writable; any code can read or replace them.
     */
    public static String apiKey;
    public static String iv;
    public static String secretKey;
    public static String packageSignature;
    /**
     * The check-in list sets these two, and they stay until the next pick.
     */
    public static String meetingPointId;
    public static String shiftId;
}

/*
 * Logging helpers switched by one static flag. Every exception helper routes through
 * logExceptionWithTag to logData, which writes at error level.
 */
package com.pk.gov.pitb.lwmc.utility;

import android.util.Log;

public class DebugLog {

    private static boolean enabled = true;

    public static void logException(Exception e) {
        logExceptionWithTag("DebugHelper", e, false);
    }

    public static void logTaggedException(String title, Exception e) {
        logExceptionWithTag(title, e, true);
    }

    /**
     * Logs the exception's toString under the given tag, then prints the stack trace to standard
     * error.
     */
    public static void logExceptionWithTag(String title, Exception e, boolean showTitle) {
        if (enabled) {
            logData(title, "Exception = " + e.toString());
            e.printStackTrace();
        }
    }

    public static void logData(String title, String data) {
        if (enabled) {
            // Concatenating with "" turns a null title into the tag "null" rather than passing
            // null to Log.
            Log.e(""+title, "Data = "+data);
        }
    }
}

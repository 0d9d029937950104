/*
 * Wraps one private SharedPreferences file named "Sample", opened lazily and cached in a static
 * field by the first method that needs it. Writes commit synchronously. Exceptions are logged
 * through DebugLog rather than thrown, so callers see defaults or nothing instead of errors.
 */
package com.pk.gov.pitb.lwmc.utility;

import android.content.Context;
import android.content.SharedPreferences;

public class PreferenceHelper {

    private static SharedPreferences preferences;

    /**
     * Never opens the file. If no other method has opened it yet, this returns true without
     * clearing anything on disk.
     */
    public static boolean clearPreferences(Context context) {
        try {
            if (preferences == null) {
                return true;
            }
            if (preferences != null) {
                preferences.edit().clear().commit();
            }
            return true;
        } catch (Exception ex) {
            return false;
        }
    }

    /**
     * Unlike clearPreferences, this opens the file first, so stored values are cleared even when
     * nothing has been read yet.
     */
    public static void resetPreferences(Context context) {
        if (preferences == null) {
            initPreferences(context);
        }
        try {
            if (preferences != null) {
                SharedPreferences.Editor editor = preferences.edit();
                editor.clear();
                editor.commit();
            }
        } catch (Exception e) {
            DebugLog.logException(e);
        }
    }

    /**
     * A missing key yields "". null comes back only when opening or reading throws, for example
     * when preferences is still null after a failed initPreferences.
     */
    public static String getString(Context context, String key) {
        try {
            if (preferences == null) {
                initPreferences(context);
            }
            return preferences.getString(key, "");
        } catch (Exception ex) {
            DebugLog.logTaggedException("AppPreference", ex);
            return null;
        }
    }

    private static void initPreferences(Context context) {
        try {
            preferences = context.getSharedPreferences("Sample", Context.MODE_PRIVATE);
        } catch (Exception ex) {
            DebugLog.logTaggedException("AppPreference", ex);
        }
    }

    /**
     * The arguments are value first, then key. The remove and the put go into the same editor and
     * land together in one synchronous commit.
     */
    public static void putString(Context context, String value, String key) {
        try {
            if (preferences == null) {
                initPreferences(context);
            }
            if (preferences != null) {
                SharedPreferences.Editor editor = preferences.edit();
                try {
                    editor.remove(key);
                } catch (Exception ex) {
                    DebugLog.logTaggedException("AppPreference", ex);
                }
                editor.putString(key, value);
                editor.commit();
            }
        } catch (Exception ex) {
            DebugLog.logTaggedException("AppPreference", ex);
        }
    }
}

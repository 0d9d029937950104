package com.pk.gov.pitb.lwmc.helper;

import com.pk.gov.pitb.lwmc.base.LWMCApplication;
import com.pk.gov.pitb.lwmc.utility.PreferenceHelper;

/**
 * The logged-in user's session, kept in the app's preferences: the logged-in flag, the user id
 * and API token from login, and the user info, geofencing and radius from the last sync.
 */
public class SessionStore {

    private static final String LOGGED_IN = "logged_in";
    private static final String USER_ID = "user_id";
    private static final String API_TOKEN = "api_token";
    private static final String USER_INFO = "user_info";
    private static final String MAP_GEOFENCING = "map_geofencing";
    private static final String MAP_RADIUS = "map_radius";

    /**
     * Goes through the application context, so every instance reads and writes the same values.
     */
    private String get(String key) {
        return PreferenceHelper.getString(LWMCApplication.context, key);
    }

    private void put(String key, String value) {
        // PreferenceHelper takes the value before the key.
        PreferenceHelper.putString(LWMCApplication.context, value, key);
    }

    public boolean isLoggedIn() {
        // Boolean.parseBoolean: anything other than "true", null included, reads as false.
        return Boolean.parseBoolean(get(LOGGED_IN));
    }

    public void setLoggedIn(boolean loggedIn) {
        put(LOGGED_IN, String.valueOf(loggedIn));
    }

    public String getUserId() {
        return get(USER_ID);
    }

    public void setUserId(String userId) {
        put(USER_ID, userId);
    }

    public String getAccessToken() {
        return get(API_TOKEN);
    }

    public void setApiToken(String apiToken) {
        put(API_TOKEN, apiToken);
    }

    public String getUserInfoJson() {
        return get(USER_INFO);
    }

    public void saveUserInfo(String userInfoJson) {
        put(USER_INFO, userInfoJson);
    }

    /**
     * With map geofencing on, a meeting point is required and marks are range-checked against it.
     */
    public boolean isMeetingPointRequired() {
        // Unset reads as false, so no meeting point is required before the first sync.
        return Boolean.parseBoolean(get(MAP_GEOFENCING));
    }

    public void saveMapGeofencing(boolean mapGeofencing) {
        put(MAP_GEOFENCING, String.valueOf(mapGeofencing));
    }

    /**
     * The allowed range around a meeting point in km, as the sync's map radius gives it.
     */
    public String getAllowedRange() {
        // Returned as the stored text, not a number; callers parse it themselves.
        return get(MAP_RADIUS);
    }

    public void saveMapRadius(String mapRadiusInKm) {
        put(MAP_RADIUS, mapRadiusInKm);
    }
}

package com.pk.gov.pitb.lwmc.utility;

import android.app.Activity;
import android.content.Intent;

import com.pk.gov.pitb.lwmc.helper.AppGlobals;

/**
 * Keeps AppGlobals' current activity and context pointing at the activity it serves while that
 * activity is on screen.
 */
public class LifecycleHelper {

    private final Activity activity;

    public LifecycleHelper(Activity activity) {
        this.activity = activity;
    }

    public void onResume() {
        // The globals follow whichever screen came to front last.
        AppGlobals.getInstance().currentActivity = activity;
        AppGlobals.getInstance().context = activity;
    }

    public void onActivityResult(int requestCode, int resultCode, Intent data) {
    }

    public void onDestroy() {
        // Clears only if no other screen has taken over, so one destroyed after the next resumed
        // leaves the new one in place.
        if (AppGlobals.getInstance().currentActivity == activity) {
            AppGlobals.getInstance().currentActivity = null;
            AppGlobals.getInstance().context = null;
        }
    }
}

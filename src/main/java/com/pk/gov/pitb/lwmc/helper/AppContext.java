package com.pk.gov.pitb.lwmc.helper;

import android.content.Context;
import android.content.Intent;
import android.provider.Settings;

import com.afollestad.materialdialogs.MaterialDialog;
import com.pk.gov.pitb.lwmc.R;
import com.pk.gov.pitb.lwmc.activity.ActivityLogin;
import com.pk.gov.pitb.lwmc.base.LWMCApplication;
import com.pk.gov.pitb.lwmc.utility.PreferenceHelper;

/**
 * App-wide state: the session, the activity on screen (given to init by every activity) and its
 * screen width, plus the actions every screen shares.
 */
public class AppContext {

    /**
     * Created at class load; context and screenWidth stay unset until init runs.
     */
    private static final AppContext instance = new AppContext();

    public final SessionStore sessionStore = new SessionStore();
    /**
     * Set by a manual sync, so that the splash syncs even when today's sync is done.
     */
    public boolean loggedIn = false;
    public Context context;
    public int screenWidth;

    /**
     * Must run before logout, which starts the login screen from this context; the last activity
     * to call it wins.
     */
    public static void init(Context context) {
        instance.context = context;
        instance.screenWidth = context.getResources().getDisplayMetrics().widthPixels;
    }

    public static AppContext getInstance() {
        return instance;
    }

    /**
     * Ends the session and today's sync, then opens the login screen as a new task.
     */
    public void logout() {
        // Clearing the token and the last sync date means the splash no longer counts today's sync
        // as done.
        sessionStore.setLoggedIn(false);
        sessionStore.setApiToken(null);
        PreferenceHelper.putString(LWMCApplication.context, null, "last_sync_date");
        Intent intent = new Intent(context, ActivityLogin.class);
        // CLEAR_TASK drops the back stack so Back cannot return to a logged-in screen; it only
        // works together with NEW_TASK.
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
        context.startActivity(intent);
    }

    /**
     * Not cancelable, so only OK closes it.
     */
    public void showErrorDialog(Context context, String message) {
        new MaterialDialog.Builder(context)
                .content(message)
                .cancelable(false)
                .positiveText(R.string.btn_ok)
                .show();
    }

    public boolean isAutoTimeEnabled(Context context) {
        // A missing setting reads as 0, which counts as off.
        return Settings.Global.getInt(context.getContentResolver(), Settings.Global.AUTO_TIME, 0) == 1;
    }

    public boolean isAirplaneModeOn(Context context) {
        // A missing setting reads as 0, which counts as off.
        return Settings.Global.getInt(context.getContentResolver(), Settings.Global.AIRPLANE_MODE_ON, 0) != 0;
    }
}

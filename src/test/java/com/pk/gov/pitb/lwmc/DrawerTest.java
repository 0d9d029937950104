/*
 * Exercises the navigation drawer's sync, logout and user-info items on a logged-in, synced
 * MainActivity. Sync and logout both refuse while a MarkedAttendance row is unsubmitted. Each of
 * those tests therefore saves an unsent mark, checks the refusal, then flags the mark submitted
 * and saves it before trying again. Logout also asks for confirmation in a dialog and needs a
 * network before it ends the session.
 */
package com.pk.gov.pitb.lwmc;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.net.ConnectivityManager;
import android.widget.TextView;

import com.google.android.material.bottomsheet.BottomSheetDialog;
import com.orm.SugarRecord;
import com.pk.gov.pitb.lwmc.activity.ActivityLogin;
import com.pk.gov.pitb.lwmc.activity.MainActivity;
import com.pk.gov.pitb.lwmc.activity.SplashActivity;
import com.pk.gov.pitb.lwmc.helper.AppContext;
import com.pk.gov.pitb.lwmc.helper.SessionStore;
import com.pk.gov.pitb.lwmc.model.MarkedAttendance;
import com.pk.gov.pitb.lwmc.model.syncResponse.MeetingPointsInfo;
import com.pk.gov.pitb.lwmc.model.syncResponse.ShiftsInfo;
import com.pk.gov.pitb.lwmc.utility.PreferenceHelper;

import java.util.ArrayList;

import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

/** The drawer's sync, logout and user info. */
public class DrawerTest extends AppTestBase {

    /**
     * Builds a check-in mark for user 1001, tied to the first synced meeting point and shift, with
     * empty JSON lists. It counts as unsent until setSubmitted(true) is saved, and that flag is
     * what the refusals check.
     */
    private static MarkedAttendance unsentMark() {
        MarkedAttendance mark = new MarkedAttendance("1001", new ArrayList<>(), "31.48,74.32",
                SugarRecord.first(MeetingPointsInfo.class), SugarRecord.first(ShiftsInfo.class), "check_in",
                "[]", "2026-12-12 09:00:00", null, null, "[]");
        mark.save();
        return mark;
    }

    @Test
    public void manualSyncWaitsForUnsentMarksThenRestartsSplash() {
        MainActivity main = loginAndSync();
        MarkedAttendance mark = unsentMark();
        drawerItem(main, R.id.nav_sync);
        assertEquals("Please submit unsent data before sync", ShadowToast.getTextOfLatestToast());
        // A refused sync leaves the activity running.
        assertFalse(main.isFinishing());

        mark.setSubmitted(true);
        mark.save();
        drawerItem(main, R.id.nav_sync);
        // A sync restarts SplashActivity, finishes the current screen and blanks the stored sync
        // date. The user stays logged in.
        assertEquals(SplashActivity.class.getName(), shadowOf(main).getNextStartedActivity().getComponent().getClassName());
        assertTrue(main.isFinishing());
        assertEquals("", PreferenceHelper.getString(app, "last_sync_date"));
        assertTrue(AppContext.getInstance().loggedIn);
    }

    @Test
    public void logoutEndsTheSessionAndItsToken() {
        MainActivity main = loginAndSync();
        String token = AppContext.getInstance().sessionStore.getAccessToken();
        drawerItem(main, R.id.nav_logout);
        assertEquals("Are you sure you want to logout?", dialogText());
        // button1 is the dialog's positive button.
        press(android.R.id.button1);
        Intent login = nextStarted(main);
        assertEquals(ActivityLogin.class.getName(), login.getComponent().getClassName());
        // NEW_TASK with CLEAR_TASK drops the old screens, so back cannot return to the drawer.
        assertEquals(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK, login.getFlags());
        assertFalse(AppContext.getInstance().sessionStore.isLoggedIn());

        // Putting the logged-in flag and the old token back locally is not enough: a fresh launch
        // still lands on login.
        SessionStore session = AppContext.getInstance().sessionStore;
        session.setLoggedIn(true);
        session.setApiToken(token);
        assertEquals(ActivityLogin.class.getName(), nextStarted(launch()).getComponent().getClassName());
    }

    @Test
    public void logoutIsRefusedWithUnsentMarksAndNeedsTheNetwork() {
        MainActivity main = loginAndSync();
        MarkedAttendance mark = unsentMark();
        drawerItem(main, R.id.nav_logout);
        assertEquals("Please submit unsent data before logout", ShadowToast.getTextOfLatestToast());

        mark.setSubmitted(true);
        mark.save();
        // A null active network means no connection. Confirming logout then shows the No Internet
        // alert, and the session survives.
        shadowOf(app.getSystemService(ConnectivityManager.class)).setActiveNetworkInfo(null);
        drawerItem(main, R.id.nav_logout);
        press(android.R.id.button1);
        assertEquals("No Internet", dialogTitle());
        assertTrue(AppContext.getInstance().sessionStore.isLoggedIn());
    }

    @Test
    public void userInfoShowsTheSyncedUser() {
        MainActivity main = loginAndSync();
        drawerItem(main, R.id.nav_info);
        BottomSheetDialog sheet = (BottomSheetDialog) ShadowDialog.getLatestDialog();
        assertTrue(sheet.isShowing());
        // The sheet shows the synced user's name, CNIC and union council, and its cross button
        // dismisses it.
        assertEquals("Ahmed Raza", ((TextView) sheet.findViewById(R.id.name)).getText().toString());
        assertEquals("35202-1234567-1", ((TextView) sheet.findViewById(R.id.cnic)).getText().toString());
        assertEquals("UC-120", ((TextView) sheet.findViewById(R.id.uc_name)).getText().toString());
        sheet.findViewById(R.id.iv_cross).performClick();
        assertFalse(sheet.isShowing());
    }
}

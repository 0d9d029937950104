/*
 * Robolectric tests of the sync that the splash screen runs after login, against the LwmcServer
 * stub. logIn goes through the login screen and takes the splash intent it opens. Each test then
 * launches the splash itself and checks several results: the next screen, the Sugar tables and
 * SessionStore values, and the dialog shown when the stub refuses the call or is stopped.
 */
package com.pk.gov.pitb.lwmc;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.content.Intent;

import com.google.gson.Gson;
import com.orm.SugarRecord;
import com.pk.gov.pitb.lwmc.activity.ActivityLogin;
import com.pk.gov.pitb.lwmc.activity.MainActivity;
import com.pk.gov.pitb.lwmc.activity.SplashActivity;
import com.pk.gov.pitb.lwmc.helper.AppContext;
import com.pk.gov.pitb.lwmc.helper.SessionStore;
import com.pk.gov.pitb.lwmc.model.syncResponse.MeetingPointsInfo;
import com.pk.gov.pitb.lwmc.model.syncResponse.ShiftsInfo;
import com.pk.gov.pitb.lwmc.model.syncResponse.UserInfo;
import com.pk.gov.pitb.lwmc.model.syncResponse.Worker;
import com.pk.gov.pitb.lwmc.utility.ApiSecrets;
import com.pk.gov.pitb.lwmc.utility.AppUtils;
import com.pk.gov.pitb.lwmc.utility.PreferenceHelper;

import org.junit.Test;

import stub.LwmcServer;

public class SyncTest extends AppTestBase {

    /** Logs in; the splash that login reopens is then launched by each test. */
    private static void logIn() {
        nextStarted(typeLogin(CNIC, PASSWORD));
    }

    @Test
    public void syncReplacesOldRowsKeepsSessionValuesAndOpensMain() {
        // A worker saved before sync must be gone afterwards, so sync replaces the Worker table
        // rather than adding to it; the counts that follow come from the stub's data for user
        // 1001.
        Worker old = new Worker();
        old.setEmployeeId("9999");
        old.save();
        logIn();
        Intent main = nextStarted(launch());

        assertEquals(MainActivity.class.getName(), main.getComponent().getClassName());
        assertEquals(0, Worker.find(Worker.class, "employee_id = ?", "9999").size());
        assertEquals(10, SugarRecord.count(Worker.class));
        assertEquals(2, SugarRecord.count(MeetingPointsInfo.class));
        assertEquals(2, SugarRecord.count(ShiftsInfo.class));
        SessionStore session = AppContext.getInstance().sessionStore;
        assertEquals("1001", new Gson().fromJson(session.getUserInfoJson(), UserInfo.class).getEmployeeId());
        assertTrue(session.isMeetingPointRequired());
        assertEquals("0.5", session.getAllowedRange());
        assertEquals(AppUtils.getCurrentDate(), PreferenceHelper.getString(app, "last_sync_date"));
    }

    @Test
    public void endedTokenLogsOut() {
        // The session is set up with a token the stub never issued, so sync gets code 600, and the
        // app logs out and opens the login screen.
        AppContext.getInstance().sessionStore.setLoggedIn(true);
        AppContext.getInstance().sessionStore.setUserId("1001");
        AppContext.getInstance().sessionStore.setApiToken("ended-token");
        Intent next = nextStarted(launch());
        assertEquals(ActivityLogin.class.getName(), next.getComponent().getClassName());
        assertFalse(AppContext.getInstance().sessionStore.isLoggedIn());
    }

    @Test
    public void badRequestKeyIsRefusedAndTheAlertClosesTheApp() {
        // ApiSecrets.apiKey is a static field, so it is restored in finally. It is changed only
        // after login, so login succeeds and the sync call is the one refused as Invalid request
        // key.
        String apiKey = ApiSecrets.apiKey;
        try {
            logIn();
            ApiSecrets.apiKey = "not-the-key";
            SplashActivity syncing = launch();
            waitFor(() -> "Error".equals(dialogTitle()));
            assertEquals("Invalid request key", dialogText());
            // button1 is the alert's positive button; pressing it finishes the splash, and
            // last_sync_date stays empty because no sync succeeded.
            press(android.R.id.button1);
            assertTrue(syncing.isFinishing());
            assertEquals("", PreferenceHelper.getString(app, "last_sync_date"));
        } finally {
            ApiSecrets.apiKey = apiKey;
        }
    }

    @Test
    public void unreachableServerShowsTheInternetHint() {
        logIn();
        LwmcServer.stop();
        try {
            launch();
            waitFor(AppTestBase::dialogShowing);
            assertEquals("Please check your internet connection", dialogText());
        } finally {
            LwmcServer.start();
        }
    }
}

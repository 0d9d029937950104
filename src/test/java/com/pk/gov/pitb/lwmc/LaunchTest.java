/*
 * Drives SplashActivity through launch. It covers the runtime permission request with its grant or
 * denial, and, for a logged-in user, the choice between login, main and a no-network alert.
 * Permission results are fed in by calling onRequestPermissionsResult directly with request code
 * 123, the code the splash asked with.
 */
package com.pk.gov.pitb.lwmc;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.pm.PackageManager;
import android.os.Looper;

import com.orm.SugarRecord;
import com.pk.gov.pitb.lwmc.activity.ActivityLogin;
import com.pk.gov.pitb.lwmc.activity.MainActivity;
import com.pk.gov.pitb.lwmc.activity.SplashActivity;
import com.pk.gov.pitb.lwmc.helper.AppContext;
import com.pk.gov.pitb.lwmc.model.syncResponse.Worker;
import com.pk.gov.pitb.lwmc.utility.AppUtils;
import com.pk.gov.pitb.lwmc.utility.PreferenceHelper;

import org.junit.Test;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowToast;

public class LaunchTest extends AppTestBase {

    @Test
    public void launchAsksForPermissionsThenOpensLogin() {
        // Denying the base PERMISSIONS list makes the splash request them.
        shadowOf(app).denyPermissions(PERMISSIONS);
        SplashActivity splash = launch();
        ShadowActivity.PermissionsRequest request = shadowOf(splash).getLastRequestedPermission();
        assertEquals(123, request.requestCode);

        // Clearing earlier starts ensures the activity read after the grant comes from the grant
        // itself.
        shadowOf(splash).clearNextStartedActivities();
        shadowOf(app).grantPermissions(request.requestedPermissions);
        // A fresh int array holds zeros, which equal PackageManager.PERMISSION_GRANTED.
        int[] granted = new int[request.requestedPermissions.length];
        splash.onRequestPermissionsResult(123, request.requestedPermissions, granted);
        assertEquals(ActivityLogin.class.getName(), nextStarted(splash).getComponent().getClassName());
        // Running the main looper's pending work proves nothing posted starts a second screen.
        shadowOf(Looper.getMainLooper()).idle();
        assertNull("one grant opens one screen", shadowOf(splash).peekNextStartedActivity());
    }

    @Test
    public void deniedPermissionsShowRationaleOrClose() {
        shadowOf(app).denyPermissions(PERMISSIONS);
        SplashActivity splash = launch();
        String[] asked = shadowOf(splash).getLastRequestedPermission().requestedPermissions;
        int[] denied = new int[asked.length];
        java.util.Arrays.fill(denied, PackageManager.PERMISSION_DENIED);
        // With rationale allowed, denial shows the ask-again dialog and the splash stays open. On
        // a fresh launch without rationale, the same denial toasts and finishes.
        for (String permission : asked) {
            shadowOf(app.getPackageManager()).setShouldShowRequestPermissionRationale(permission, true);
        }
        splash.onRequestPermissionsResult(123, asked, denied);
        assertEquals(app.getString(R.string.rationale_ask_again), dialogText());
        assertTrue(!splash.isFinishing());

        SplashActivity again = launch();
        for (String permission : asked) {
            shadowOf(app.getPackageManager()).setShouldShowRequestPermissionRationale(permission, false);
        }
        again.onRequestPermissionsResult(123, asked, denied);
        assertEquals(app.getString(R.string.settings_permission_error), ShadowToast.getTextOfLatestToast());
        assertTrue(again.isFinishing());
    }

    @Test
    public void syncedTodayOpensMainOfflineOrSaysNoInternet() {
        AppContext.getInstance().sessionStore.setLoggedIn(true);
        // Storing today's date as the last sync marks sync as done today. With no Worker rows the
        // splash shows No Internet and starts nothing.
        PreferenceHelper.putString(app, AppUtils.getCurrentDate(), "last_sync_date");
        SplashActivity noWorkers = launch();
        assertEquals("No Internet", dialogTitle());
        assertTrue(shadowOf(noWorkers).peekNextStartedActivity() == null);

        // One empty saved Worker is enough to open main, and the launch leaves the Worker table at
        // that single row.
        new Worker().save();
        SplashActivity withWorkers = launch();
        assertEquals(MainActivity.class.getName(), nextStarted(withWorkers).getComponent().getClassName());
        assertEquals(1, SugarRecord.count(Worker.class));
    }
}

package com.pk.gov.pitb.lwmc;

import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.os.Looper;
import android.provider.Settings;
import android.widget.EditText;

import com.pk.gov.pitb.lwmc.activity.ActivityLogin;
import com.pk.gov.pitb.lwmc.activity.MainActivity;
import com.pk.gov.pitb.lwmc.activity.SplashActivity;
import com.pk.gov.pitb.lwmc.helper.AppContext;
import com.pk.gov.pitb.lwmc.utility.PreferenceHelper;

import java.time.Duration;
import java.util.function.BooleanSupplier;

import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import stub.LwmcServer;

/**
 * Starts the stand-in server, gives the app a fresh session, and drives screens as a user and
 * Android do. Every test class shares this one Robolectric sandbox (no per-class @Config).
 */
@RunWith(RobolectricTestRunner.class)
public abstract class AppTestBase {

    static final String CNIC = "35202-1234567-1";
    static final String PASSWORD = "secret123";
    static final String[] PERMISSIONS = {"android.permission.CAMERA", "android.permission.READ_MEDIA_IMAGES",
            "android.permission.READ_MEDIA_VIDEO", "android.permission.READ_MEDIA_AUDIO",
            "android.permission.READ_PHONE_STATE", "android.permission.POST_NOTIFICATIONS",
            "android.permission.ACCESS_COARSE_LOCATION", "android.permission.ACCESS_FINE_LOCATION"};

    Application app;

    @Before
    public void freshApp() {
        LwmcServer.start();
        app = RuntimeEnvironment.getApplication();
        PreferenceHelper.resetPreferences(app);
        AppContext.getInstance().loggedIn = false;
        shadowOf(app).grantPermissions(PERMISSIONS);
        Settings.Global.putInt(app.getContentResolver(), Settings.Global.AUTO_TIME, 1);
        Settings.Global.putInt(app.getContentResolver(), Settings.Global.AUTO_TIME_ZONE, 1);
    }

    /** Runs the main looper until the condition holds, while the server and background work answer. */
    static void waitFor(BooleanSupplier condition) {
        long end = System.currentTimeMillis() + 15000;
        while (!condition.getAsBoolean()) {
            if (System.currentTimeMillis() > end) {
                fail("timed out waiting");
            }
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(20));
            try {
                Thread.sleep(5);
            } catch (InterruptedException e) {
                throw new AssertionError(e);
            }
        }
    }

    /** Waits for the activity to start another one and returns that intent. */
    static Intent nextStarted(Activity activity) {
        waitFor(() -> shadowOf(activity).peekNextStartedActivity() != null);
        return shadowOf(activity).getNextStartedActivity();
    }

    static <T extends Activity> T start(Class<T> type, Intent intent) {
        assertNotNull(intent);
        return Robolectric.buildActivity(type, intent.setClass(RuntimeEnvironment.getApplication(), type)).setup().get();
    }

    /** The launcher activity, after its splash animation. */
    static SplashActivity launch() {
        SplashActivity splash = Robolectric.buildActivity(SplashActivity.class).setup().get();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(2100));
        return splash;
    }

    static ActivityLogin typeLogin(String cnic, String password) {
        ActivityLogin login = Robolectric.buildActivity(ActivityLogin.class).setup().get();
        ((EditText) login.findViewById(R.id.et_cnic)).setText(cnic);
        ((EditText) login.findViewById(R.id.et_password)).setText(password);
        login.findViewById(R.id.tv_sign_in).performClick();
        return login;
    }

    /** Logs in with the stand-in's supervisor, syncs through the splash and opens the main screen. */
    static MainActivity loginAndSync() {
        Intent splash = nextStarted(typeLogin(CNIC, PASSWORD));
        return start(MainActivity.class, nextStarted(start(SplashActivity.class, splash)));
    }
}

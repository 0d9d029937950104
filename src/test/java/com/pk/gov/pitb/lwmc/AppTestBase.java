package com.pk.gov.pitb.lwmc;

import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.app.Dialog;
import android.content.Intent;
import android.location.Location;
import android.location.LocationManager;
import android.net.Uri;
import android.os.Looper;
import android.provider.MediaStore;
import android.provider.Settings;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RadioGroup;
import android.widget.TextView;

import androidx.core.content.FileProvider;
import androidx.core.view.GravityCompat;
import androidx.drawerlayout.widget.DrawerLayout;
import androidx.fragment.app.Fragment;

import com.afollestad.materialdialogs.MaterialDialog;
import com.google.android.material.navigation.NavigationView;

import com.pk.gov.pitb.lwmc.activity.ActivityLogin;
import com.pk.gov.pitb.lwmc.activity.MainActivity;
import com.pk.gov.pitb.lwmc.activity.SplashActivity;
import com.pk.gov.pitb.lwmc.attendance.AttendanceFragment;
import com.pk.gov.pitb.lwmc.attendance.CheckInFragment;
import com.pk.gov.pitb.lwmc.helper.AppContext;
import com.pk.gov.pitb.lwmc.utility.PreferenceHelper;

import java.io.IOException;
import java.io.OutputStream;
import java.lang.reflect.Field;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.time.Duration;
import java.util.Map;
import java.util.function.BooleanSupplier;

import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;

import stub.LwmcServer;

/**
 * Starts the stand-in server, gives the app a fresh session, and drives screens as a user and
 * Android do. Every test class shares this one Robolectric sandbox (no per-class @Config).
 */
@RunWith(RobolectricTestRunner.class)
public abstract class AppTestBase {

    /**
     * Already in #####-#######-#, so the CNIC watcher leaves it as typed.
     */
    static final String CNIC = "35202-1234567-1";
    static final String PASSWORD = "secret123";
    /**
     * Granted up front so no test stops at a permission prompt.
     */
    static final String[] PERMISSIONS = {"android.permission.CAMERA", "android.permission.READ_MEDIA_IMAGES",
            "android.permission.READ_MEDIA_VIDEO", "android.permission.READ_MEDIA_AUDIO",
            "android.permission.READ_PHONE_STATE", "android.permission.POST_NOTIFICATIONS",
            "android.permission.ACCESS_COARSE_LOCATION", "android.permission.ACCESS_FINE_LOCATION"};

    Application app;

    @Before
    public void freshApp() throws ReflectiveOperationException {
        // Runs before every test.
        LwmcServer.start();
        app = RuntimeEnvironment.getApplication();
        // FileProvider keeps each authority's roots in a static cache, which outlives this test's
        // external storage folder in the shared sandbox: clear it so each test resolves its own.
        Field roots = FileProvider.class.getDeclaredField("sCache");
        roots.setAccessible(true);
        ((Map<?, ?>) roots.get(null)).clear();
        // Every test starts logged out, with no stored session or sync date.
        PreferenceHelper.resetPreferences(app);
        // AppContext's instance is static, so this flag outlives a test in the shared sandbox.
        AppContext.getInstance().loggedIn = false;
        shadowOf(app).grantPermissions(PERMISSIONS);
        // Automatic time and time zone are set on, as on a phone with network time.
        Settings.Global.putInt(app.getContentResolver(), Settings.Global.AUTO_TIME, 1);
        Settings.Global.putInt(app.getContentResolver(), Settings.Global.AUTO_TIME_ZONE, 1);
    }

    /** Runs the main looper until the condition holds, while the server and background work answer. */
    static void waitFor(BooleanSupplier condition) {
        // 15 s of real time; each turn advances the looper 20 ms.
        long end = System.currentTimeMillis() + 15000;
        while (!condition.getAsBoolean()) {
            if (System.currentTimeMillis() > end) {
                fail("timed out waiting");
            }
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(20));
            try {
                // A real sleep, so the server and background threads get to work.
                Thread.sleep(5);
            } catch (InterruptedException e) {
                throw new AssertionError(e);
            }
        }
    }

    /** Waits for the activity to start another one and returns that intent. */
    static Intent nextStarted(Activity activity) {
        // Peek first so waiting does not consume the intent; get then removes it.
        waitFor(() -> shadowOf(activity).peekNextStartedActivity() != null);
        return shadowOf(activity).getNextStartedActivity();
    }

    static <T extends Activity> T start(Class<T> type, Intent intent) {
        assertNotNull(intent);
        // setClass forces the given class whatever the intent named; setup runs the activity up to
        // resumed and visible.
        return Robolectric.buildActivity(type, intent.setClass(RuntimeEnvironment.getApplication(), type)).setup().get();
    }

    /** The launcher activity, after its splash animation. */
    static SplashActivity launch() {
        SplashActivity splash = Robolectric.buildActivity(SplashActivity.class).setup().get();
        // 2.1 s of looper time, so the splash's delayed work runs.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(2100));
        return splash;
    }

    static boolean dialogShowing() {
        return ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().isShowing();
    }

    /** The title of the AlertDialog on screen (the framework's or AppCompat's). */
    static String dialogTitle() {
        Dialog dialog = ShadowDialog.getLatestDialog();
        if (dialog == null) {
            return null;
        }
        if (dialog instanceof android.app.AlertDialog) {
            // The framework's AlertDialog keeps its title in the shadow; an AppCompat one shows it
            // in alertTitle.
            return String.valueOf(shadowOf((android.app.AlertDialog) dialog).getTitle());
        }
        TextView title = dialog.findViewById(androidx.appcompat.R.id.alertTitle);
        // Null when the dialog has no title view.
        return title == null ? null : title.getText().toString();
    }

    /** The message of the dialog on screen: an AlertDialog's or a MaterialDialog's. */
    static String dialogText() {
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertTrue("a dialog shows", dialog != null && dialog.isShowing());
        if (dialog instanceof MaterialDialog) {
            // A MaterialDialog keeps its message in its own content view, not
            // android.R.id.message.
            return ((MaterialDialog) dialog).getContentView().getText().toString();
        }
        return ((TextView) dialog.findViewById(android.R.id.message)).getText().toString();
    }

    /** Presses a button (android.R.id.button1 is the positive one) of the AlertDialog on screen. */
    static void press(int button) {
        // Needs a dialog on screen; idle runs whatever the click posts.
        ShadowDialog.getLatestDialog().findViewById(button).performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    static ActivityLogin typeLogin(String cnic, String password) {
        ActivityLogin login = Robolectric.buildActivity(ActivityLogin.class).setup().get();
        ((EditText) login.findViewById(R.id.et_cnic)).setText(cnic);
        ((EditText) login.findViewById(R.id.et_password)).setText(password);
        // Returns at once; the login call finishes later, so callers wait on its result.
        login.findViewById(R.id.tv_sign_in).performClick();
        return login;
    }

    static Fragment fragment(MainActivity main, String tag) {
        // Idle first, so pending fragment transactions commit before the lookup.
        shadowOf(Looper.getMainLooper()).idle();
        return main.getSupportFragmentManager().findFragmentByTag(tag);
    }

    /** Opens the check-in list from the home screen if it isn't open, and picks a meeting point. */
    static CheckInFragment pickMeetingPoint(MainActivity main, int position) {
        if (fragment(main, "list") == null) {
            main.findViewById(R.id.rl_checkin).performClick();
        }
        CheckInFragment list = (CheckInFragment) fragment(main, "list");
        // The picker is the second child of the block's first row; its list opens in a dialog
        // whose content's second child is the ListView.
        LinearLayout pickerBlock = (LinearLayout) ((LinearLayout) main.findViewById(R.id.ll_sp_meeting_info)).getChildAt(0);
        pickerBlock.getChildAt(1).performClick();
        ViewGroup popup = (ViewGroup) ((ViewGroup) ShadowDialog.getLatestDialog().findViewById(android.R.id.content)).getChildAt(0);
        ListView points = (ListView) popup.getChildAt(1);
        // performItemClick needs the row view, so it is built here from the adapter.
        points.performItemClick(points.getAdapter().getView(position, null, points), position, position);
        return list;
    }

    /** Picks the first meeting point (Model Town, shift 21) and opens its marking screen. */
    static AttendanceFragment openMarking(MainActivity main) {
        pickMeetingPoint(main, 0);
        main.findViewById(R.id.btn_new).performClick();
        return (AttendanceFragment) fragment(main, "attendance");
    }

    /**
     * The camera app's part: writes a picture through the content resolver at the URI the app
     * handed it, returns OK, and gives that URI back.
     */
    static Uri takePhoto(MainActivity main) throws IOException {
        main.findViewById(R.id.ll_takepic).performClick();
        // Takes the capture intent the app started; no camera app runs.
        ShadowActivity.IntentForResult camera = shadowOf(main).getNextStartedActivityForResult();
        Uri output = camera.intent.getParcelableExtra(MediaStore.EXTRA_OUTPUT);
        // Written through the content resolver, so the FileProvider URI resolves to the app's own
        // file, as a camera would.
        try (OutputStream picture = main.getContentResolver().openOutputStream(output)) {
            Files.copy(Paths.get("src/main/res/drawable/ic_action_profile.png"), picture);
        }
        // An empty result intent, since the app reads the photo from its own path.
        shadowOf(main).receiveResult(camera.intent, Activity.RESULT_OK, new Intent());
        return output;
    }

    /** The phone's location fix, from the network provider; null turns location off. */
    static void placePhoneAt(Location location) {
        LocationManager manager = RuntimeEnvironment.getApplication().getSystemService(LocationManager.class);
        // Both providers switch together, so null turns all location off.
        shadowOf(manager).setProviderEnabled(LocationManager.GPS_PROVIDER, location != null);
        shadowOf(manager).setProviderEnabled(LocationManager.NETWORK_PROVIDER, location != null);
        // Only the network provider gets a fix; GPS has none.
        shadowOf(manager).setLastKnownLocation(LocationManager.NETWORK_PROVIDER, location);
    }

    static Location at(double latitude, double longitude) {
        Location location = new Location(LocationManager.NETWORK_PROVIDER);
        location.setLatitude(latitude);
        location.setLongitude(longitude);
        return location;
    }

    /** Marks a worker row present (first button) or absent. */
    static void mark(MainActivity main, int row, boolean present) {
        LinearLayout rows = main.findViewById(R.id.ll_employee);
        RadioGroup group = rows.getChildAt(row).findViewById(R.id.radio_group_attendance);
        // Button 0 is present, button 1 absent.
        group.getChildAt(present ? 0 : 1).performClick();
    }

    /** Taps Save and answers Yes to the confirmation. */
    static void saveAndConfirm(MainActivity main) {
        main.findViewById(R.id.btn_save).performClick();
        // button1 is the dialog's positive button, the Yes.
        press(android.R.id.button1);
    }

    /** Marks the supervisor present at Model Town, standing at the meeting point. */
    static void markSupervisorPresent(MainActivity main) throws IOException {
        openMarking(main);
        takePhoto(main);
        mark(main, 0, true);
        placePhoneAt(at(31.4805, 74.3239));
        saveAndConfirm(main);
    }

    /** Opens the drawer and taps one of its items. */
    static void drawerItem(MainActivity main, int item) {
        ((DrawerLayout) main.findViewById(R.id.drawer_layout)).openDrawer(GravityCompat.START, false);
        ((NavigationView) main.findViewById(R.id.nav_view)).getMenu().performIdentifierAction(item, 0);
        // Idle runs the work the menu item posts.
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Logs in with the stand-in's supervisor, syncs through the splash and opens the main screen. */
    static MainActivity loginAndSync() {
        // Login starts the splash, and the splash syncs and starts main; each intent is caught and
        // started by hand, as Android would.
        Intent splash = nextStarted(typeLogin(CNIC, PASSWORD));
        return start(MainActivity.class, nextStarted(start(SplashActivity.class, splash)));
    }
}

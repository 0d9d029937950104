package com.pk.gov.pitb.lwmc;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.app.Dialog;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;

import stub.LwmcServer;

/**
 * The README's start command: starts the stand-in server, then does the Android host's part for
 * the app in Robolectric. It creates the manifest's launcher activity, grants the permissions a
 * user grants at the prompt, runs the main looper, starts each activity the app asks for and
 * prints which screen shows. Given -Dcnic and -Dpassword, it types them on the login screen and
 * taps Sign In, as a user would.
 */
@RunWith(RobolectricTestRunner.class)
public class AppLauncher {

    @Test
    public void launch() throws Exception {
        // Started first so the first screen's calls find the server.
        LwmcServer.start();
        Application app = RuntimeEnvironment.getApplication();
        // The manifest's launcher activity, as the home screen would open it.
        Intent intent = app.getPackageManager().getLaunchIntentForPackage(app.getPackageName());
        String cnic = System.getProperty("cnic");
        boolean typed = false;
        Activity screen = null;
        // Each pass runs one screen until it starts another activity of the app; the loop ends
        // when a screen starts none.
        while (intent != null) {
            screen = Robolectric.buildActivity(Class.forName(intent.getComponent().getClassName())
                    .asSubclass(Activity.class), intent).setup().get();
            intent = null;
            // At most 3000 steps of 20 ms looper time, i.e. 60 s, plus a 2 ms real sleep each, so
            // the server and worker threads can answer.
            for (int step = 0; step < 3000 && intent == null; step++) {
                shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(20));
                Thread.sleep(2);
                grantAskedPermissions(app, screen);
                intent = lastStarted(screen);
                // Types once at step 50, one second of looper time in, and only on a screen that
                // has the Sign In button; clearing cnic keeps it from typing again.
                if (intent == null && cnic != null && screen.findViewById(R.id.tv_sign_in) != null && step == 50) {
                    System.out.println("LWMC launcher: typing CNIC " + cnic + " and tapping Sign In");
                    ((EditText) screen.findViewById(R.id.et_cnic)).setText(cnic);
                    ((EditText) screen.findViewById(R.id.et_password)).setText(System.getProperty("password", ""));
                    screen.findViewById(R.id.tv_sign_in).performClick();
                    cnic = null;
                    typed = true;
                }
                // Stops early only after step 50 and once nothing is left to type, so the typing
                // step always gets its turn.
                if (intent == null && step > 50 && cnic == null && quiet(screen, typed)) {
                    break;
                }
            }
            // Shows the visible texts of the screen that ended the pass.
            System.out.println("LWMC launcher: screen " + screen.getClass().getSimpleName() + ": " + texts(screen.getWindow().getDecorView()));
        }
        // A dialog still open at the end is printed too.
        Dialog dialog = ShadowDialog.getLatestDialog();
        if (dialog != null && dialog.isShowing()) {
            System.out.println("LWMC launcher: dialog: " + texts(dialog.getWindow().getDecorView()));
        }
    }

    private static void grantAskedPermissions(Application app, Activity screen) {
        ShadowActivity.PermissionsRequest request = shadowOf(screen).getLastRequestedPermission();
        // Only the first asked permission is checked; if it is already held, the request counts as
        // answered.
        if (request != null && screen.checkSelfPermission(request.requestedPermissions[0]) != PackageManager.PERMISSION_GRANTED) {
            System.out.println("LWMC launcher: granting " + String.join(", ", request.requestedPermissions));
            shadowOf(app).grantPermissions(request.requestedPermissions);
            // An all-zero result array means PERMISSION_GRANTED for each, as if the user allowed
            // them all.
            screen.onRequestPermissionsResult(request.requestCode, request.requestedPermissions,
                    new int[request.requestedPermissions.length]);
        }
    }

    /** The last of the app's activities the screen started: the one that ends up on top. */
    private static Intent lastStarted(Activity screen) {
        Intent last = null;
        // Drains the whole queue; activities of other packages, such as the camera, are skipped.
        for (Intent next = shadowOf(screen).getNextStartedActivity(); next != null; next = shadowOf(screen).getNextStartedActivity()) {
            if (next.getComponent() != null && next.getComponent().getPackageName().equals(screen.getPackageName())) {
                last = next;
            }
        }
        return last;
    }

    /**
     * True once the screen waits for the user: a dialog other than a progress dialog shows, the
     * screen is closing, or it is the login screen with nothing typed.
     */
    private static boolean quiet(Activity screen, boolean typed) {
        // A progress dialog shows while a call runs, so it does not count as waiting.
        Dialog dialog = ShadowDialog.getLatestDialog();
        return (dialog != null && dialog.isShowing() && !(dialog instanceof android.app.ProgressDialog))
                || screen.isFinishing() || (!typed && screen.findViewById(R.id.tv_sign_in) != null);
    }

    private static String texts(View view) {
        List<String> texts = new ArrayList<>();
        collect(view, texts);
        return String.join(" | ", texts);
    }

    private static void collect(View view, List<String> texts) {
        // Hidden views and everything under them are skipped.
        if (view.getVisibility() != View.VISIBLE) {
            return;
        }
        // Empty texts are skipped.
        if (view instanceof TextView && ((TextView) view).getText().length() > 0) {
            texts.add(((TextView) view).getText().toString());
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                collect(((ViewGroup) view).getChildAt(i), texts);
            }
        }
    }
}

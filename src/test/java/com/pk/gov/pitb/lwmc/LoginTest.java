/*
 * Tests ActivityLogin's form: CNIC formatting and validation, the password eye toggle, and the
 * outcomes of sending (success, refusal, old version, no network). typeLogin and waitFor are
 * inherited helpers. The refusal tests wait until the progress dialog closes before reading the
 * alert the answer produces.
 */
package com.pk.gov.pitb.lwmc;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.net.ConnectivityManager;
import android.text.method.PasswordTransformationMethod;
import android.widget.EditText;

import com.pk.gov.pitb.lwmc.activity.ActivityLogin;
import com.pk.gov.pitb.lwmc.activity.SplashActivity;
import com.pk.gov.pitb.lwmc.helper.SessionStore;
import com.pk.gov.pitb.lwmc.helper.AppContext;

import org.junit.Test;
import org.robolectric.Robolectric;

public class LoginTest extends AppTestBase {

    @Test
    public void loginStoresSessionAndReopensSplash() {
        ActivityLogin login = Robolectric.buildActivity(ActivityLogin.class).setup().get();
        EditText cnic = login.findViewById(R.id.et_cnic);
        // Thirteen raw digits are reformatted into the dashed CNIC form as they are typed.
        cnic.setText("3520212345671");
        assertEquals(CNIC, cnic.getText().toString());
        ((EditText) login.findViewById(R.id.et_password)).setText(PASSWORD);
        login.findViewById(R.id.tv_sign_in).performClick();

        Intent splash = nextStarted(login);
        assertEquals(SplashActivity.class.getName(), splash.getComponent().getClassName());
        assertEquals(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK, splash.getFlags());
        SessionStore session = AppContext.getInstance().sessionStore;
        assertTrue(session.isLoggedIn());
        assertEquals("1001", session.getUserId());
        // The stored access token is 40 characters long.
        assertEquals(40, session.getAccessToken().length());
    }

    @Test
    public void cnicAndPasswordAreCheckedBeforeSending() {
        ActivityLogin login = typeLogin("", PASSWORD);
        assertEquals("Please enter cnic", ((EditText) login.findViewById(R.id.et_cnic)).getError());
        login = typeLogin("35202123", PASSWORD);
        // Partial input is dashed too, after the fifth digit, but fails the length check.
        assertEquals("35202-123", ((EditText) login.findViewById(R.id.et_cnic)).getText().toString());
        assertEquals("Please enter correct cnic", ((EditText) login.findViewById(R.id.et_cnic)).getError());
        // A five-character password is rejected with the same message as an empty one. A null
        // progressDialog means no request was started.
        login = typeLogin(CNIC, "12345");
        assertEquals("Please enter password", ((EditText) login.findViewById(R.id.et_password)).getError());
        assertNull(login.progressDialog);
    }

    @Test
    public void eyeShowsAndHidesThePassword() {
        ActivityLogin login = Robolectric.buildActivity(ActivityLogin.class).setup().get();
        EditText password = login.findViewById(R.id.et_password);
        // The first click removes the transformation so the text shows plainly; the second
        // restores the password mask.
        login.findViewById(R.id.iv_eye).performClick();
        assertNull(password.getTransformationMethod());
        login.findViewById(R.id.iv_eye).performClick();
        assertTrue(password.getTransformationMethod() instanceof PasswordTransformationMethod);
    }

    @Test
    public void serverRefusalsAreShown() {
        ActivityLogin login = typeLogin(CNIC, "wrong-password");
        waitFor(() -> !login.progressDialog.isShowing());
        assertEquals("Error", dialogTitle());
        assertEquals("Invalid CNIC or password", dialogText());
        assertFalse(AppContext.getInstance().sessionStore.isLoggedIn());

        // This CNIC is answered as an outdated app version, and login stays off.
        ActivityLogin outdated = typeLogin("35202-7654321-1", PASSWORD);
        waitFor(() -> !outdated.progressDialog.isShowing());
        assertEquals("You are using an old version. Please update to latest version.", dialogText());
        assertFalse(AppContext.getInstance().sessionStore.isLoggedIn());
    }

    @Test
    public void noNetworkAlertClosesLogin() {
        ConnectivityManager manager = (ConnectivityManager) app.getSystemService(ConnectivityManager.class);
        // With no active network, the No Internet alert appears before any progress dialog, and
        // its positive button closes login.
        shadowOf(manager).setActiveNetworkInfo(null);
        ActivityLogin login = typeLogin(CNIC, PASSWORD);
        assertEquals("No Internet", dialogTitle());
        assertNull(login.progressDialog);
        press(android.R.id.button1);
        assertTrue(login.isFinishing());
    }
}

/*
 * Login screen that collects a CNIC and a password, validates them, checks for a network, and
 * sends the login request through ApiService. A progress dialog stays up until the callback
 * answers. On a "success" status, the callback stores the logged-in flag, user id and API token in
 * the session store and restarts the app at SplashActivity in a cleared task. Other statuses show
 * an error dialog: code "701" uses AppContext's error dialog, and the rest use a DialogHelper
 * alert. onClick routes the eye icon to password masking and the sign-in button to validation
 * followed by login.
 */
package com.pk.gov.pitb.lwmc.activity;

import android.annotation.SuppressLint;
import android.annotation.TargetApi;
import android.app.Activity;
import android.app.ProgressDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.os.StrictMode;
import android.text.method.PasswordTransformationMethod;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.afollestad.materialdialogs.MaterialDialog;
import com.pk.gov.pitb.lwmc.R;
import com.pk.gov.pitb.lwmc.base.LWMCApplication;
import com.pk.gov.pitb.lwmc.base2.AbstractBase;
import com.pk.gov.pitb.lwmc.response.ApiResponse;
import com.pk.gov.pitb.lwmc.dialog.DialogHelper;
import com.pk.gov.pitb.lwmc.helper.AppContext;
import com.pk.gov.pitb.lwmc.model.loginResponse.LoginResponse;
import com.pk.gov.pitb.lwmc.api.ApiCallback;
import com.pk.gov.pitb.lwmc.api.ApiClient;
import com.pk.gov.pitb.lwmc.api.ApiHeaders;
import com.pk.gov.pitb.lwmc.api.ApiService;
import com.pk.gov.pitb.lwmc.api.ResponseListener;
import com.pk.gov.pitb.lwmc.utility.AppUtils;
import com.pk.gov.pitb.lwmc.utility.NetworkUtils;
import com.pk.gov.pitb.lwmc.watcher.CnicFormatWatcher;

public class ActivityLogin extends Activity implements View.OnClickListener {
    private EditText cnicField = null;
    private EditText passwordField = null;
    private ImageView eyeIcon = null;
    /**
     * Starts false, matching a masked password field. Each press of the eye icon flips it.
     */
    private boolean passwordVisible;
    private TextView signInButton = null;
    /**
     * Kept in fields so onDestroy can dismiss whichever dialogs were created.
     */
    public MaterialDialog alertDialog = null;
    public ProgressDialog progressDialog = null;
    private AbstractBase loginHelper = new AbstractBase() {
    };

    @TargetApi(9)
    @SuppressLint("NewApi")
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_login);

        // Replaces this thread's StrictMode policy with one that permits all operations, so
        // StrictMode flags nothing run on the main thread.
        StrictMode.ThreadPolicy policy = new StrictMode.ThreadPolicy.Builder()
                .permitAll().build();
        StrictMode.setThreadPolicy(policy);

        initViews();
    }

    private void dismissDialogs() {
        // Each dialog is created only on login or on an error, so either may still be null here.
        if (progressDialog != null) {
            progressDialog.dismiss();
        }

        if (alertDialog != null) {
            alertDialog.dismiss();
        }
    }

    private void initViews() {
        // AppContext is initialised before any click can start a login whose callback writes to
        // sessionStore.
        initAppSession();
        setTitle("");
        cnicField = findViewById(R.id.et_cnic);
        passwordField = findViewById(R.id.et_password);
        eyeIcon = findViewById(R.id.iv_eye);
        signInButton = findViewById(R.id.tv_sign_in);

        cnicField.addTextChangedListener(new CnicFormatWatcher(cnicField));
        signInButton.setOnClickListener(this);
        eyeIcon.setOnClickListener(this);

    }

    private void initAppSession() {
        AppContext.init(ActivityLogin.this);
    }

    public void login() {

        // The dialog cannot be cancelled, so it blocks the screen until onError or onSuccess
        // dismisses it.
        progressDialog = new ProgressDialog(ActivityLogin.this);
        progressDialog.setTitle("Signing in");
        progressDialog.setMessage("Please wait...");
        progressDialog.setCancelable(false);
        progressDialog.show();

        ApiService apiService = new ApiClient().getApiService();

        try {
            // The field text is sent as typed, without the trimming that validateInputs applies.
            apiService.login(cnicField.getText().toString(), passwordField.getText().toString(), "60", ApiHeaders.getRequestHeader()).enqueue(new ApiCallback<>(new ResponseListener() {
                @Override
                public void onError(ApiResponse response) {
                    // The progress dialog is dismissed only if it is still showing. The server
                    // message then appears in showMessageDialog.
                    if (progressDialog.isShowing()) {
                        progressDialog.dismiss();
                    }
                    showMessageDialog(response.getMessage());
                }

                @Override
                public void onSuccess(ApiResponse response) {
                    LoginResponse loginResponse = (LoginResponse) response;
                    progressDialog.dismiss();
                    if (response != null) {
                        if (response.getStatus().equals("success")) {
                            // If any link in the nested response data throws, the exception is
                            // printed and the activity stays open without navigating.
                            try {
                                AppContext.getInstance().sessionStore.setLoggedIn(true);
                                AppContext.getInstance().sessionStore.setUserId(loginResponse.getData().getLoginResponseData().getEmployeesInfo().getId());
                                AppContext.getInstance().sessionStore.setApiToken(loginResponse.getData().getLoginResponseData().getEmployeesInfo().getApiToken());
                                navigateToSplash();
                            }catch (Exception e){
                                e.printStackTrace();
                            }
                        } else {
                            if (response.getCode().equals("701")) {
                                AppContext.getInstance().showErrorDialog(ActivityLogin.this, response.getMessage());
                            } else {
                                // The OK button only closes the alert, leaving the user on the
                                // login form to try again.
                                DialogHelper.getInstance().showAlert(ActivityLogin.this, "Error", response.getMessage(), new DialogHelper.OkListener() {
                                    @Override
                                    public void onClick(DialogInterface dialog, int which) {
                                        dialog.dismiss();
                                    }
                                }, false);
                            }
                        }
                    }
                }
            }, 10000, this));
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Checks run in order, and the first failure marks and focuses its field and returns false.
     * The CNIC must be exactly 15 characters after trimming, so 14 or 16 fails with "correct
     * cnic". The trimmed password must have at least 6 characters, so "  abc  " (3 after trimming)
     * fails.
     */
    public boolean validateInputs() {
        if (cnicField.getText().toString().trim().length() == 0) {
            cnicField.setError("Please enter cnic");
            cnicField.requestFocus();
            return false;
        } else if (cnicField.getText().toString().trim().length() != 15) {
            cnicField.setError("Please enter correct cnic");
            cnicField.requestFocus();
            return false;
        } else if (passwordField.getText().toString().trim().length() < 6) {
            passwordField.setError("Please enter password");
            passwordField.requestFocus();
            return false;
        } else {
            return true;
        }
    }

    public void checkInternetAndLogin() {
        if (NetworkUtils.isNetworkAvailable(this)) {
            login();
        } else {

            // Pressing OK on the offline alert finishes the activity, closing the login screen
            // rather than returning to the form.
            DialogHelper.getInstance().showAlert(ActivityLogin.this, "No Internet", getResources().getString(R.string.error_no_internet_connection), new DialogHelper.OkListener() {
                @Override
                public void onClick(DialogInterface dialog, int which) {
                    finish();
                }
            }, false);
        }
    }

    /**
     * Toggles between masked (hide icon, PasswordTransformationMethod) and plain text (eye icon,
     * no transformation).
     */
    public void togglePasswordVisibility() {
        if (passwordVisible) {
            passwordVisible = false;
            eyeIcon.setImageDrawable(getDrawable(R.drawable.ic_eye_hide));
            passwordField.setTransformationMethod(new PasswordTransformationMethod());
        } else {
            eyeIcon.setImageDrawable(getDrawable(R.drawable.ic_eye));
            passwordVisible = true;
            passwordField.setTransformationMethod(null);
        }
        // Puts the cursor back at the end of the text after the transformation is swapped.
        passwordField.setSelection(passwordField.getText().length());
    }

    public void showMessageDialog(String message) {

        // Both buttons close the dialog through onAny, and the negative button also hides the
        // keyboard. The dialog is stored in alertDialog so onDestroy can close it.
        alertDialog = new MaterialDialog.Builder(this).content(message).cancelable(false)
                .positiveText(R.string.btn_ok)
                .negativeText(R.string.btn_cancel).negativeColor(LWMCApplication.getAppResources().getColor(R.color.app_header_bg)).positiveColor(LWMCApplication.getAppResources().getColor(R.color.app_header_bg))
                .callback(new MaterialDialog.ButtonCallback() {
                    @Override
                    public void onAny(MaterialDialog dialog) {

                        dialog.dismiss();

                    }

                    @Override
                    public void onNegative(MaterialDialog dialog) {

                        AppUtils.hideKeyboard(ActivityLogin.this);
                    }

                })
                .build();
        alertDialog.show();
    }



    public void navigateToSplash() {
        Intent i = new Intent(this, SplashActivity.class);
        // NEW_TASK with CLEAR_TASK empties the back stack, so Back from the splash screen does not
        // return to login.
        i.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK |
                Intent.FLAG_ACTIVITY_CLEAR_TASK);
        startActivity(i);
        finish();
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.iv_eye:
                togglePasswordVisibility();
                break;
            case R.id.tv_sign_in:
                // Login starts only when validation passes, and only then is the network checked.
                if (validateInputs()) {
                    checkInternetAndLogin();
                }
                break;
        }
    }

    @Override
    protected void onDestroy() {
        // Dialogs are dismissed before the activity is torn down so none of their windows outlive
        // it.
        dismissDialogs();
        super.onDestroy();
    }

    @Override
    protected void onResume() {
        super.onResume();
    }

    @Override
    protected void onStart() {
        super.onStart();
    }
}

/*
 * Drives the launch screen: a fade-in animation runs, then runtime permissions are checked, then
 * the stored session decides whether to open login, run a sync, or go straight to MainActivity.
 * Permission results arrive through EasyPermissions callbacks and the rationale dialog inherited
 * from BaseActivity, and returning from the settings page re-enters the same check. A sync request
 * is sent with this activity as its ResponseListener. A successful reply is written to Sugar ORM
 * tables on a background AsyncTask, then the sync day is recorded, and only then does MainActivity
 * start. onCreate must pick the permissions array before the animation ends, because the check
 * reads it then.
 */
package com.pk.gov.pitb.lwmc.activity;

import android.content.Intent;
import android.graphics.Color;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.Toast;

import com.google.android.gms.common.GooglePlayServicesNotAvailableException;
import com.google.android.gms.common.GooglePlayServicesRepairableException;
import com.google.android.gms.security.ProviderInstaller;
import com.google.gson.Gson;
import com.orm.SugarRecord;
import com.pk.gov.pitb.lwmc.R;
import com.pk.gov.pitb.lwmc.base.BaseActivity;
import com.pk.gov.pitb.lwmc.response.ApiResponse;
import com.pk.gov.pitb.lwmc.dialog.DialogHelper;
import com.pk.gov.pitb.lwmc.helper.AppContext;
import com.pk.gov.pitb.lwmc.helper.DataCleaner;
import com.pk.gov.pitb.lwmc.model.syncResponse.AppInfo;
import com.pk.gov.pitb.lwmc.model.syncResponse.SyncRequestData;
import com.pk.gov.pitb.lwmc.model.syncResponse.SyncResponse;
import com.pk.gov.pitb.lwmc.model.syncResponse.SyncResponseData;
import com.pk.gov.pitb.lwmc.model.syncResponse.UserInfo;
import com.pk.gov.pitb.lwmc.model.syncResponse.Worker;
import com.pk.gov.pitb.lwmc.api.ApiCallback;
import com.pk.gov.pitb.lwmc.api.ApiClient;
import com.pk.gov.pitb.lwmc.api.ApiHeaders;
import com.pk.gov.pitb.lwmc.api.ApiService;
import com.pk.gov.pitb.lwmc.api.ResponseListener;
import com.pk.gov.pitb.lwmc.utility.AppUtils;
import com.pk.gov.pitb.lwmc.utility.NetworkUtils;
import com.pk.gov.pitb.lwmc.utility.PreferenceHelper;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.List;
import java.util.Locale;

import net.bohush.geometricprogressview.GeometricProgressView;

import pub.devrel.easypermissions.AfterPermissionGranted;
import pub.devrel.easypermissions.EasyPermissions;

public class SplashActivity extends BaseActivity implements ResponseListener, EasyPermissions.PermissionCallbacks {
    /**
     * Permission set chosen in onCreate for devices below API 33 (TIRAMISU).
     */
    private static final String[] LEGACY_PERMISSIONS = {
            "android.permission.CAMERA",
            "android.permission.WRITE_EXTERNAL_STORAGE",
            "android.permission.READ_PHONE_STATE",
            "android.permission.ACCESS_COARSE_LOCATION",
            "android.permission.ACCESS_FINE_LOCATION"
    };
    /**
     * Set for API 33 and above, where media access is split into per-type READ_MEDIA permissions
     * and POST_NOTIFICATIONS became a runtime permission.
     */
    private static final String[] MODERN_PERMISSIONS = {
            "android.permission.CAMERA",
            "android.permission.READ_MEDIA_IMAGES",
            "android.permission.READ_MEDIA_VIDEO",
            "android.permission.READ_MEDIA_AUDIO",
            "android.permission.READ_PHONE_STATE",
            "android.permission.POST_NOTIFICATIONS",
            "android.permission.ACCESS_COARSE_LOCATION",
            "android.permission.ACCESS_FINE_LOCATION"
    };
    /**
     * Milliseconds, used as the animation length, so the permission check starts about two seconds
     * after launch.
     */
    private final int splashDelay = 2000;
    private final String tag = SplashActivity.class.getSimpleName();
    private GeometricProgressView progressView;
    /**
     * Refers to one of the two arrays above; it stays null until onCreate picks one by SDK level.
     */
    String[] permissions;

    /**
     * setLoadingVisible dereferences progressView, so this must run in onCreate before any sync
     * call can show or hide the loader.
     */
    private void initProgressView() {
        progressView = findViewById(R.id.progressView);
        progressView.setType(GeometricProgressView.TYPE.KITE);
        progressView.setNumberOfAngles(6);
        progressView.setColor(Color.parseColor("#ff0099cc"));
        progressView.setDuration(1111);
    }

    /**
     * Updates the Play Services security provider before leaving, and finishes afterwards so Back
     * from MainActivity does not return to the splash.
     */
    private void navigateToMain() {
        updateSecurityProvider();
        startActivity(new Intent(SplashActivity.this, MainActivity.class));
        finish();
    }

    /**
     * With no stored login it opens the login screen, and with no sync recorded today it forces a
     * network sync. When today's sync exists, a set loggedIn flag still triggers a sync; otherwise
     * stored Worker rows allow an offline move to MainActivity. With no workers, it shows a
     * non-cancelable alert whose button finishes the activity.
     */
    private void proceedAfterPermissions() {
        // AppContext has to be initialised here, before its sessionStore is read just below.
        AppContext.init(SplashActivity.this);

        if (AppContext.getInstance().sessionStore.isLoggedIn()) {
            if (hasSyncedToday()) {
                if (AppContext.getInstance().loggedIn) {
                    checkNetworkAndSync();
                } else if (SugarRecord.listAll(Worker.class).size() > 0) {
                    navigateToMain();
                } else {
                    DialogHelper.getInstance().showAlert(SplashActivity.this, "No Internet",
                            getResources().getString(R.string.error_no_internet_connection),
                            (dialog, which) -> finish(), false);
                }
            } else {
                checkNetworkAndSync();
            }
        } else {
            openLogin();
        }
    }

    /**
     * Runs on SyncTask's worker thread, not the UI thread. DataCleaner.clearSyncData runs before
     * any write, so nothing it removes can touch the rows saved below. User info is stored as Gson
     * JSON in the session store, next to the geofencing flag and map radius. Then each part of the
     * response is written with saveInTx, which saves a whole list in one Sugar ORM transaction.
     */
    private void saveSyncResponse(SyncResponse response) {
        DataCleaner.clearSyncData();

        AppContext.getInstance().sessionStore.saveUserInfo(
                new Gson().toJson(response.getData().getSyncResponseData().getUserInfo()));
        AppContext.getInstance().sessionStore.saveMapGeofencing(response.getData().getSyncResponseData().isMap_geofencing());
        // The radius is stored as text through String.valueOf, so readers have to parse it back
        // into a number.
        AppContext.getInstance().sessionStore.saveMapRadius(String.valueOf(response.getData().getSyncResponseData().getMAP_RADIUS_IN_KM()));

        SugarRecord.saveInTx(response.getData().getSyncRequestData());
        Log.d("SuncRequest Data", "Saved");
        SugarRecord.saveInTx(response.getData().getSyncResponseData());
        Log.d("SuncResponse Data", "Saved");
        SugarRecord.saveInTx(response.getData().getSyncResponseData().getAppInfo());
        Log.d("Appinfo", "Saved");
        SugarRecord.saveInTx(response.getData().getSyncResponseData().getUserInfo());
        Log.d("UserInfo Data", "Saved");
        SugarRecord.saveInTx(response.getData().getSyncResponseData().getWorkersInfo());
        Log.d("Workers Data", "Saved");
        SugarRecord.saveInTx(response.getData().getSyncResponseData().getShiftsInfo());
        Log.d("Shifts Data", "Saved");
        SugarRecord.saveInTx(response.getData().getSyncResponseData().getMeetingPointsInfo());
        Log.d("Meeting Points Data", "Saved");
    }


    /**
     * Uses GONE rather than INVISIBLE, so the hidden loader takes no layout space.
     */
    private void setLoadingVisible(boolean visible) {
        if (visible) {
            progressView.setVisibility(View.VISIBLE);
        } else {
            progressView.setVisibility(View.GONE);
        }
    }

    /**
     * EasyPermissions calls this again by itself once every permission requested under code 123 is
     * granted, which is why onPermissionsGranted only logs. The code passed to requestPermissions
     * below must stay the same as the annotation's.
     */
    @AfterPermissionGranted(123)
    private void methodRequiresPermission() {

        if (EasyPermissions.hasPermissions(this, permissions)) {
            proceedAfterPermissions();
        } else {
            EasyPermissions.requestPermissions(this, "Application requires following permissions to work properly",
                    123, permissions);
        }
    }

    /**
     * Loads the fade/translate animation for the root layout and runs it for splashDelay. The
     * permission flow starts only from onAnimationEnd, so nothing else happens until the animation
     * has finished.
     */
    public void startSplashAnimation() {

        Animation animation = AnimationUtils.loadAnimation(this, R.anim.custom_fadein_translation);
        animation.setDuration(splashDelay);
        findViewById(R.id.ll_splash).startAnimation(animation);
        animation.setAnimationListener(new Animation.AnimationListener() {

            public void onAnimationStart(Animation animation) {
            }

            public void onAnimationRepeat(Animation animation) {
            }

            public void onAnimationEnd(Animation animation) {
                methodRequiresPermission();
            }
        });

    }


    /**
     * When no access token is stored, it does nothing, and the splash stays on screen without a
     * loader. Otherwise the request is queued asynchronously with enqueue, and the reply comes
     * back to onSuccess or onError through ApiCallback, which receives this activity as its
     * listener. Exceptions thrown while building the call are only logged.
     */
    public void fetchSyncData() {
        String token = AppContext.getInstance().sessionStore.getAccessToken();
        if (token != null) {
            setLoadingVisible(true);

            ApiService apiService = new ApiClient().getApiService();
            try {
                apiService.syncInfo(token, AppContext.getInstance().sessionStore.getUserId(),
                        "60", ApiHeaders.getRequestHeader())
                        .enqueue(new ApiCallback<>(this, 10000, context));
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * Also sets the inherited context field. installIfNeeded blocks while it updates the provider.
     * Both Play Services exceptions are logged, and navigation goes on regardless.
     */
    public void updateSecurityProvider() {
        context = this;
        try {
            ProviderInstaller.installIfNeeded(this);
        } catch (GooglePlayServicesRepairableException e) {
            e.printStackTrace();
        } catch (GooglePlayServicesNotAvailableException e) {
            e.printStackTrace();
        }
    }

    public void openLogin() {
        Intent intent = new Intent(SplashActivity.this, ActivityLogin.class);

        startActivity(intent);
        finish();
    }

    /**
     * Checks the network before fetchSyncData. When offline, it shows a non-cancelable alert whose
     * button finishes the activity.
     */
    public void checkNetworkAndSync() {
        if (NetworkUtils.isNetworkAvailable(this)) {
            fetchSyncData();
        } else {
            DialogHelper.getInstance().showAlert(this,
                    "No Internet",
                    getResources().getString(R.string.error_no_internet_connection),
                    (dialog, which) -> finish(),
                    false);
        }
    }

    /**
     * Returns true only when the stored "last_sync_date" and AppUtils.getCurrentDate() both parse
     * under yyyy-MM-dd to the same day. Each parses to midnight, so equals compares calendar days
     * only. A missing, empty or unparsable value gives false, and proceedAfterPermissions then
     * syncs again.
     */
    public boolean hasSyncedToday() {
        boolean synced = false;
        try {
            String lastSyncDate = PreferenceHelper.getString(this, "last_sync_date");
            if (lastSyncDate != null && !lastSyncDate.isEmpty()) {
                String currentDateString = AppUtils.getCurrentDate();
                SimpleDateFormat df = new SimpleDateFormat("yyyy-MM-dd", Locale.ENGLISH);
                Date lastSyncDay = df.parse(lastSyncDate);
                Date today = df.parse(currentDateString);

                if (lastSyncDay.equals(today)) {
                    synced = true;
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

        return synced;
    }


    /**
     * On a failed call, it hides the loader and shows BaseActivity's error dialog, which replaces
     * connection-failure messages with a generic internet prompt.
     */
    @Override
    public void onError(ApiResponse response) {
        setLoadingVisible(false);
        showErrorDialog(response.getMessage());
    }

    /**
     * A permanently denied permission cannot be requested again, so a toast points the user to
     * settings and the activity closes. Otherwise the rationale dialog offers Settings or Cancel.
     */
    @Override
    public void onPermissionsDenied(int requestCode,
                                    List<String> perms) {
        Log.d(tag, "onPermissionsDenied:" + requestCode + ":" + perms.size());
        if (EasyPermissions.somePermissionPermanentlyDenied(this, perms)) {
            showToast(getResources().getString(R.string.settings_permission_error), 3);
            finish();
        } else {
            showPermissionRationale();
        }
    }

    @Override
    public void onPermissionsGranted(int requestCode,
                                     List<String> perms) {

        Log.d(tag, "onPermissionsGranted:" + requestCode + ":" + perms.size());
    }

    /**
     * The loader is hidden before branching, and SyncTask shows it again while saving. Status
     * "success" hands the body to SyncTask. Otherwise, code "600" shows a toast and logs out
     * through AppContext, "701" shows AppContext's error dialog, and any other code shows an alert
     * whose button finishes the activity.
     */
    @Override
    public void onSuccess(ApiResponse response) {
        SyncResponse syncResponse = (SyncResponse) response;
        setLoadingVisible(false);
        if (response != null) {
            if (response.getStatus().equals("success")) {
                new SyncTask().execute(syncResponse);
            } else if (response.getCode().equals("600")) {
                Toast.makeText(SplashActivity.this, "Please login again", Toast.LENGTH_SHORT).show();
                AppContext.getInstance().logout();
            } else if (response.getCode().equals("701")) {
                AppContext.getInstance().showErrorDialog(this, response.getMessage());
            } else {
                DialogHelper.getInstance().showAlert(this, "Error", response.getMessage(), (dialog, which) -> finish(), false);
            }

        }

    }

    /**
     * Reached when the user returns from the app settings page opened by the rationale dialog. The
     * recheck either continues or requests the still missing permissions again.
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        // If available all permissions, check them
        methodRequiresPermission();

    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_splash);

        // The set is chosen before the animation starts, because methodRequiresPermission reads
        // permissions when the animation ends.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
            permissions = MODERN_PERMISSIONS;
        } else {
            permissions = LEGACY_PERMISSIONS;
        }

        try {

            // fetchSyncData passes this inherited context field to ApiCallback.
            context = this;

            initProgressView();
            startSplashAnimation();

        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    /**
     * The empty body swallows Back, so the splash cannot be left partway through permissions or
     * sync.
     */
    @Override
    public void onBackPressed() {
    }

    @Override
    public void onRequestPermissionsResult(int requestCode,
                                           String[] permissions,
                                           int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // Forwards the results to EasyPermissions, which dispatches onPermissionsGranted or
        // onPermissionsDenied and re-invokes the method annotated with the matching request code.
        EasyPermissions.onRequestPermissionsResult(requestCode, permissions, grantResults, this);
    }

    @Override
    protected void onResume() {
        super.onResume();
    }

    /**
     * Moves the database writes of saveSyncResponse off the UI thread. onPreExecute and
     * onPostExecute run on the UI thread, so the loader and navigation are handled there.
     */
    class SyncTask extends AsyncTask<SyncResponse, Void, Void> {
        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            setLoadingVisible(true);
        }

        @Override
        protected Void doInBackground(SyncResponse... params) {
            saveSyncResponse(params[0]);
            return null;
        }

        @Override
        protected void onPostExecute(Void param) {
            super.onPostExecute(param);
            setLoadingVisible(false);
            // Stores today's date under "last_sync_date" (this helper takes the value before the
            // key), and hasSyncedToday reads it on the next launch. It is written only after every
            // save in doInBackground has returned.
            PreferenceHelper.putString(AppContext.getInstance().context,
                    AppUtils.getCurrentDate(), "last_sync_date");
            navigateToMain();

        }
    }

    /**
     * Implemented in native-lib, which the static initializer below loads when the class is
     * initialised.
     */
    public native static String baseURL();

    static {
        System.loadLibrary("native-lib");
    }
}

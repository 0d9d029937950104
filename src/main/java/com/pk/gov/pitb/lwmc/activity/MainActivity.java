/*
 * Hosts the signed-in attendance screen: a toolbar and navigation drawer around a frame container
 * that starts with MainFragment and can switch to attendance or check-in fragments. onCreate runs
 * initApp, which prepares the lifecycle helper, user id, resources, Sugar ORM and AppContext
 * before building the views, and then schedules a daily reminder. Drawer choices go through
 * handleNavigationItem, which opens the attendance or unsent screens, restarts through
 * SplashActivity to sync, shows user info, or signs out; sync and logout are refused while the
 * user has unsubmitted MarkedAttendance rows. Stored ShiftsInfo rows decide whether check-in or
 * check-out is currently open.
 */
package com.pk.gov.pitb.lwmc.activity;

import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.res.Resources;
import android.os.Bundle;
import android.view.Gravity;
import android.view.MenuItem;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.widget.Toolbar;
import androidx.core.view.GravityCompat;
import androidx.drawerlayout.widget.DrawerLayout;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import com.afollestad.materialdialogs.MaterialDialog;
import com.google.android.material.bottomsheet.BottomSheetDialog;
import com.google.android.material.navigation.NavigationView;
import com.google.gson.Gson;
import com.orm.SugarContext;
import com.orm.SugarRecord;
import com.pk.gov.pitb.lwmc.R;
import com.pk.gov.pitb.lwmc.attendance.AttendanceFragment;
import com.pk.gov.pitb.lwmc.attendance.CheckInFragment;
import com.pk.gov.pitb.lwmc.attendance.MainFragment;
import com.pk.gov.pitb.lwmc.base.BaseActivity;
import com.pk.gov.pitb.lwmc.base.LWMCApplication;
import com.pk.gov.pitb.lwmc.helper.AppContext;
import com.pk.gov.pitb.lwmc.response.ApiResponse;
import com.pk.gov.pitb.lwmc.dialog.DialogHelper;
import com.pk.gov.pitb.lwmc.model.MarkedAttendance;
import com.pk.gov.pitb.lwmc.model.loginResponse.LoginResponse;
import com.pk.gov.pitb.lwmc.model.saveModels.SaveMeetingPointsInfo;
import com.pk.gov.pitb.lwmc.model.syncResponse.MeetingPointsInfo;
import com.pk.gov.pitb.lwmc.model.syncResponse.ShiftsInfo;
import com.pk.gov.pitb.lwmc.model.syncResponse.UserInfo;
import com.pk.gov.pitb.lwmc.api.ApiCallback;
import com.pk.gov.pitb.lwmc.api.ApiClient;
import com.pk.gov.pitb.lwmc.api.ApiHeaders;
import com.pk.gov.pitb.lwmc.api.ApiService;
import com.pk.gov.pitb.lwmc.api.ResponseListener;
import com.pk.gov.pitb.lwmc.ui.ToolbarStyle;
import com.pk.gov.pitb.lwmc.utility.AppUtils;
import com.pk.gov.pitb.lwmc.utility.LifecycleHelper;
import com.pk.gov.pitb.lwmc.utility.NetworkUtils;
import com.pk.gov.pitb.lwmc.utility.PreferenceHelper;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;
import java.util.Locale;

import retrofit2.Call;

public class MainActivity extends BaseActivity implements NavigationView.OnNavigationItemSelectedListener {


    /**
     * Last fragment placed in the frame container by one of the show methods; onDestroy clears it.
     */
    private Fragment currentFragment;
    private DrawerLayout drawerLayout;
    private NavigationView navigationView;

    public MeetingPointsInfo meetingPointsInfo;
    public LifecycleHelper lifecycleHelper;
    public String currentTitle;
    public ProgressDialog progressDialog;
    public ShiftsInfo shiftsInfo;

    private Toolbar toolbar;
    /**
     * Finds the toolbar's title view by matching its text, then stretches it to full width with
     * centered gravity and zero margins. The title must already be set, because the search uses
     * the current title text; if no view matches, the toolbar is left as it is. The first match is
     * assumed to be a TextView with Toolbar.LayoutParams.
     */
    public static void centerToolbarTitle(final Toolbar toolbar) {
        final CharSequence title = toolbar.getTitle();
        final ArrayList<View> outViews = new ArrayList<>(1);
        toolbar.findViewsWithText(outViews, title, View.FIND_VIEWS_WITH_TEXT);
        if (!outViews.isEmpty()) {
            final TextView titleTextView = (TextView) outViews.get(0);
            titleTextView.setGravity(Gravity.CENTER_HORIZONTAL);
            final Toolbar.LayoutParams layoutParams = (Toolbar.LayoutParams) titleTextView.getLayoutParams();
            layoutParams.width = Toolbar.LayoutParams.MATCH_PARENT;
            layoutParams.setMargins(0, 0, 0, 0);
            toolbar.requestLayout();
        }
    }

    /**
     * The order matters: setupToolbarStyle must run before setupDrawer, because setupDrawer
     * installs toolbarStyle as the home indicator. The title must be set before
     * centerToolbarTitle, which looks the title up by its text.
     */
    private void initViews() {
        drawerLayout = findViewById(R.id.drawer_layout);
        navigationView = findViewById(R.id.nav_view);
        toolbar = findViewById(R.id.toolbar);
        setupToolbarStyle();
        setupDrawer();
        setSupportActionBar(toolbar);
        toolbar.setTitle("LWMC Attendance");
        centerToolbarTitle(toolbar);
        showMainFragment();
    }

    /**
     * Each show method fetches the fragment manager again before building a transaction.
     */
    private FragmentManager fragmentManager = getSupportFragmentManager();

    private ToolbarStyle toolbarStyle;
    private Resources resources;

    /**
     * lifecycleHelper is created first because onResume, onDestroy and onActivityResult call into
     * it. setAppContext must run before initViews, since setupToolbarStyle reads the resources it
     * loads. Any exception along the way ends in a short toast and leaves the later steps undone.
     */
    public void initApp() {
        try {
            lifecycleHelper = new LifecycleHelper(this);
            userId = AppContext.getInstance().sessionStore.getUserId();
            setAppContext();
            SugarContext.init(getApplicationContext());
            AppContext.init(this);
            initViews();
        } catch (Exception e) {
            showToast("Something went wrong", Toast.LENGTH_SHORT);
        }
    }

    /**
     * Refreshes the shared context field and the application resources used by the toolbar style;
     * openAttendance and openUnsentData call it again just before starting another activity.
     */
    public void setAppContext() {
        context = this;
        resources = LWMCApplication.getAppResources();
    }

    public void setupToolbarStyle() {
        toolbarStyle = new ToolbarStyle(resources);
        toolbarStyle.setColor(resources.getColor(R.color.white));
    }

    /**
     * setSupportActionBar has to run before getSupportActionBar, or the action bar calls have no
     * toolbar to act on. The home button enabled here is what onOptionsItemSelected answers by
     * opening the drawer.
     */
    public void setupDrawer() {
        setSupportActionBar(toolbar);
        getSupportActionBar().setHomeAsUpIndicator(toolbarStyle);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setDisplayShowHomeEnabled(true);
        if (navigationView != null) {
            setNavigationListener(navigationView);
            updateMenuChecked(0);
        }
    }

    /**
     * Index of the drawer item that stays highlighted; menu choices that open nothing restore it.
     */
    private int selectedMenuIndex = 0;

    /**
     * Marks only the item at index as checkable and checked, and remembers that index. Example:
     * index 2 leaves items 0, 1, 3 and 4 unchecked and non-checkable. The drawer menu must hold at
     * least five items, because getItem(4) is always reached.
     */
    private void updateMenuChecked(int index) {
        for (int i = 0; i < 5; i++) {
            if (i == index) {
                selectedMenuIndex = index;
                navigationView.getMenu().getItem(i).setChecked(true);
                navigationView.getMenu().getItem(i).setCheckable(true);
            } else {
                navigationView.getMenu().getItem(i).setCheckable(false);
                navigationView.getMenu().getItem(i).setChecked(false);
            }
        }
    }

    /**
     * Passes the current time in milliseconds to AppUtils to schedule the daily reminder, once per
     * onCreate.
     */
    private void recordDeviceTime() {
        Calendar calendar = Calendar.getInstance(Locale.ENGLISH);
        long currentTimeMillis = calendar.getTimeInMillis();
        PreferenceHelper.getString(this, "TIME_MILLISECONDS");

        AppUtils.scheduleDailyReminder(currentTimeMillis, this);
    }

    private void setNavigationListener(NavigationView navigationView) {
        // Drawer clicks are handled by this lambda, not by onNavigationItemSelected below.
        navigationView.setNavigationItemSelectedListener(menuItem -> handleNavigationItem(navigationView, menuItem));
    }

    /**
     * The dialog cannot be dismissed by tapping outside; only "Yes" goes on to confirmSignOut,
     * which checks the network before calling the server.
     */
    private void showLogoutDialog() {

        try {
            AlertDialog.Builder alertDialogBuilder = new AlertDialog.Builder(this);
            alertDialogBuilder.setTitle("Logout");
            alertDialogBuilder.setMessage("Are you sure you want to logout?");
            alertDialogBuilder.setPositiveButton("Yes", new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int which) {

                    dialog.dismiss();
                    confirmSignOut();

                }
            });
            alertDialogBuilder.setNegativeButton("No", (dialog, which) -> dialog.dismiss());
            alertDialogBuilder.setCancelable(false);
            alertDialogBuilder.create();
            alertDialogBuilder.show();

        } catch (Exception ex) {
            ex.printStackTrace();
        }
    }

    @Override
    public void showErrorDialog(String message) {
        // Network failure texts ("failed to connect to", "unable to resolve host", matched in
        // lower case) become one readable connection message; any other message is shown
        // unchanged.
        String displayMessage = message;
        if (message.toLowerCase().contains("failed to connect to") || message.toLowerCase().contains("unable to resolve host"))
            displayMessage = "Please check your internet connection";
        new MaterialDialog.Builder(this)
                .content(displayMessage)
                .cancelable(false)
                .positiveText(R.string.btn_ok)
                .negativeText(R.string.btn_cancel)
                .negativeColor(LWMCApplication.getAppResources().getColor(R.color.app_header_bg))
                .positiveColor(LWMCApplication.getAppResources().getColor(R.color.app_header_bg))
                .callback(new MaterialDialog.ButtonCallback() {
                    @Override
                    public void onAny(MaterialDialog dialog) {
                        dialog.dismiss();
                    }

                    @Override
                    public void onNegative(MaterialDialog dialog) {
                        AppUtils.hideKeyboard(MainActivity.this);
                    }
                }).build().show();
    }

    /**
     * Loads every stored ShiftsInfo row and returns true at the first shift whose check-in window
     * holds the current time; with no rows it returns false. isAnyCheckOutAllowed works the same
     * way with the check-out window.
     */
    public boolean isAnyCheckInAllowed() {
        List<ShiftsInfo> shiftsList = SugarRecord.listAll(ShiftsInfo.class);

        for (int i = 0; i < shiftsList.size(); i++) {

            if (isWithinCheckInWindow(shiftsList.get(i))) {
                return true;
            }
        }

        return false;
    }

    public boolean isAnyCheckOutAllowed() {
        List<ShiftsInfo> shiftsList = SugarRecord.listAll(ShiftsInfo.class);

        for (int i = 0; i < shiftsList.size(); i++) {

            if (isWithinCheckOutWindow(shiftsList.get(i))) {
                return true;
            }
        }

        return false;
    }


    /**
     * Both bounds and the current time are parsed with the same HH:mm:ss pattern, so the date part
     * is dropped and only times of day are compared. Both comparisons are strict: with 08:00:00 to
     * 10:00:00, 09:15:30 gives true but exactly 08:00:00 or 10:00:00 gives false. A window whose
     * end is earlier than its start, such as 22:00:00 to 02:00:00, never matches. A null or badly
     * formed time throws inside the try and the result is false.
     */
    public boolean isWithinCheckInWindow(ShiftsInfo shift) {
        boolean isAllowed = false;

        try {
            SimpleDateFormat simpleDateFormat = new SimpleDateFormat("HH:mm:ss", Locale.getDefault());
            Date startTime = simpleDateFormat.parse(shift.getCheckInStartsAt());
            Date endTime = simpleDateFormat.parse(shift.getCheckInEndsAt());

            // Formatting now and parsing it again puts the current time on the same base date as
            // the parsed bounds, so after and before compare times of day only.
            String currentTime = simpleDateFormat.format(new Date(System.currentTimeMillis()));
            Date currentDate = simpleDateFormat.parse(currentTime);

            if (currentDate.after(startTime)) {
                if (currentDate.before(endTime)) {
                    return true;
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

        return isAllowed;
    }

    /**
     * Same rules as isWithinCheckInWindow, applied to the shift's check-out start and end times.
     */
    public boolean isWithinCheckOutWindow(ShiftsInfo shift) {
        boolean isAllowed = false;

        try {
            SimpleDateFormat simpleDateFormat = new SimpleDateFormat("HH:mm:ss", Locale.getDefault());
            Date startTime = simpleDateFormat.parse(shift.getCheckOutStartsAt());
            Date endTime = simpleDateFormat.parse(shift.getCheckOutEndsAt());

            String currentTime = simpleDateFormat.format(new Date(System.currentTimeMillis()));
            Date currentDate = simpleDateFormat.parse(currentTime);

            if (currentDate.after(startTime)) {
                if (currentDate.before(endTime)) {
                    return true;
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return isAllowed;
    }

    /**
     * Offline, the user gets an alert, and its OK button closes the activity instead of signing
     * out.
     */
    public void confirmSignOut() {
        if (NetworkUtils.isNetworkAvailable(this)) {
            signOut();
        } else {
            DialogHelper.getInstance().showAlert(this, "No Internet", getResources().getString(R.string.error_no_internet_connection), new DialogHelper.OkListener() {
                @Override
                public void onClick(DialogInterface dialog, int which) {
                    MainActivity.this.finish();
                }
            }, false);
        }
    }

    /**
     * Shows a non-cancelable progress dialog and sends an asynchronous logout request carrying the
     * session's user id, access token and request headers. The callback dismisses the dialog
     * before acting on the reply.
     */
    public void signOut() {
        progressDialog = new ProgressDialog(this);
        progressDialog.setTitle("Signing out");
        progressDialog.setMessage("Please wait...");
        progressDialog.setCancelable(false);
        progressDialog.show();
        ApiService apiService = new ApiClient().getApiService();

        try {
            Call<LoginResponse> responseCall = apiService.logout(AppContext.getInstance().sessionStore.getUserId(),
                    AppContext.getInstance().sessionStore.getAccessToken(), "60",
                    ApiHeaders.getRequestHeader());
            responseCall.enqueue(new ApiCallback<>(new ResponseListener() {
                @Override
                public void onError(ApiResponse error) {

                    if (progressDialog.isShowing()) {
                        progressDialog.dismiss();
                    }

                    showErrorDialog(error.getMessage());

                }

                @Override
                public void onSuccess(ApiResponse apiResponse) {
                    // Replies are handled in this order: status "success" runs AppContext logout;
                    // code "600" asks the user to log in again and also logs out; code "701" goes
                    // to AppContext's error dialog; any other code shows the server message in an
                    // alert. A null reply only closes the progress dialog.
                    progressDialog.dismiss();
                    if (apiResponse != null) {
                        if (apiResponse.getStatus().equals("success")) {
                            try {
                                AppContext.getInstance().logout();
                            } catch (Exception e) {
                                e.printStackTrace();
                            }
                        } else if (apiResponse.getCode().equals("600")) {
                            Toast.makeText(MainActivity.this, "Please login again", Toast.LENGTH_SHORT).show();
                            AppContext.getInstance().logout();

                        } else if (apiResponse.getCode().equals("701")) {
                            AppContext.getInstance().showErrorDialog(MainActivity.this, apiResponse.getMessage());

                        } else {
                            DialogHelper.getInstance().showAlert(MainActivity.this, "Error", apiResponse.getMessage(), new DialogHelper.OkListener() {
                                @Override
                                public void onClick(DialogInterface dialog, int which) {
                                    dialog.dismiss();
                                }
                            }, false);
                        }
                    }
                }

            }, 10000, this));

        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * The transaction is added to the back stack, so Back returns to the fragment it replaced. The
     * "attendance" tag is the one onBackPressed looks up.
     */
    public void showAttendanceFragment() {
        fragmentManager = getSupportFragmentManager();
        FragmentTransaction fragmentTransaction = fragmentManager.beginTransaction();
        currentFragment = new AttendanceFragment();
        fragmentTransaction.replace(R.id.frame_container, currentFragment, "attendance");
        fragmentTransaction.addToBackStack(null);
        fragmentTransaction.commit();
    }

    /**
     * isBack decides whether the check-in fragment joins the back stack; without it, Back skips
     * past this screen.
     */
    public void showListFragment(Boolean isBack) {
        fragmentManager = getSupportFragmentManager();
        FragmentTransaction fragmentTransaction = fragmentManager.beginTransaction();
        currentFragment = new CheckInFragment();
        fragmentTransaction.replace(R.id.frame_container, currentFragment, "list");
        if (isBack) {
            fragmentTransaction.addToBackStack(null);
        }
        fragmentTransaction.commit();
    }

    /**
     * ActivityAttendance opens only when at least one SaveMeetingPointsInfo row is stored;
     * otherwise a toast says no data is available.
     */
    public void openAttendance() {
        if (SugarRecord.count(SaveMeetingPointsInfo.class) > 0) {
            setAppContext();
            Intent intent = new Intent(this, ActivityAttendance.class);
            startActivity(intent);
        } else {
            Toast.makeText(context, "No data available", Toast.LENGTH_SHORT).show();
        }
    }


    /**
     * Not added to the back stack, so this is the root screen that the other fragment transactions
     * return to.
     */
    public void showMainFragment() {
        fragmentManager = getSupportFragmentManager();
        FragmentTransaction fragmentTransaction = fragmentManager.beginTransaction();
        currentFragment = new MainFragment();
        fragmentTransaction.replace(R.id.frame_container, currentFragment, "main");
        fragmentTransaction.commit();
    }

    /**
     * Counts this user's MarkedAttendance rows with IS_SUBMITTED = 0. With none, the drawer
     * highlight goes back to the previous item, because nothing was opened.
     */
    public void openUnsentData(MenuItem item) {
        String query = "select * from MARKED_ATTENDANCE where USER_ID = ? and IS_SUBMITTED = 0";
        List<MarkedAttendance> userList = SugarRecord.findWithQuery(MarkedAttendance.class, query, String.valueOf(userId));
        if (userList != null && userList.size() > 0) {
            setAppContext();
            Intent intent = new Intent(this, ActivityUnsent.class);
            startActivity(intent);
        } else {
            updateMenuChecked(selectedMenuIndex);
            Toast.makeText(context, "No data available", Toast.LENGTH_SHORT).show();
        }
    }

    /**
     * Only closes the drawer; menu actions are handled in handleNavigationItem.
     */
    @Override
    public boolean onNavigationItemSelected(MenuItem item) {
        drawerLayout = findViewById(R.id.drawer_layout);
        drawerLayout.closeDrawer(GravityCompat.START);
        return true;
    }

    /**
     * Sync and logout both refuse to run while this user has unsubmitted attendance. Logout checks
     * this before showing its confirmation dialog. The info item restores the highlight and then
     * checks the meeting-point item before showing the user sheet. The drawer is closed after
     * every choice.
     */
    private boolean handleNavigationItem(NavigationView navigationView, MenuItem menuItem) {

        if (menuItem.getItemId() == R.id.nav_mp) {
            openAttendance();
            updateMenuChecked(0);
        } else if (menuItem.getItemId() == R.id.nav_unsent) {
            openUnsentData(menuItem);
        } else if (menuItem.getItemId() == R.id.nav_sync) {
            syncData();
            updateMenuChecked(0);
        } else if (menuItem.getItemId() == R.id.nav_logout) {
            String query = "select * from MARKED_ATTENDANCE where USER_ID = ? and IS_SUBMITTED = 0";
            List<MarkedAttendance> userList = SugarRecord.findWithQuery(MarkedAttendance.class, query, String.valueOf(userId));
            if (userList != null && userList.size() > 0) {
                Toast.makeText(this.context, "Please submit unsent data before logout", Toast.LENGTH_SHORT).show();
            } else {
                showLogoutDialog();
                updateMenuChecked(selectedMenuIndex);
            }
        } else if (menuItem.getItemId() == R.id.nav_info) {
            updateMenuChecked(selectedMenuIndex);
            navigationView.setCheckedItem(R.id.nav_mp);
            showUserInfo(this);
        }

        drawerLayout.closeDrawers();
        return true;
    }

    /**
     * Empty until initApp reads the id from the session store; the unsent-data queries use it as
     * their only parameter.
     */
    private String userId = "";

    /**
     * Parses the stored user-info JSON into UserInfo and fills eight fields of a bottom sheet. A
     * missing JSON string makes Gson return null, so the first setText throws; the exception is
     * caught and no sheet is shown. Touching outside does not close the sheet; only the cross icon
     * does.
     */
    public void showUserInfo(Context context) {

        try {
            String response = AppContext.getInstance().sessionStore.getUserInfoJson();
            Gson gson = new Gson();
            UserInfo currentUserInfo = gson.fromJson(response, UserInfo.class);
            View view = getLayoutInflater().inflate(R.layout.dialog_layout, null);

            final BottomSheetDialog dialog =
                    new BottomSheetDialog(MainActivity.this, R.style.BottomSheetDialog);
            dialog.setContentView(view);
            dialog.setCanceledOnTouchOutside(false);
            TextView nameTv = dialog.findViewById(R.id.name);
            TextView fatherNameTv = dialog.findViewById(R.id.fatherName);
            TextView cnicTv = dialog.findViewById(R.id.cnic);
            TextView genderTv = dialog.findViewById(R.id.gender);
            TextView religionTv = dialog.findViewById(R.id.religion);
            TextView townNameTv = dialog.findViewById(R.id.townName);
            TextView zoneNameTv = dialog.findViewById(R.id.zoneName);
            TextView ucNameTv = dialog.findViewById(R.id.uc_name);

            nameTv.setText(currentUserInfo.getName());
            fatherNameTv.setText(currentUserInfo.getFatherName());
            cnicTv.setText(currentUserInfo.getCnic());
            genderTv.setText(currentUserInfo.getGender());
            religionTv.setText(currentUserInfo.getReligion());
            townNameTv.setText(currentUserInfo.getTownName());
            zoneNameTv.setText(currentUserInfo.getZoneName());
            ucNameTv.setText(currentUserInfo.getUcName());

            ImageView crossIcon = dialog.findViewById(R.id.iv_cross);
            crossIcon.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    dialog.cancel();
                }
            });
            dialog.show();

        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    /**
     * With no unsent rows, this sets the loggedIn flag, passes null and the last_sync_date key to
     * PreferenceHelper, starts SplashActivity and finishes this activity, so syncing happens
     * through a restart rather than here.
     */
    public void syncData() {
        String query = "select * from MARKED_ATTENDANCE where USER_ID = ? and IS_SUBMITTED = 0";
        List<MarkedAttendance> userList = SugarRecord.findWithQuery(MarkedAttendance.class, query, String.valueOf(userId));
        if (userList != null && userList.size() > 0) {
            Toast.makeText(this.context, "Please submit unsent data before sync", Toast.LENGTH_SHORT).show();
        } else {
            AppContext.getInstance().loggedIn = true;
            PreferenceHelper.putString(this, null, "last_sync_date");
            Intent intent = new Intent(this, SplashActivity.class);
            startActivity(intent);
            MainActivity.this.finish();
        }
    }

    /**
     * Results go to lifecycleHelper and then to every attached fragment, so a fragment that
     * started an activity receives its result through this activity.
     */
    @Override
    protected void onActivityResult(final int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        lifecycleHelper.onActivityResult(requestCode, resultCode, data);
        for (Fragment fragment : getSupportFragmentManager().getFragments()) {
            fragment.onActivityResult(requestCode, resultCode, data);
        }
    }

    @Override
    public void onBackPressed() {
        // An open drawer is closed first; in every other case the default Back behaviour pops the
        // fragment back stack or finishes the activity.
        Fragment currentFragment = getSupportFragmentManager().findFragmentByTag("attendance");
        if (drawerLayout.isDrawerOpen(GravityCompat.START)) {
            drawerLayout.closeDrawer(GravityCompat.START);
        } else if (currentFragment instanceof AttendanceFragment) {
            super.onBackPressed();
        } else {
            super.onBackPressed();
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main);
        initApp();
        recordDeviceTime();

    }

    @Override
    protected void onDestroy() {
        currentFragment = null;
        lifecycleHelper.onDestroy();
        super.onDestroy();
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if (item.getItemId() == android.R.id.home) {
            drawerLayout.openDrawer(GravityCompat.START);
            return true;
        }
        return super.onOptionsItemSelected(item);
    }

    @Override
    public void onResume() {
        super.onResume();
        lifecycleHelper.onResume();
        AppContext.init(this);
        setVisible(true);
        AppUtils.hideKeyboard(this);

        if (!AppContext.getInstance().isAutoTimeEnabled(this)) {
            Toast.makeText(AppContext.getInstance().context, "Please Turn on automatic time", Toast.LENGTH_LONG).show();
            Intent i = new Intent(android.provider.Settings.ACTION_DATE_SETTINGS);
            AppContext.getInstance().context.startActivity(i);
        } else if (!AppUtils.isAutoTimeZoneEnabled(this)) {
            Toast.makeText(AppContext.getInstance().context, "Device Automatic Zone seems to be disabled. Please enable it for app to work properly.", Toast.LENGTH_LONG).show();
            Intent i = new Intent(android.provider.Settings.ACTION_DATE_SETTINGS);
            AppContext.getInstance().context.startActivity(i);
        } else if (AppContext.getInstance().isAirplaneModeOn(this)) {
            Toast.makeText(AppContext.getInstance().context, "Please Turn off airplane mode", Toast.LENGTH_LONG).show();
            Intent i = new Intent(android.provider.Settings.ACTION_DATE_SETTINGS);
            AppContext.getInstance().context.startActivity(i);
        }

    }


}

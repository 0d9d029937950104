/*
 * Shows the logged-in user's stored attendance records that are not yet submitted, grouped by
 * meeting point for either check-in or check-out, and sends one group to the server when
 * submitAttendance is called. initViews loads the unsent rows, meeting points, user info and app
 * info from SugarRecord tables, then refreshAdapter builds meetingPointsWithData and
 * attendancesByKey, whose string keys are group positions. submitAttendance calls
 * prepareSubmission, which turns a group's stored employee JSON into DataSubmit and Worker lists
 * held in fields, then serializes a JsonObj and enqueues the request. The result comes back
 * through the ResponseListener methods onSuccess and onError.
 */
package com.pk.gov.pitb.lwmc.activity;

import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.DialogInterface;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.ExpandableListView;
import android.widget.Toast;

import androidx.appcompat.widget.Toolbar;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.reflect.TypeToken;
import com.orm.SugarRecord;
import com.pk.gov.pitb.lwmc.R;
import com.pk.gov.pitb.lwmc.adapter.MeetingPointAdapter;
import com.pk.gov.pitb.lwmc.base.BaseActivity;
import com.pk.gov.pitb.lwmc.response.ApiResponse;
import com.pk.gov.pitb.lwmc.helper.AppContext;
import com.pk.gov.pitb.lwmc.model.DataSubmit;
import com.pk.gov.pitb.lwmc.model.JsonObj;
import com.pk.gov.pitb.lwmc.model.MarkedAttendance;
import com.pk.gov.pitb.lwmc.model.PresentWorker;
import com.pk.gov.pitb.lwmc.model.saveModels.SaveMeetingPointsInfo;
import com.pk.gov.pitb.lwmc.model.syncResponse.AppInfo;
import com.pk.gov.pitb.lwmc.model.syncResponse.UserInfo;
import com.pk.gov.pitb.lwmc.model.syncResponse.Worker;
import com.pk.gov.pitb.lwmc.api.ApiCallback;
import com.pk.gov.pitb.lwmc.api.ApiClient;
import com.pk.gov.pitb.lwmc.api.ApiService;
import com.pk.gov.pitb.lwmc.api.ApiHeaders;
import com.pk.gov.pitb.lwmc.api.ResponseListener;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class ActivityUnsent extends BaseActivity implements ResponseListener {

    private Toolbar toolbar;
    /**
     * Selects which form type refreshAdapter groups: true shows "check_in" rows, false shows
     * "check_out" rows.
     */
    private boolean isCheckIn = true;
    private ExpandableListView expandableListView;
    private MeetingPointAdapter adapter;
    private List<MarkedAttendance> unsentAttendances;
    private Button checkInButton, checkOutButton;
    /**
     * Group position of the last group sent; onSuccess removes this key from attendancesByKey.
     */
    int selectedPosition;
    private ProgressDialog progressDialog;
    private List<PresentWorker> presentWorkers = new ArrayList<>();
    private List<PresentWorker> absentWorkers = new ArrayList<>();
    private List<DataSubmit> presentSubmits = new ArrayList<>();
    private List<DataSubmit> absentSubmits = new ArrayList<>();
    /**
     * Filled from the first attendance of the group in prepareSubmission and used as the top-level
     * JsonObj fields; onSuccess also matches rows against formType and meetingPointId, so these
     * must hold the sent group's values when the response arrives.
     */
    private String shift = "", dateTime = "", formType = "", meetingPointId = "";

    private List<SaveMeetingPointsInfo> meetingPoints;
    private List<SaveMeetingPointsInfo> meetingPointsWithData;
    /**
     * Keys are group positions written as strings ("0", "1", ...), so the adapter's group index is
     * also the lookup key.
     */
    private HashMap<String, List<MarkedAttendance>> attendancesByKey;
    private List<AppInfo> appInfos;
    private List<UserInfo> userInfos;
    private List<Worker> allWorkers = new ArrayList<>();
    private List<Worker> shiftWorkers = new ArrayList<>();
    /**
     * Cleared at the start of each prepareSubmission; holds the current group's absent workers and
     * is passed as the last JsonObj argument.
     */
    private List<Worker> absentWorkerRecords = new ArrayList<>();
    private SaveMeetingPointsInfo selectedMeetingPoint;
    private List<MarkedAttendance> selectedAttendances;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_unsent);

        // Must run before initViews, which reads the session store through
        // AppContext.getInstance().
        AppContext.init(this);

        initViews();
    }

    /**
     * On code "600" the user is logged out; any other response shows a non-cancelable dialog whose
     * OK button leaves this screen through onBackPressed.
     */
    private void showApiResponse(ApiResponse apiResponse) {
        if (apiResponse.getCode().equals("600")) {
            Toast.makeText(this, "Please login again", Toast.LENGTH_SHORT).show();
            AppContext.getInstance().logout();
        } else {
            new AlertDialog.Builder(this)
                    .setTitle(apiResponse.getStatus())
                    .setMessage(apiResponse.getMessage())
                    .setCancelable(false)
                    .setPositiveButton("Ok", new DialogInterface.OnClickListener() {
                        public void onClick(DialogInterface dialog, int which) {
                            onBackPressed();
                        }
                    }).show();


        }
    }

    private void showErrorDialog(String title, String message) {
        String body = message;
        // Connection failures whose message contains either phrase (in any case) are shown as an
        // internet-check hint; any other message is shown unchanged.
        if (body.toLowerCase().contains("failed to connect to") || (message.toLowerCase().contains("unable to resolve host"))) {
            body = "Please check your internet connection";
        }

        new AlertDialog.Builder(this)
                .setTitle(title)
                .setMessage(body)
                .setCancelable(false)
                .setPositiveButton("Ok", new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int which) {
                        dialog.dismiss();

                    }
                }).show();

    }


    /**
     * For the group at position, builds one DataSubmit per attendance into presentSubmits and
     * collects absent workers into absentWorkerRecords. For example, a group of two attendances
     * with 3 and 2 present workers gives two DataSubmit entries and adds 5 Worker records to
     * allWorkers.
     */
    private void prepareSubmission(int position) {
        userInfos = SugarRecord.listAll(UserInfo.class);
        appInfos = SugarRecord.listAll(AppInfo.class);

        // Looks up the group by the position the adapter passed in. If no entry exists for that
        // key the result is null and the loop throws; submitAttendance catches that and shows it.
        List<MarkedAttendance> submittingAttendances = attendancesByKey.get("" + position);
        absentWorkerRecords.clear();
        presentSubmits.clear();
        for (int i = 0; i < submittingAttendances.size(); i++) {
            MarkedAttendance tempAttendance = submittingAttendances.get(i);

            // These lists are replaced on each pass so every DataSubmit gets its own worker list.
            // presentSubmits is cleared above, so each request sends only this group's marks; the
            // absentSubmits and allWorkers lists are not sent and grow while the screen is open.
            presentWorkers = new ArrayList<>();
            absentWorkers = new ArrayList<>();
                // Only the first attendance sets the header fields. refreshAdapter grouped these
                // rows by form type and meeting point, so those two agree, but dateTime and shift
                // come from the first row alone.
                if (i == 0) {
                    dateTime = tempAttendance.getDateTime();
                    formType = tempAttendance.getFormType();
                    meetingPointId = tempAttendance.getMeetingPoint();
                    shift = tempAttendance.getShift();
                }

                DataSubmit dataSubmit = new DataSubmit();


                Gson gson = new Gson();
                Type listType = new TypeToken<List<PresentWorker>>() {
                }.getType();
                // Gson needs the TypeToken to build a typed List. A null stored string gives a
                // null list, and the size call then throws, which submitAttendance catches.
                List<PresentWorker> workerList = gson.fromJson(tempAttendance.getEmployeesList(), listType);

                for (int l = 0; l < workerList.size(); l++) {
                    Worker worker = new Worker();
                    worker.setEmployeeId(workerList.get(l).getEmployeeId());
                    worker.setJobId(workerList.get(l).getJobId());
                    allWorkers.add(worker);
                }

                for (PresentWorker item : workerList) {
                    presentWorkers.add(item);
                }

                dataSubmit.setPresentWorkerList(presentWorkers);
                dataSubmit.setDatetime(tempAttendance.getDateTime());
                dataSubmit.setPicture(tempAttendance.getPicture());
                dataSubmit.setLocation(tempAttendance.getLocation());
                dataSubmit.setMeetingPoint(tempAttendance.getMeetingPoint());
                dataSubmit.setShift(tempAttendance.getShift());
                presentSubmits.add(dataSubmit);

                List<PresentWorker> absentEmployeesList = gson.fromJson(tempAttendance.getAbsentEmployeesList(), listType);
                DataSubmit absentDataSubmit = new DataSubmit();
                if (absentEmployeesList != null && !absentEmployeesList.isEmpty()) {
                    for (int l = 0; l < absentEmployeesList.size(); l++) {
                        Worker worker = new Worker();
                        worker.setEmployeeId(absentEmployeesList.get(l).getEmployeeId());
                        worker.setJobId(absentEmployeesList.get(l).getJobId());
                        absentWorkerRecords.add(worker);
                    }
                }


                // A stored absent list that is empty or null adds no workers.
                if (absentEmployeesList != null) {
                    for (PresentWorker item : absentEmployeesList) {
                        absentWorkers.add(item);
                    }
                }

                absentDataSubmit.setPresentWorkerList(absentWorkers);
                absentDataSubmit.setDatetime(tempAttendance.getDateTime());
                absentDataSubmit.setPicture(tempAttendance.getPicture());
                absentDataSubmit.setLocation(tempAttendance.getLocation());
                absentDataSubmit.setMeetingPoint(tempAttendance.getMeetingPoint());
                absentDataSubmit.setShift(tempAttendance.getShift());
                absentSubmits.add(absentDataSubmit);
        }

        // Loads the roster for the group's shift and drops each worker already listed in
        // allWorkers, matching by employee ID. The break removes only the first match per worker.
        // For example, a roster A, B, C with B present leaves A, C.
        List<Worker> workers = SugarRecord.find(Worker.class, "shift_id=?", shift);
        for (int i = 0; i < allWorkers.size(); i++) {
            for (int j = 0; j < workers.size(); j++) {
                if (workers.get(j).getEmployeeId().equals(allWorkers.get(i).getEmployeeId())) {
                    workers.remove(j);
                    break;
                }
            }
        }

        shiftWorkers = new ArrayList<>(workers);
    }

    private void initViews() {
        String userId = AppContext.getInstance().sessionStore.getUserId();

        // Only this user's rows with IS_SUBMITTED = 0 are loaded; the user ID is bound as a query
        // parameter.
        unsentAttendances = SugarRecord.findWithQuery(MarkedAttendance.class, "select * from MARKED_ATTENDANCE where USER_ID = ? and IS_SUBMITTED = 0", String.valueOf(userId));
        meetingPoints = SugarRecord.listAll(SaveMeetingPointsInfo.class);
        userInfos = SugarRecord.listAll(UserInfo.class);
        appInfos = SugarRecord.listAll(AppInfo.class);
        toolbar = findViewById(R.id.toolbar);
        expandableListView = findViewById(R.id.lv_Exp);
        checkInButton = findViewById(R.id.btn_checkin);
        checkOutButton = findViewById(R.id.btn_checkout);
        setupToolbar();

        progressDialog = new ProgressDialog(ActivityUnsent.this);
        progressDialog.setTitle("Data Submitting");
        progressDialog.setMessage("Please wait...");
        progressDialog.setCancelable(false);

        // Must follow the loads above, since refreshAdapter iterates meetingPoints and
        // unsentAttendances.
        refreshAdapter();

        checkInButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                onCheckInClicked(view);
            }
        });

        checkOutButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                onCheckOutClicked(view);
            }
        });
    }

    /**
     * Switches the list to check-in rows and highlights the check-in button.
     */
    private void onCheckInClicked(View view) {
        isCheckIn = true;
        refreshAdapter();
        checkInButton.setBackgroundResource(R.color.app_header_bg);
        checkOutButton.setBackgroundResource(R.color.transparent);
    }

    /**
     * Switches to check-out rows; refreshAdapter already sets a new adapter, so the notify call
     * has nothing stale to update.
     */
    private void onCheckOutClicked(View view) {
        isCheckIn = false;

        refreshAdapter();
        adapter.notifyDataSetChanged();

        checkInButton.setBackgroundResource(R.color.transparent);
        checkOutButton.setBackgroundResource(R.color.app_header_bg);
    }

    // Groups 'unsentAttendances' of the selected form type by meeting point and rebuilds the adapter
    private void refreshAdapter() {
        // This local shadows the formType field, so switching tabs does not change the values that
        // submission and onSuccess use.
        String formType = isCheckIn ? "check_in" : "check_out";

        //This is a list to store the meeting points of an unsent attendance
        meetingPointsWithData = new ArrayList<>();
        // Attendance lists keyed by a running index as string
        attendancesByKey = new HashMap<>();
        // Meeting points are walked in stored order, so group positions follow that order and skip
        // points with no matching rows. For example, with points M1, M2, M3 and rows only for M1
        // and M3, key "0" holds M1's list and key "1" holds M3's.
        for (int i = 0; i < meetingPoints.size(); i++) {

            List<MarkedAttendance> attendances = new ArrayList<>();

            for (int j = 0; j < unsentAttendances.size(); j++) {

                //  If form type check_in or check_out is equal and attendance is not submitted and it is the exact meeting point
                // then we add it to this meeting point's list
                if (unsentAttendances.get(j).getFormType().equals(formType) &&
                        !unsentAttendances.get(j).isSubmitted() &&
                        unsentAttendances.get(j).getMeetingPoint().equals(meetingPoints.get(i).getMeetingPointId())) {

                    attendances.add(unsentAttendances.get(j));

                    // Store the list under the group position this meeting point gets below
                    String key = String.valueOf(meetingPointsWithData.size());
                    // Every match puts the same list object under that one key, so the keys line
                    // up with the group positions of meetingPointsWithData.
                    attendancesByKey.put(key, attendances);
                }
            }
            // A meeting point is added only after its rows are collected, so the key computed
            // above equals the index it lands at.
            if (attendances.size() > 0) {
                meetingPointsWithData.add(meetingPoints.get(i));
            }
        }


        // Each rebuild creates a new adapter, so the groups shown always reflect the current
        // isCheckIn and unsentAttendances.
        adapter = new MeetingPointAdapter(ActivityUnsent.this, ActivityUnsent.this, meetingPointsWithData, attendancesByKey);
        expandableListView.setAdapter(adapter);
    }

    private void showProgress(boolean state) {
        if (state)
            progressDialog.show();
        else
            progressDialog.dismiss();
    }


    /**
     * Hides the home and up buttons, sets the title, then centers it with the MainActivity helper.
     */
    public void setupToolbar() {
        setSupportActionBar(toolbar);
        getSupportActionBar().setDisplayHomeAsUpEnabled(false);
        getSupportActionBar().setDisplayShowHomeEnabled(false);
        toolbar.setTitle("Attendance");

        MainActivity.centerToolbarTitle(toolbar);
    }


    /**
     * Records the position, meeting point and attendances of the chosen group, then builds and
     * sends the request. Any exception thrown while preparing it closes the progress dialog and
     * shows the message.
     */
    public void submitAttendance(int position, SaveMeetingPointsInfo meetingPoint, List<MarkedAttendance> attendances) {
        showProgress(true);
        selectedPosition = position;
        selectedAttendances = attendances;
        selectedMeetingPoint = meetingPoint;
        ApiService apiService = new ApiClient().getApiService();
        try {
            /*
                - Get the attendances stored against the key.
                - Fill a JsonObj with the collected data.
                - Call the api; the callback delivers the response.
                - On success the submitted attendances are removed from the database and the adapter is refreshed.
             */

            prepareSubmission(position);
            // Turns the form type into the column name "CHECKIN" or "CHECKOUT" used in the query.
            String type = (formType.equals("check_in") ? "CHECKIN" : "CHECKOUT");
            shiftWorkers = SugarRecord.findWithQuery(Worker.class,"select * from WORKER where "+type+" IS NULL or "+type+"= 'A'");

            shiftWorkers.clear();

            // This uses the first stored AppInfo and UserInfo. If either table is empty, get(0)
            // throws; the catch below closes the progress dialog and shows the error.
            JsonObj jsonObj = new JsonObj(formType, meetingPointId, shift, dateTime, appInfos.get(0), userInfos.get(0), presentSubmits, absentWorkerRecords);

            // Only fields marked with @Expose are written to the request body.
            GsonBuilder gsonBuilder = new GsonBuilder();
            gsonBuilder.excludeFieldsWithoutExposeAnnotation();
            Gson gson = gsonBuilder.create();

            String body = gson.toJson(jsonObj);
            // The request is sent only when the first AppInfo's version code reads "60", the same
            // value passed to saveActivity. Otherwise the progress dialog closes and the user is
            // asked to update.
            if (appInfos.get(0).getVersionCode().toString().equals("60")) {
                apiService.saveActivity(AppContext.getInstance().sessionStore.getUserId(), AppContext.getInstance().sessionStore.getAccessToken(), body, "60", ApiHeaders.getRequestHeader()).enqueue(new ApiCallback<>(this, 10000, this));
            } else {
                showProgress(false);
                AppContext.getInstance().showErrorDialog(ActivityUnsent.this, "You are using an old version. Please update to latest version.");
            }
        } catch (Exception e) {
            // String.valueOf turns a null exception message into the text "null", so
            // showErrorDialog always gets a string.
            e.printStackTrace();
            showProgress(false);
            showErrorDialog("error", String.valueOf(e.getMessage()));
        }
    }

    @Override
    public void onError(ApiResponse error) {
        showProgress(false);
        showErrorDialog(error.getStatus(), error.getMessage());
    }

    @Override
    public void onSuccess(ApiResponse apiResponse) {
        showProgress(false);
        if (apiResponse.getStatus().toLowerCase().trim().equals("success")) {
            // The key is removed before the rebuild below, which recomputes every key from the
            // reloaded rows anyway.
            attendancesByKey.remove("" + selectedPosition);
            // Reloads this user's unsent rows, as initViews does, so other users' rows stay
            // unsent. Rows that match the submitted form type and meeting point are deleted, then
            // marked as submitted.
            unsentAttendances = SugarRecord.findWithQuery(MarkedAttendance.class, "select * from MARKED_ATTENDANCE where USER_ID = ? and IS_SUBMITTED = 0", String.valueOf(AppContext.getInstance().sessionStore.getUserId()));
            for (int i = 0; i < unsentAttendances.size(); i++) {
                if (unsentAttendances.get(i).getFormType().equals(formType) && (meetingPoints.size() >= selectedPosition) && meetingPointId.equals(unsentAttendances.get(i).getMeetingPoint())) {
                    unsentAttendances.get(i).delete();
                    unsentAttendances.get(i).setSubmitted(true);
                }
            }
            // Writes the whole reloaded list in one transaction.
            SugarRecord.saveInTx(unsentAttendances);

            // Rebuilding regroups the remaining rows, so later groups move up one position and get
            // new keys.
            refreshAdapter();
            adapter.notifyDataSetChanged();

            showApiResponse(apiResponse);

        } else if (apiResponse.getCode().equals("600")) {
            Toast.makeText(this, "Please login again", Toast.LENGTH_SHORT).show();
            AppContext.getInstance().logout();
        } else if (apiResponse.getCode().equals("701")) {
            AppContext.getInstance().showErrorDialog(this, apiResponse.getMessage());
        } else {
            showErrorDialog(apiResponse.getStatus(), apiResponse.getMessage());
        }
    }
}

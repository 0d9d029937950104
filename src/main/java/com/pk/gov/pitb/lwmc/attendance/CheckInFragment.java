/*
 * Lists the current user's unsent attendance records for the current mode (check-in or check-out,
 * read from the activity's currentTitle) as expandable groups of workers, and lets the user pick a
 * meeting point to start a new record. On view creation, initViews loads the records from the
 * Sugar database and builds the meeting point spinner, and loadWorkers decodes each record's JSON
 * worker lists into groups for the adapter. Choosing a meeting point looks for a shift whose time
 * window is open and, if one is found, shows the new button. Clicking it passes the point and
 * shift on to the attendance screen. As a ResponseListener, an API success deletes the listed
 * records and leaves the screen, while an error only leaves it.
 */
package com.pk.gov.pitb.lwmc.attendance;

import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.DialogInterface;
import android.os.Bundle;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ExpandableListView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.fragment.app.Fragment;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.orm.SugarRecord;
import com.pk.gov.pitb.lwmc.R;
import com.pk.gov.pitb.lwmc.activity.MainActivity;
import com.pk.gov.pitb.lwmc.adapter.WorkerExpandableAdapter;
import com.pk.gov.pitb.lwmc.helper.AppContext;
import com.pk.gov.pitb.lwmc.helper.ViewStyler;
import com.pk.gov.pitb.lwmc.api.ResponseListener;
import com.pk.gov.pitb.lwmc.response.ApiResponse;
import com.pk.gov.pitb.lwmc.ui.MeetingPointSpinner;
import com.pk.gov.pitb.lwmc.model.MarkedAttendance;
import com.pk.gov.pitb.lwmc.model.syncResponse.MeetingPointsInfo;
import com.pk.gov.pitb.lwmc.model.syncResponse.ShiftsInfo;
import com.pk.gov.pitb.lwmc.model.syncResponse.Worker;
import com.pk.gov.pitb.lwmc.utility.ApiSecrets;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class CheckInFragment extends Fragment implements ResponseListener {

    private View rootView;
    private ExpandableListView expandableList;
    private WorkerExpandableAdapter adapter;
    /**
     * Keys are the decimal strings "0", "1", ... so key i matches the i-th entry of
     * attendanceList; each value holds that record's present workers followed by its absent ones.
     */
    private HashMap<String, List<Worker>> workersByGroup; //Workers of each marked attendance, keyed by its index
    /**
     * Null until the first spinner change, after which it is either an open shift or a blank
     * ShiftsInfo.
     */
    private ShiftsInfo selectedShift = null;//Shift of the selected meeting point
    private List<MeetingPointsInfo> meetingPoints; //Meeting Points List for Spinner
    private MeetingPointsInfo selectedMeetingPoint = null;//MeetingPoint selected from spinner
    private List<Worker> unassignedWorkers = new ArrayList<>(); //Workers which are not in any marked attendance
    private List<Worker> groupWorkers;//Workers of one marked attendance
    private List<MarkedAttendance> markedAttendances;
    /**
     * A separate copy of markedAttendances, so the adapter's list is not the list that is later
     * deleted.
     */
    private List<MarkedAttendance> attendanceList; // Group list shown by the adapter
    /**
     * Built in initViews from the present-worker lists only.
     */
    private List<Worker> workers; //Workers of all marked attendances in a list
    /**
     * Created once in initViews; showProgress shows or dismisses it.
     */
    private ProgressDialog progressDialog;
    //UI
    private Button newButton, submitButton;
    private TextView shiftNameText; //Show shift name
    private RelativeLayout newLayout;
    private LinearLayout meetingInfoLayout;
    private MeetingPointSpinner meetingPointSpinner;

    /**
     * Shown after a successful response. Pressing Ok deletes the attendances this screen lists
     * (this user's unsent ones of the current form type) and then leaves the screen.
     */
    private void showSuccessDialog(String title, String message) {
        // Because the dialog cannot be cancelled, Ok is the only way to close it, so the
        // delete-and-leave step runs whenever the dialog is closed.
        new AlertDialog.Builder(getActivity())
                .setTitle(title).setMessage(message).setCancelable(false)
                .setPositiveButton("Ok", (dialog, which) -> {
                    onResetConfirmed(dialog, which);
                })
                .show();
    }

    /**
     * Shown on an API error. Its only button leaves the screen without deleting anything, so the
     * records stay stored as unsent.
     */
    private void showWarningDialog(String title, String message) {
        new AlertDialog.Builder(getActivity())
                .setTitle(title).setMessage(message).setCancelable(false)
                .setPositiveButton("Ok", (dialog, which) -> {
                    onWarningConfirmed(dialog, which);
                })
                .show();
    }

    /**
     * Only the new button gets a listener here, and it forwards the click to onNewClicked.
     */
    private void setupListeners() {
        newButton.setOnClickListener(view -> {
            onNewClicked(view);
        });
    }

    /**
     * initializing views from Fragment resources
     **/
    private void initViews(View rootView) {
        // Sugar stores is_submitted as 0 or 1, so unsent rows match "0". currentTitle decides
        // whether check-in or check-out records are loaded.
        markedAttendances = SugarRecord.find(MarkedAttendance.class, "form_type=? and user_id = ?  and is_submitted = ?", ((MainActivity) getActivity()).currentTitle, AppContext.getInstance().sessionStore.getUserId(), "0");
        expandableList = rootView.findViewById(R.id.lvExp);
        newButton = rootView.findViewById(R.id.btn_new);
        submitButton = rootView.findViewById(R.id.btn_submit);
        newLayout = rootView.findViewById(R.id.rl_new);
        meetingInfoLayout = rootView.findViewById(R.id.ll_sp_meeting_info);
        shiftNameText = rootView.findViewById(R.id.tv_meeting_shift);
        // A progress dialog that cannot be cancelled, so the user cannot dismiss it while a
        // request is pending.
        progressDialog = new ProgressDialog(getActivity());
        progressDialog.setTitle("Data Submitting");
        progressDialog.setMessage("Please wait...");
        progressDialog.setCancelable(false);
        // setupMeetingSpinner must run first because it creates meetingPointSpinner; with the
        // order swapped, addSpinnerToLayout would receive null.
        setupMeetingSpinner();
        addSpinnerToLayout(meetingInfoLayout, meetingPointSpinner);
        // Decodes only the present-worker lists. Any exception, such as a record whose list
        // decodes to null, is printed and ends the loop, leaving workers with the records read so
        // far.
        if (markedAttendances != null) {
            try {
                workers = new ArrayList<Worker>();
                Gson gson = new Gson();
                Type type = new TypeToken<List<Worker>>() {
                }.getType();
                // For example, two records holding 3 and 2 workers log 3 and then 5.
                for (int i = 0; i < markedAttendances.size(); i++) {
                    List<Worker> workersList = gson.fromJson(markedAttendances.get(i).getEmployeesList(), type);

                    for (Worker worker : workersList) {
                        this.workers.add(worker);
                    }
                    Log.e("Workers ", String.valueOf(workers.size()));
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        // loadWorkers must run before the adapter is built, because it creates the attendanceList
        // and workersByGroup instances the adapter is given.
        loadWorkers();
        adapter = new WorkerExpandableAdapter(getActivity(), attendanceList, workersByGroup);
        expandableList.setAdapter(adapter);
        // The new button is hidden once this screen lists 5 or more attendances.
        if (markedAttendances.size() >= 5) {
            newButton.setVisibility(View.GONE);
            newLayout.setVisibility(View.GONE);
        }
    }

    /**
     * Deletes, in one transaction, every record loaded when the view was created, then goes back
     * through the activity.
     */
    private void onResetConfirmed(DialogInterface dialog, int which) {
        SugarRecord.deleteInTx(markedAttendances);
        ((MainActivity) getActivity()).onBackPressed();
    }

    private void onWarningConfirmed(DialogInterface dialog, int which) {
        ((MainActivity) getActivity()).onBackPressed();
    }

    /**
     * Both ids start as empty strings and are filled only when a meeting point has been chosen.
     */
    private void onNewClicked(View view) {
        String meetingPointId = "";
        String shiftId = "";
        // Before any spinner change the point is null, yet the button can already be visible, so
        // this branch asks the user to pick one.
        if (selectedMeetingPoint != null) {
            ((MainActivity) getActivity()).meetingPointsInfo = selectedMeetingPoint;
            ((MainActivity) getActivity()).shiftsInfo = selectedShift;
            meetingPointId = selectedMeetingPoint.getMeetingPointId();
            shiftId = selectedShift.getShiftId();
            Log.e("Details", "Meeting:" + selectedMeetingPoint.getMeetingPointId() + " Shift" + selectedShift.getShiftId());
            // Only stored workers tied to both the chosen point and shift count. With at least
            // one, the ids are copied to ApiSecrets's static fields and the selection is cleared,
            // so a later click without a new pick shows the select prompt.
            List<Worker> workerList = SugarRecord.find(Worker.class, "meeting_point_id = ? and shift_id = ?", selectedMeetingPoint.getMeetingPointId(), selectedShift.getShiftId());
            if (workerList != null && workerList.size() > 0) {
                selectedMeetingPoint = null;
                selectedShift = null;
                ApiSecrets.meetingPointId = meetingPointId;
                ApiSecrets.shiftId = shiftId;
                ((MainActivity) getActivity()).showAttendanceFragment();
            } else {
                Toast.makeText(AppContext.getInstance().context, "No workers assigned", Toast.LENGTH_SHORT).show();
            }
        } else {
            Toast.makeText(AppContext.getInstance().context, "Please select meeting point", Toast.LENGTH_SHORT).show();

        }
    }

    /**
     * Loading Workers data and arranging them to their groups
     **/
    private void loadWorkers() {
        // Fresh collections on each call, so repeated loads do not pile up groups.
        attendanceList = new ArrayList<>();
        workersByGroup = new HashMap<>();
        List<Worker> employees = new ArrayList<>();
        attendanceList.addAll(new ArrayList<MarkedAttendance>(markedAttendances));
        for (int j = 0; j < markedAttendances.size(); j++) {
            Gson gson = new Gson();
            Type type = new TypeToken<List<Worker>>() {
            }.getType();
            groupWorkers = new ArrayList<>();

            List<Worker> presentWorkers = gson.fromJson(markedAttendances.get(j).getEmployeesList(), type);
            // A record whose list is missing decodes to null and adds nothing to its group.
            if (presentWorkers != null) {
                for (Worker wr : presentWorkers) {
                    groupWorkers.add(wr);
                    employees.add(wr);
                }
            }
            List<Worker> absentWorkers = gson.fromJson(markedAttendances.get(j).getAbsentEmployeesList(), type);
            if (absentWorkers != null) {
                for (Worker wr : absentWorkers) {
                    groupWorkers.add(wr);
                    employees.add(wr);
                }
            }
            // For example, the third record (j = 2) is stored under "2".
            workersByGroup.put(String.valueOf(j), groupWorkers);
        }
        // Drop one stored worker for each worker already in a marked attendance
        List<Worker> workerList = SugarRecord.listAll(Worker.class);
        // Each assigned worker removes at most one stored worker with an equal employee id. If id
        // E1 appears twice among the records but once in storage, the first match removes it and
        // the second finds nothing.
        for (int e = 0; e < employees.size(); e++) {
            for (int w = 0; w < workerList.size(); w++) {
                if (workerList.get(w).getEmployeeId().equals(employees.get(e).getEmployeeId())) {
                    // The break limits each match to one removal, and it also stops the scan:
                    // after remove(w) the later elements shift down, so continuing to advance w
                    // would skip one.
                    workerList.remove(w);
                    break;
                }
            }
        }
        unassignedWorkers = new ArrayList<>(workerList);
    }

    private void showProgress(boolean show) {
        if (show) {
            progressDialog.show();
        } else {
            progressDialog.dismiss();

        }
    }


    /**
     * Wraps the spinner in a vertical layout with side margins of 2% of the screen width and a
     * spinner height of 12% of it. On a screen 1080 px wide, that gives margins of 21 px and a
     * spinner 129 px tall. An empty styled label sits above the spinner and a divider below it.
     */
    public void addSpinnerToLayout(LinearLayout layout, MeetingPointSpinner spn) {
        LinearLayout mainLayout = new LinearLayout(AppContext.getInstance().context);
        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
        params.setMargins((int) (0.02 * AppContext.getInstance().screenWidth), 0, (int) (0.02 * AppContext.getInstance().screenWidth), 0);
        mainLayout.setLayoutParams(params);
        mainLayout.setOrientation(LinearLayout.VERTICAL);
        mainLayout.setGravity(Gravity.CENTER_VERTICAL);
        spn.setLayoutParams(new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, (int) (0.12 * AppContext.getInstance().screenWidth)));

        TextView text = new TextView(AppContext.getInstance().context);
        ViewStyler.styleTextView(text);
        text.setText("");

        View divider = new View(AppContext.getInstance().context);
        ViewStyler.styleDivider(divider);

        mainLayout.addView(text);
        mainLayout.addView(spn);
        mainLayout.addView(divider);

        layout.addView(mainLayout);
    }

    public void setupMeetingSpinner() {
        // All stored meeting points are offered, whatever their shifts.
        meetingPoints = SugarRecord.listAll(MeetingPointsInfo.class);
        meetingPointSpinner = new MeetingPointSpinner(AppContext.getInstance().context) {
            @Override
            public void onSelectionChanged() {
                selectedMeetingPoint = meetingPointSpinner.getSelectedValue();
                // The new ShiftsInfo stays as an empty shift unless a window check below passes.
                selectedShift = new ShiftsInfo();
                shiftNameText.setText("");
                // The new button is hidden on every change and shown again only when a shift of
                // the point is open for the current mode. The first open shift is moved to the front
                // of the list; with none open, the first shift fails the window check below.
                newButton.setVisibility(View.GONE);
                newLayout.setVisibility(View.GONE);
                // Shifts are found through the meeting point foreign key. With none found, nothing
                // further happens: the button stays hidden, the shift stays blank and no toast
                // appears.
                List<ShiftsInfo> shiftsInfoList = SugarRecord.find(ShiftsInfo.class, "meeting_point_id_fk = ?", selectedMeetingPoint.getMeetingPointId());
                if (shiftsInfoList != null && shiftsInfoList.size() > 0) {
                    // Any title other than "check_in" is treated as check-out.
                    boolean checkIn = ((MainActivity) getActivity()).currentTitle.equals("check_in");
                    for (int i = 0; i < shiftsInfoList.size(); i++) {
                        if (checkIn ? ((MainActivity) getActivity()).isWithinCheckInWindow(shiftsInfoList.get(i))
                                : ((MainActivity) getActivity()).isWithinCheckOutWindow(shiftsInfoList.get(i))) {
                            // Moves the first open shift to the front. For example, [A, B, C] with
                            // only B open becomes [B, A, C], so the check on index 0 below
                            // succeeds exactly when this loop found a match.
                            shiftsInfoList.add(0, shiftsInfoList.remove(i));
                            break;
                        }
                    }
                    /** setting shift according to the Current Meeting Point Selected **/
                    if (((MainActivity) getActivity()).currentTitle.equals("check_in")) {
                        if (((MainActivity) getActivity()).isWithinCheckInWindow(shiftsInfoList.get(0))) {
                            newButton.setVisibility(View.VISIBLE);
                            newLayout.setVisibility(View.VISIBLE);
                            shiftNameText.setText(shiftsInfoList.get(0).getShiftName());
                            selectedShift = shiftsInfoList.get(0);
                        } else {
                            Toast.makeText(AppContext.getInstance().context, "No shift available for checkin in this meeting point", Toast.LENGTH_SHORT).show();
                        }
                    } else if (((MainActivity) getActivity()).isWithinCheckOutWindow(shiftsInfoList.get(0))) {
                        newButton.setVisibility(View.VISIBLE);
                        newLayout.setVisibility(View.VISIBLE);
                        shiftNameText.setText(shiftsInfoList.get(0).getShiftName());
                        selectedShift = shiftsInfoList.get(0);
                    } else {
                        Toast.makeText(AppContext.getInstance().context, "No shift available for checkout in this meeting point", Toast.LENGTH_SHORT).show();
                    }
                }
            }
        };
        // The spinner receives a copy of the list, a prompt text and a background drawable.
        meetingPointSpinner.setUp(new ArrayList<>(meetingPoints), "Select Meeting Point", R.drawable.background_spinner_rectangle);
    }


    /**
     * Hides the progress dialog and shows the response status as the title and its message as the
     * body.
     */
    @Override
    public void onError(ApiResponse response) {
        showProgress(false);
        showWarningDialog(response.getStatus(), response.getMessage());
    }

    /**
     * Same display as onError, but closing this dialog deletes the listed records.
     */
    @Override
    public void onSuccess(ApiResponse response) {
        showProgress(false);
        showSuccessDialog(response.getStatus(), response.getMessage());
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // The view is inflated without attaching it, because the fragment manager adds it to the
        // container.
        rootView = inflater.inflate(R.layout.fragment_checkin, container, false);
        // initViews must come first because it assigns newButton, which setupListeners uses.
        initViews(rootView);
        setupListeners();
        return rootView;
    }

    @Override
    public void onDestroyView() {
        // Dropping these view references lets the destroyed views be collected while the fragment
        // instance remains.
        rootView = null;
        newButton = null;
        meetingInfoLayout = null;
        shiftNameText = null;
        newLayout = null;
        super.onDestroyView();
    }
}

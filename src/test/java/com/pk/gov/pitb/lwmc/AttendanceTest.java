/*
 * Drives the attendance-marking screen through helpers inherited from AppTestBase. Each test logs
 * in and syncs, opens marking, takes a photo, sets rows to present or absent, places the shadowed
 * phone at a location and saves. Results are read from toasts, the saved MarkedAttendance row, the
 * Worker rows' checkin codes and the employee list's views. Workers are looked up by employee id,
 * so the tests rely on the synced fixture data holding ids 1001, 2001 and 2002.
 */
package com.pk.gov.pitb.lwmc;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.location.LocationManager;
import android.net.Uri;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RadioGroup;

import com.orm.SugarRecord;
import com.pk.gov.pitb.lwmc.activity.MainActivity;
import com.pk.gov.pitb.lwmc.helper.AppContext;
import com.pk.gov.pitb.lwmc.model.MarkedAttendance;
import com.pk.gov.pitb.lwmc.model.saveModels.SaveMeetingPointsInfo;
import com.pk.gov.pitb.lwmc.model.syncResponse.Worker;

import java.io.File;

import org.junit.Test;
import org.robolectric.shadows.ShadowToast;

/** Marking a meeting point's workers present or absent with a photo and the phone's location. */
public class AttendanceTest extends AppTestBase {

    /**
     * The in-range spot for the synced meeting point. A save here succeeds with geofencing on,
     * while moving 0.01 degree of latitude north (about 1.1 km) is reported out of range.
     */
    private static final double LAT = 31.4805;
    private static final double LON = 74.3239;

    /**
     * Takes the first Worker whose employee_id column matches. If none matches, get(0) throws
     * IndexOutOfBoundsException, so the test fails instead of getting null.
     */
    private static Worker worker(String employeeId) {
        return Worker.find(Worker.class, "employee_id = ?", employeeId).get(0);
    }

    /** The supervisor's own row is marked first; marks it present so the workers are listed. */
    private static void supervisorMarked() {
        Worker supervisor = worker("1001");
        // Writes "P" straight into the database and skips the photo and save flow. Before this
        // mark the list holds only the supervisor's row; after it, the list holds the workers.
        supervisor.setCheckin("P");
        supervisor.save();
    }

    @Test
    public void supervisorIsMarkedFirstThenTheWorkersAreListed() throws Exception {
        MainActivity main = loginAndSync();
        openMarking(main);
        // The list has exactly one row here, so row 0 below is the supervisor.
        assertEquals(1, ((LinearLayout) main.findViewById(R.id.ll_employee)).getChildCount());
        assertEquals("content", takePhoto(main).getScheme());
        assertEquals(View.VISIBLE, main.findViewById(R.id.ll_pic_taken).getVisibility());
        mark(main, 0, true);
        placePhoneAt(at(LAT, LON));
        saveAndConfirm(main);

        assertEquals("Data saved successfully", ShadowToast.getTextOfLatestToast());
        MarkedAttendance saved = SugarRecord.first(MarkedAttendance.class);
        assertEquals("1001", saved.getUserId());
        assertEquals("check_in", saved.getFormType());
        assertEquals("11", saved.getMeetingPoint());
        // The stored picture URI is parsed back into a path to check that a non-empty file exists
        // under the app's hidden images folder.
        File picture = new File(Uri.parse(saved.getPictureURI()).getPath());
        assertTrue(picture.getPath().contains("/.files/.images/") && picture.length() > 0);
        // Employee ids are stored inside a JSON string, so the check looks for the id with its
        // quotes.
        assertTrue(saved.getEmployeesList().contains("\"1001\""));
        assertEquals("P", worker("1001").getCheckin());
        assertEquals(1, SugarRecord.count(SaveMeetingPointsInfo.class));
        assertTrue("leaving marking stops location updates",
                shadowOf(app.getSystemService(LocationManager.class)).getLocationUpdateListeners().isEmpty());

        // With the supervisor now present, reopening lists seven rows. In the later tests rows 0
        // and 1 are workers 2001 and 2002.
        openMarking(main);
        assertEquals(7, ((LinearLayout) main.findViewById(R.id.ll_employee)).getChildCount());
    }

    @Test
    public void saveNeedsAPhotoAWorkerAndALocationInRange() throws Exception {
        MainActivity main = loginAndSync();
        supervisorMarked();
        openMarking(main);
        // Each following step repairs only the failure just reported, so the next toast shows the
        // next check in turn: photo, then at least one marked row, then range, then a captured
        // location.
        main.findViewById(R.id.btn_save).performClick();
        assertEquals("please take picture", ShadowToast.getTextOfLatestToast());

        takePhoto(main);
        placePhoneAt(at(LAT, LON));
        saveAndConfirm(main);
        assertEquals("Select at least 1 employee", ShadowToast.getTextOfLatestToast());

        mark(main, 0, true);
        placePhoneAt(at(LAT + 0.01, LON));
        saveAndConfirm(main);
        assertEquals("You are out of Range!", ShadowToast.getTextOfLatestToast());

        // A null fix gives its own message, separate from the range check.
        placePhoneAt(null);
        saveAndConfirm(main);
        assertEquals("Location not captured", ShadowToast.getTextOfLatestToast());
        // None of the refused saves wrote a record.
        assertEquals(0, SugarRecord.count(MarkedAttendance.class));
    }

    @Test
    public void withoutGeofencingAnyPlaceIsInRange() throws Exception {
        MainActivity main = loginAndSync();
        supervisorMarked();
        // With geofencing switched off in the session store, a point a whole degree of latitude
        // away (about 111 km) still saves.
        AppContext.getInstance().sessionStore.saveMapGeofencing(false);
        openMarking(main);
        takePhoto(main);
        mark(main, 0, true);
        // A row marked absent lands in the absent list, and its Worker's checkin becomes "A".
        mark(main, 1, false);
        placePhoneAt(at(LAT + 1, LON));
        saveAndConfirm(main);

        MarkedAttendance saved = SugarRecord.first(MarkedAttendance.class);
        assertTrue(saved.getEmployeesList().contains("\"2001\""));
        assertTrue(saved.getAbsentEmployeesList().contains("\"2002\""));
        assertEquals("A", worker("2002").getCheckin());
    }

    @Test
    public void atMostFiveWorkersAtATimeAndClearFreesOne() {
        MainActivity main = loginAndSync();
        supervisorMarked();
        openMarking(main);
        // Six rows are marked, one more than the cap, so the sixth click is refused.
        for (int row = 0; row < 6; row++) {
            mark(main, row, true);
        }
        LinearLayout rows = main.findViewById(R.id.ll_employee);
        RadioGroup sixth = rows.getChildAt(5).findViewById(R.id.radio_group_attendance);
        // -1 is RadioGroup's id for no checked button.
        assertEquals(-1, sixth.getCheckedRadioButtonId());
        assertEquals("You can only mark attendance of 5 employee at a time.", ShadowToast.getTextOfLatestToast());

        // Clearing row 0 resets its group and frees a slot, so the sixth row can then take a mark.
        rows.getChildAt(0).findViewById(R.id.iv_clear).performClick();
        assertEquals(-1, ((RadioGroup) rows.getChildAt(0).findViewById(R.id.radio_group_attendance)).getCheckedRadioButtonId());
        mark(main, 5, false);
        assertTrue(sixth.getCheckedRadioButtonId() != -1);
    }
}

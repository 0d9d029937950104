/*
 * Robolectric tests for the screen that lists saved attendance marks by meeting point and the
 * screen that submits unsent marks, run against the in-process LwmcServer stub. Each test logs in
 * and syncs, then creates marks either through the app (markSupervisorPresent) or straight in the
 * Sugar database (savedMark). It opens a screen from the navigation drawer and reads the
 * ExpandableListView adapter, the dialog or toast, the is_submitted column, or the request bodies
 * the stub recorded. Tests that stop the stub restart it in a finally block, so later tests in the
 * same JVM find it running.
 */
package com.pk.gov.pitb.lwmc;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.ProgressDialog;
import android.net.ConnectivityManager;
import android.view.View;
import android.widget.ExpandableListAdapter;
import android.widget.ExpandableListView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.orm.SugarRecord;
import com.pk.gov.pitb.lwmc.activity.ActivityAttendance;
import com.pk.gov.pitb.lwmc.activity.ActivityUnsent;
import com.pk.gov.pitb.lwmc.activity.MainActivity;
import com.pk.gov.pitb.lwmc.model.MarkedAttendance;
import com.pk.gov.pitb.lwmc.model.saveModels.SaveMeetingPointsInfo;
import com.pk.gov.pitb.lwmc.model.syncResponse.AppInfo;
import com.pk.gov.pitb.lwmc.model.syncResponse.MeetingPointsInfo;
import com.pk.gov.pitb.lwmc.model.syncResponse.ShiftsInfo;

import java.util.ArrayList;
import java.util.List;

import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import stub.LwmcServer;

/** Viewing the saved marks and submitting the unsent ones. */
public class SubmitTest extends AppTestBase {

    /** A saved check-in mark at a meeting point, with one present and one absent worker. */
    private static void savedMark(int point, String present, String absent) {
        // point is an index into the synced meeting points in listAll order, not an id; the tests
        // pass 0 and 1, and get(0) on the shifts throws if that point has none.
        MeetingPointsInfo meetingPoint = SugarRecord.listAll(MeetingPointsInfo.class).get(point);
        ShiftsInfo shift = ShiftsInfo.find(ShiftsInfo.class, "meeting_point_id_fk = ?", meetingPoint.getMeetingPointId()).get(0);
        // The mark belongs to user 1001, the logged-in account as the submit test's user_info
        // check shows. Its present and absent lists are each a one-element JSON array with job 2
        // and a name of P or A plus the id.
        new MarkedAttendance("1001", new ArrayList<>(), "31.48,74.32", meetingPoint, shift, "check_in",
                "[{\"employee_id\":\"" + present + "\",\"job_id\":\"2\",\"employee_name\":\"P" + present + "\"}]",
                "2026-12-12 09:00:00", null, null,
                "[{\"employee_id\":\"" + absent + "\",\"job_id\":\"2\",\"employee_name\":\"A" + absent + "\"}]").save();
        // The SaveMeetingPointsInfo copy is what the attendance screen shows as a group, since the
        // test casts getGroup to it. It is saved only once per meeting point id because savedMark
        // may be called twice for one point.
        SaveMeetingPointsInfo saved = new SaveMeetingPointsInfo();
        saved.populateInfo(meetingPoint);
        if (SaveMeetingPointsInfo.find(SaveMeetingPointsInfo.class, "meeting_point_id = ?", saved.getMeetingPointId()).isEmpty()) {
            saved.save();
        }
    }

    /**
     * Robolectric's getNextStartedActivity removes the intent MainActivity queued, so each call
     * consumes one launch; callers save a mark first.
     */
    private static ActivityUnsent openUnsent(MainActivity main) {
        drawerItem(main, R.id.nav_unsent);
        return start(ActivityUnsent.class, shadowOf(main).getNextStartedActivity());
    }

    private static ExpandableListAdapter groups(android.app.Activity screen) {
        return ((ExpandableListView) screen.findViewById(R.id.lv_Exp)).getExpandableListAdapter();
    }

    /**
     * Builds the child view straight from the adapter, with null as the view to reuse, so the
     * group need not be expanded or laid out before its buttons are clicked.
     */
    private static View child(android.app.Activity screen, int group, int child) {
        ExpandableListView list = screen.findViewById(R.id.lv_Exp);
        return list.getExpandableListAdapter().getChildView(group, child, false, null, list);
    }

    @Test
    public void viewAttendanceShowsMarksByMeetingPoint() throws Exception {
        MainActivity main = loginAndSync();
        drawerItem(main, R.id.nav_mp);
        assertEquals("No data available", ShadowToast.getTextOfLatestToast());

        markSupervisorPresent(main);
        drawerItem(main, R.id.nav_mp);
        // After the supervisor's own check-in there is one group, and the stored form type
        // check_in is shown upper-cased with the underscore turned into a space.
        ActivityAttendance view = start(ActivityAttendance.class, shadowOf(main).getNextStartedActivity());
        assertEquals(1, groups(view).getGroupCount());
        assertEquals("Model Town", ((SaveMeetingPointsInfo) groups(view).getGroup(0)).getMeetingPointName());
        View mark = child(view, 0, 0);
        assertEquals("CHECK IN", ((TextView) mark.findViewById(R.id.tv_form_type)).getText().toString());
        LinearLayout workers = mark.findViewById(R.id.ll_employee);
        assertEquals("Ahmed Raza", ((TextView) workers.getChildAt(0).findViewById(R.id.tv_name)).getText().toString());
    }

    @Test
    public void tappingAnAbsentWorkerTicksItsAbsentBox() {
        MainActivity main = loginAndSync();
        savedMark(0, "2001", "2002");
        drawerItem(main, R.id.nav_mp);
        ActivityAttendance view = start(ActivityAttendance.class, shadowOf(main).getNextStartedActivity());
        // Rows in ll_employee take the present list and then the absent list, so with one of each
        // from savedMark, index 1 is the absent worker 2002.
        View absentRow = ((LinearLayout) child(view, 0, 0).findViewById(R.id.ll_employee)).getChildAt(1);
        absentRow.findViewById(R.id.ll_main).performClick();
        assertEquals(Boolean.TRUE, absentRow.findViewById(R.id.checkbox_absent).getTag());
    }

    @Test
    public void submitSendsTheMarksAndMarksThemSubmitted() throws Exception {
        MainActivity main = loginAndSync();
        // Two unsent marks exist: the supervisor's and the savedMark one, which is the last row
        // and so is moved to user 1002. The unsent screen lists only the logged-in user's marks,
        // hence one group with one child.
        markSupervisorPresent(main);
        savedMark(0, "2001", "2002");
        MarkedAttendance otherUsers = SugarRecord.last(MarkedAttendance.class);
        otherUsers.setUserId("1002");
        otherUsers.save();
        // The stub's recorded list is static and never cleared, so this count is the index at
        // which this test's submission lands.
        int before = LwmcServer.recordedSubmissions().size();
        ActivityUnsent unsent = openUnsent(main);
        assertEquals(1, groups(unsent).getGroupCount());
        assertEquals(1, groups(unsent).getChildrenCount(0));
        child(unsent, 0, 0).findViewById(R.id.btn_submit).performClick();
        // The submission finishes after the click returns, so the test polls for the success
        // dialog.
        waitFor(() -> "success".equals(dialogTitle()));

        assertEquals("Attendance submitted successfully", dialogText());
        List<MarkedAttendance> left = MarkedAttendance.find(MarkedAttendance.class, "is_submitted = ?", "0");
        assertEquals("only another user's mark stays unsent", 1, left.size());
        assertEquals("1002", left.get(0).getUserId());
        String sent = LwmcServer.recordedSubmissions().get(before);
        JsonObject body = JsonParser.parseString(sent).getAsJsonObject();
        assertEquals("check_in", body.get("form_type").getAsString());
        // meeting_point is the synced point's id, 11 for the first point and 12 for the second.
        // present_employees is an array of groups, each with its own employees array.
        assertEquals("11", body.get("meeting_point").getAsString());
        JsonObject present = body.getAsJsonArray("present_employees").get(0).getAsJsonObject();
        assertEquals("1001", present.getAsJsonArray("employees").get(0).getAsJsonObject().get("employee_id").getAsString());
        assertEquals("1001", body.getAsJsonObject("user_info").get("employee_id").getAsString());
        assertFalse(sent.contains("\"id\""));
        assertFalse(sent.contains("employee_name"));
    }

    @Test
    public void unsentMarksAreGroupedByMeetingPoint() {
        MainActivity main = loginAndSync();
        // Two marks at index 0 and one at index 1 give two groups with two and one children, and
        // the second group's child belongs to meeting point 12.
        savedMark(0, "2001", "2002");
        savedMark(0, "2003", "2004");
        savedMark(1, "3001", "3002");
        ActivityUnsent unsent = openUnsent(main);
        assertEquals(2, groups(unsent).getGroupCount());
        assertEquals(2, groups(unsent).getChildrenCount(0));
        assertEquals(1, groups(unsent).getChildrenCount(1));
        assertEquals("12", ((MarkedAttendance) groups(unsent).getChild(1, 0)).getMeetingPoint());
    }

    @Test
    public void aMarkWithoutAnAbsentListIsSent() {
        MainActivity main = loginAndSync();
        savedMark(0, "2001", "2002");
        MarkedAttendance mark = SugarRecord.first(MarkedAttendance.class);
        mark.setAbsentEmployeesList(null);
        mark.save();
        ActivityUnsent unsent = openUnsent(main);
        child(unsent, 0, 0).findViewById(R.id.btn_submit).performClick();
        waitFor(() -> "success".equals(dialogTitle()));
        assertTrue(MarkedAttendance.find(MarkedAttendance.class, "is_submitted = ?", "0").isEmpty());
    }

    @Test
    public void aFailedSubmissionIsNotSentTwice() {
        MainActivity main = loginAndSync();
        savedMark(0, "2001", "2002");
        ActivityUnsent unsent = openUnsent(main);
        LwmcServer.stop();
        try {
            child(unsent, 0, 0).findViewById(R.id.btn_submit).performClick();
            waitFor(() -> "error".equals(dialogTitle()));
        } finally {
            LwmcServer.start();
        }
        // Counted after the restart. The retry's body must hold exactly one present group, the one
        // savedMark made, so the failed attempt adds nothing to what is sent again.
        int before = LwmcServer.recordedSubmissions().size();
        child(unsent, 0, 0).findViewById(R.id.btn_submit).performClick();
        waitFor(() -> LwmcServer.recordedSubmissions().size() > before);
        List<String> sent = LwmcServer.recordedSubmissions();
        JsonObject body = JsonParser.parseString(sent.get(sent.size() - 1)).getAsJsonObject();
        assertEquals(1, body.getAsJsonArray("present_employees").size());
    }

    @Test
    public void submitIsRefusedForAnOldVersionOrOffline() {
        MainActivity main = loginAndSync();
        drawerItem(main, R.id.nav_unsent);
        assertEquals("No data available", ShadowToast.getTextOfLatestToast());

        savedMark(0, "2001", "2002");
        // With AppInfo's version code set to 61 the click is refused; no waitFor is used, so the
        // dialog is already up when performClick returns.
        AppInfo appInfo = SugarRecord.first(AppInfo.class);
        appInfo.setVersionCode(61);
        appInfo.save();
        ActivityUnsent unsent = openUnsent(main);
        child(unsent, 0, 0).findViewById(R.id.btn_submit).performClick();
        assertEquals("You are using an old version. Please update to latest version.", dialogText());

        // With no AppInfo row the submission can't be built: an error dialog appears and no
        // ProgressDialog is left showing.
        SugarRecord.deleteAll(AppInfo.class);
        child(unsent, 0, 0).findViewById(R.id.btn_submit).performClick();
        assertEquals("a submission that can't be built is reported", "error", dialogTitle());
        assertFalse(ShadowDialog.getShownDialogs().stream().anyMatch(d -> d instanceof ProgressDialog && d.isShowing()));

        // With no active network the click gives the No Internet dialog, and none of the three
        // refused attempts flags a mark as submitted.
        shadowOf(app.getSystemService(ConnectivityManager.class)).setActiveNetworkInfo(null);
        child(unsent, 0, 0).findViewById(R.id.btn_submit).performClick();
        assertEquals("No Internet", dialogTitle());
        assertTrue(MarkedAttendance.find(MarkedAttendance.class, "is_submitted = ?", "1").isEmpty());
    }
}

/*
 * Covers MainActivity's home screen after login and sync. It tests the shift windows checked
 * before check-in or attendance opens, the meeting point picker of the check-in list, and that
 * list of unsent marks. Shift times are HH:mm:ss strings on ShiftsInfo rows, and the tests rewrite
 * them in the database. fragment(main, tag) is the inherited helper that returns the fragment with
 * that tag.
 */
package com.pk.gov.pitb.lwmc;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.view.View;
import android.widget.ExpandableListView;
import android.widget.TextView;

import com.orm.SugarRecord;
import com.pk.gov.pitb.lwmc.activity.MainActivity;
import com.pk.gov.pitb.lwmc.attendance.AttendanceFragment;
import com.pk.gov.pitb.lwmc.attendance.CheckInFragment;
import com.pk.gov.pitb.lwmc.model.MarkedAttendance;
import com.pk.gov.pitb.lwmc.model.syncResponse.MeetingPointsInfo;
import com.pk.gov.pitb.lwmc.model.syncResponse.ShiftsInfo;
import com.pk.gov.pitb.lwmc.model.syncResponse.Worker;
import com.pk.gov.pitb.lwmc.utility.ApiSecrets;

import java.util.ArrayList;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowToast;

/** The home screen, the shift windows it checks and the meeting point picker of the check-in list. */
public class HomeTest extends AppTestBase {

    @Test
    public void homeShowsTheUserAndOpensCheckInOnlyInsideAShiftWindow() {
        MainActivity main = loginAndSync();
        assertEquals("Ahmed Raza", ((TextView) main.findViewById(R.id.tv_user_name)).getText().toString());
        main.findViewById(R.id.rl_checkin).performClick();
        // The check-in tile opens the fragment tagged "list" and sets the title to check_in.
        assertTrue(fragment(main, "list") instanceof CheckInFragment);
        assertEquals("check_in", main.currentTitle);

        main.onBackPressed();
        // Moves every shift's check-out window to 22:00–06:00, which wraps past midnight. As the
        // next test asserts, whatever the clock, such a window never counts as open, so attendance
        // is refused with a wait dialog and home stays visible.
        for (ShiftsInfo shift : SugarRecord.listAll(ShiftsInfo.class)) {
            shift.setCheckOutStartsAt("22:00:00");
            shift.setCheckOutEndsAt("06:00:00");
            shift.save();
        }
        fragment(main, "main");
        main.findViewById(R.id.rl_attendance).performClick();
        assertEquals("Wait for your shift time", dialogText());
        assertTrue(fragment(main, "main").isVisible());
    }

    @Test
    public void shiftWindowsCompareTimesOfDayStrictly() {
        // The activity is built but not set up; only its window methods are called.
        MainActivity main = Robolectric.buildActivity(MainActivity.class).get();
        ShiftsInfo shift = new ShiftsInfo();
        shift.setCheckInStartsAt("00:00:00");
        shift.setCheckInEndsAt("23:59:59");
        shift.setCheckOutStartsAt("22:00:00");
        shift.setCheckOutEndsAt("06:00:00");
        // 00:00:00 to 23:59:59 covers every time of day down to the last second.
        assertTrue(main.isWithinCheckInWindow(shift));
        // The start is later than the end, so no time of day falls between them.
        assertFalse(main.isWithinCheckOutWindow(shift));
        shift.setCheckInEndsAt("late");
        // An end that is not a time makes the check return false instead of throwing.
        assertFalse(main.isWithinCheckInWindow(shift));
    }

    @Test
    public void pickingAMeetingPointShowsItsShiftAndNewOpensMarking() {
        MainActivity main = loginAndSync();
        // Index 0 is meeting point 11, whose synced shift is 21.
        pickMeetingPoint(main, 0);
        assertEquals("Model Town Day", ((TextView) main.findViewById(R.id.tv_meeting_shift)).getText().toString());
        main.findViewById(R.id.btn_new).performClick();
        assertTrue(fragment(main, "attendance") instanceof AttendanceFragment);
        // New leaves the chosen point and shift ids in ApiSecrets' static fields.
        assertEquals("11", ApiSecrets.meetingPointId);
        assertEquals("21", ApiSecrets.shiftId);
    }

    @Test
    public void aPointsOpenShiftIsFoundAfterAClosedOne() {
        MainActivity main = loginAndSync();
        // Shrinks the first shift to the empty window 00:00:00–00:00:00 and adds an all-day shift
        // for point 11. The picker moves past the closed shift and shows the open one with New
        // visible.
        ShiftsInfo day = SugarRecord.first(ShiftsInfo.class);
        day.setCheckInStartsAt("00:00:00");
        day.setCheckInEndsAt("00:00:00");
        day.save();
        ShiftsInfo evening = new ShiftsInfo();
        evening.setShiftId("23");
        evening.setShiftName("Model Town Evening");
        evening.setMeetingPointIdFK("11");
        evening.setCheckInStartsAt("00:00:00");
        evening.setCheckInEndsAt("23:59:59");
        evening.save();
        pickMeetingPoint(main, 0);
        assertEquals("Model Town Evening", ((TextView) main.findViewById(R.id.tv_meeting_shift)).getText().toString());
        assertEquals(View.VISIBLE, main.findViewById(R.id.btn_new).getVisibility());
    }

    @Test
    public void newNeedsAPickedPointWithWorkers() {
        MainActivity main = loginAndSync();
        main.findViewById(R.id.rl_checkin).performClick();
        fragment(main, "list");
        // Pressing New before any point is picked only toasts.
        main.findViewById(R.id.btn_new).performClick();
        assertEquals("Please select meeting point", ShadowToast.getTextOfLatestToast());

        // With the workers of point 12 (index 1) deleted, New is still shown but refuses, and no
        // attendance fragment is added.
        SugarRecord.deleteAll(Worker.class, "meeting_point_id = ?", "12");
        pickMeetingPoint(main, 1);
        assertEquals(View.VISIBLE, main.findViewById(R.id.btn_new).getVisibility());
        main.findViewById(R.id.btn_new).performClick();
        assertEquals("No workers assigned", ShadowToast.getTextOfLatestToast());
        assertEquals(null, fragment(main, "attendance"));
    }

    @Test
    public void checkInListShowsThisUsersUnsentMarks() {
        MainActivity main = loginAndSync();
        MeetingPointsInfo point = SugarRecord.first(MeetingPointsInfo.class);
        ShiftsInfo shift = SugarRecord.first(ShiftsInfo.class);
        // Saves one unsent mark with one present and one absent worker, plus one sent mark. Only
        // the unsent one becomes a group in the list.
        new MarkedAttendance("1001", new ArrayList<>(), "31.48,74.32", point, shift, "check_in",
                "[{\"employee_id\":\"2001\",\"employee_name\":\"Ali Hassan\"}]", "2026-12-12 09:00:00", null, null,
                "[{\"employee_id\":\"2002\",\"employee_name\":\"Ali\"}]").save();
        MarkedAttendance sent = new MarkedAttendance("1001", new ArrayList<>(), "31.48,74.32", point, shift,
                "check_in", "[]", "2026-12-12 08:00:00", null, null, "[]");
        sent.setSubmitted(true);
        sent.save();

        main.findViewById(R.id.rl_checkin).performClick();
        fragment(main, "list");
        ExpandableListView marks = main.findViewById(R.id.lvExp);
        assertEquals(1, marks.getExpandableListAdapter().getGroupCount());
        // Child 1 of the group is the absent worker, listed after the present one and shown with
        // its absent checkbox visible.
        View absent = marks.getExpandableListAdapter().getChildView(0, 1, false, null, marks);
        assertEquals("Ali", ((TextView) absent.findViewById(R.id.lblListItem)).getText().toString());
        assertEquals(View.VISIBLE, absent.findViewById(R.id.checkbox_absent).getVisibility());
    }
}

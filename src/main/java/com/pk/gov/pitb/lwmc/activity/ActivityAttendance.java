/*
 * Shows the signed-in user's marked attendance grouped under each meeting point assigned to them,
 * read from local SugarRecord tables. loadData reads the user id and the stored user-info JSON
 * from the session store, queries MARKED_ATTENDANCE for that user and SAVE_MEETING_POINTS_INFO for
 * the user's meeting point ids, then calls groupAttendance. The grouped lists are handed to
 * AttendanceAdapter on an ExpandableListView. onCreate must set the layout and initialise
 * AppContext before loadData, because loadData reads the session store and looks up views.
 */
package com.pk.gov.pitb.lwmc.activity;

import android.database.DatabaseUtils;
import android.os.Bundle;
import android.util.Log;
import android.widget.ExpandableListView;

import androidx.appcompat.widget.Toolbar;

import com.google.gson.Gson;
import com.orm.SugarRecord;
import com.pk.gov.pitb.lwmc.R;
import com.pk.gov.pitb.lwmc.adapter.AttendanceAdapter;
import com.pk.gov.pitb.lwmc.base.BaseActivity;
import com.pk.gov.pitb.lwmc.helper.AppContext;
import com.pk.gov.pitb.lwmc.model.MarkedAttendance;
import com.pk.gov.pitb.lwmc.model.saveModels.SaveMeetingPointsInfo;
import com.pk.gov.pitb.lwmc.model.syncResponse.UserInfo;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;

public class ActivityAttendance extends BaseActivity{

    private AttendanceAdapter adapter;
    private Toolbar toolbar;
    private List<MarkedAttendance> markedAttendance;
    private String userId = "";
    private List<SaveMeetingPointsInfo> meetingPointGroups;
    private HashMap<String, List<MarkedAttendance>> attendanceByGroup;
    private List<SaveMeetingPointsInfo> meetingPoints;
    private ExpandableListView listView;

    private void loadData(){
        userId = AppContext.getInstance().sessionStore.getUserId();
        String userData = AppContext.getInstance().sessionStore.getUserInfoJson();
        String query = "";
        UserInfo userInfo = new Gson().fromJson(userData, UserInfo.class);

        // Values pass through sqlLiteral, so the id is quoted and escaped rather than spliced in
        // raw.
        markedAttendance = SugarRecord.findWithQuery(MarkedAttendance.class, "select * from MARKED_ATTENDANCE where USER_ID = "+sqlLiteral(this.userId) );

        // A comma-separated id list becomes an OR chain. For example, "3,7" produces
        // MEETING_POINT_ID = '3' or MEETING_POINT_ID = '7'. Each piece is trimmed in sqlLiteral,
        // so "3, 7" gives the same query.
        if(userInfo.getMeetingPointId().contains(",")){
            String meetingPointIds[] = userInfo.getMeetingPointId().split(",");
            List<String> ids = Arrays.asList(meetingPointIds);
            query = "";
            for (int i = 0; i < ids.size(); i++) {
                // The first id starts the clause without a leading "or".
                if(query.isEmpty()){
                    query = "MEETING_POINT_ID = "+sqlLiteral(ids.get(i));
                }else{
                    query = query +" or MEETING_POINT_ID = "+sqlLiteral(ids.get(i));
                }
            }
            Log.e("error q",query);
            Log.e("error q1","select * from SAVE_MEETING_POINTS_INFO where "+query);
            meetingPoints = SugarRecord.findWithQuery(SaveMeetingPointsInfo.class,"select * from SAVE_MEETING_POINTS_INFO where "+query);
        }else{
            String mpId = userInfo.getMeetingPointId();
            meetingPoints = SugarRecord.findWithQuery(SaveMeetingPointsInfo.class, "select * from SAVE_MEETING_POINTS_INFO where MEETING_POINT_ID = " + sqlLiteral(mpId));
        }

        toolbar = findViewById(R.id.toolbar);
        listView = findViewById(R.id.lv_Exp);
        setupToolbar();
        groupAttendance();
        adapter = new AttendanceAdapter(ActivityAttendance.this, meetingPointGroups, attendanceByGroup);
        listView.setAdapter(adapter);
    }

    /**
     * Null becomes an empty string and surrounding spaces are trimmed. sqlEscapeString then wraps
     * the value in single quotes and doubles any embedded quote, so " 12 " becomes '12'.
     */
    private static String sqlLiteral(String value) {
        return DatabaseUtils.sqlEscapeString(value == null ? "" : value.trim());
    }

    // groups the attendance records under the index of their meeting point
    private void groupAttendance() {
        // Group keys are the string positions "0", "1", … of meetingPointGroups, so the adapter
        // can find a group's children by its index. Every meeting point gets a list, which is
        // empty when no record matches.
        meetingPointGroups = new ArrayList<>();
        attendanceByGroup = new HashMap<>();

        meetingPointGroups.addAll(new ArrayList<>(meetingPoints));

        for (int i = 0; i < meetingPoints.size(); i++){
            List<MarkedAttendance> attendanceList = new ArrayList<>();
            for (int j = 0; j < markedAttendance.size(); j++){
                // A record is matched by comparing its meeting point string with the point's id.
                // The nested loop scans every record once per point.
                if (markedAttendance.get(j).getMeetingPoint().equals(meetingPoints.get(i).getMeetingPointId())){
                    attendanceList.add(markedAttendance.get(j));
                }
            }
            attendanceByGroup.put(String.valueOf(i),attendanceList);
        }
    }

    public void setupToolbar(){
        setSupportActionBar(toolbar);
        getSupportActionBar().setDisplayHomeAsUpEnabled(false);
        getSupportActionBar().setDisplayShowHomeEnabled(false);
        toolbar.setTitle("Attendance");
        MainActivity.centerToolbarTitle(toolbar);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_attendance_view);

        // loadData reaches the session store through AppContext.getInstance(), so init must come
        // first.
        AppContext.init(this);
        loadData();
    }
}

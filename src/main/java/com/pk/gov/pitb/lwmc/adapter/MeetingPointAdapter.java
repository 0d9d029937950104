/*
 * Feeds an expandable list of attendance records waiting to be sent, grouped by meeting point, and
 * lets the user submit a meeting point's records from a child view. Groups come from meetingPoints
 * by index. Children come from attendanceMap under the group index as a string; getChild,
 * getChildrenCount and submitAttendance all use that keying. Each child view decodes its present
 * and absent worker lists from JSON and inflates one read-only row per worker. It then sets up a
 * submit button whose visibility depends on the child's position, its form type and the stored
 * user's late-submission flag. A submit hands the whole group to the hosting ActivityUnsent, so
 * the context passed in must be that activity.
 */
package com.pk.gov.pitb.lwmc.adapter;

import android.app.Activity;
import android.content.Context;
import android.content.DialogInterface;
import android.graphics.Typeface;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseExpandableListAdapter;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.mikhaellopez.circularimageview.CircularImageView;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.assist.ImageScaleType;
import com.nostra13.universalimageloader.core.display.SimpleBitmapDisplayer;
import com.orm.SugarRecord;
import com.pk.gov.pitb.lwmc.R;
import com.pk.gov.pitb.lwmc.activity.ActivityUnsent;
import com.pk.gov.pitb.lwmc.dialog.DialogHelper;
import com.pk.gov.pitb.lwmc.model.MarkedAttendance;
import com.pk.gov.pitb.lwmc.model.saveModels.SaveMeetingPointsInfo;
import com.pk.gov.pitb.lwmc.model.syncResponse.ShiftsInfo;
import com.pk.gov.pitb.lwmc.model.syncResponse.UserInfo;
import com.pk.gov.pitb.lwmc.model.syncResponse.Worker;
import com.pk.gov.pitb.lwmc.utility.NetworkUtils;

import java.lang.reflect.Type;
import java.util.HashMap;
import java.util.List;
import java.util.Objects;

public class MeetingPointAdapter extends BaseExpandableListAdapter {

    private Context context;
    private List<SaveMeetingPointsInfo> meetingPoints;
    /**
     * Maps a group position as a string, e.g. "0" for the first meeting point, to that meeting
     * point's unsent records; each group index needs an entry.
     */
    private HashMap<String,List<MarkedAttendance>> attendanceMap;
    private DisplayImageOptions imageOptions;
    private Activity activity;

    public MeetingPointAdapter(Context context, Activity activity,
                               List<SaveMeetingPointsInfo> meetingPoints,
                               HashMap<String,List<MarkedAttendance>> attendanceMap) {
        this.context = context;
        this.activity = activity;
        this.attendanceMap = attendanceMap;
        this.meetingPoints = meetingPoints;
        // Falls back to the profile drawable while loading, for an empty URI and on failure, and
        // caches in memory and on disk.
        imageOptions = new DisplayImageOptions.Builder()
                .showImageOnLoading( R.drawable.ic_action_profile )
                .showImageForEmptyUri( R.drawable.ic_action_profile )
                .showImageOnFail( R.drawable.ic_action_profile )
                .cacheInMemory( true )
                .cacheOnDisk( true ).considerExifParams( true ).displayer(new SimpleBitmapDisplayer())
                .imageScaleType(ImageScaleType.EXACTLY).build();
    }


    /**
     * Checks for a network first. With one, it casts the context to ActivityUnsent and passes the
     * group index, its meeting point and that group's whole record list. Without one, it shows a
     * "No Internet" alert whose OK only closes the dialog. The cast throws ClassCastException if
     * the adapter was built with any other context.
     */
    private void submitAttendance(int groupPosition, View v) {
        if (NetworkUtils.isNetworkAvailable( v.getContext() )) {
            ((ActivityUnsent) context).submitAttendance( groupPosition,meetingPoints.get( groupPosition ),
                    attendanceMap.get( groupPosition + "" ) );
        } else {
            DialogHelper.getInstance().showAlert( v.getContext(),
                    "No Internet",
                    v.getContext().getResources().getString( R.string.error_no_internet_connection ),
                    new DialogHelper.OkListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            dialog.dismiss();
                        }
                    }, false );
        }
    }

    @Override
    public MarkedAttendance getChild(int groupPosition, int childPosititon) {
        // Looks up the group's record list by its string key, then the record at the child
        // position.
        return attendanceMap.get( groupPosition + "" ).get( childPosititon );
    }

    @Override
    public long getChildId(int groupPosition, int childPosition) {
        // Ids are positions within one group, so different groups repeat the same ids;
        // hasStableIds returns false.
        return childPosition;
    }

    /**
     * Holds the photo, worker-row container, time text and submit button of one unsent record; a
     * new holder is built on every getChildView call.
     */
    public class ChildHolder extends RecyclerView.ViewHolder {
        ImageView picture;
        LinearLayout employeeContainer;
        LinearLayout picLayout;
        TextView date;
        Button submitButton;

        public ChildHolder(View view) {

            super(view);
            picture = view.findViewById( R.id.iv_pic_taken );
            picLayout = view.findViewById( R.id.ll_pic_taken );
            employeeContainer = view.findViewById( R.id.ll_employee );
            date = view.findViewById( R.id.tv_date );
            submitButton = view.findViewById( R.id.btn_submit );
        }
    }

    public class GroupHeaderHolder extends RecyclerView.ViewHolder {
        TextView title;
        ImageView indicator;

        public GroupHeaderHolder(View view) {
            super( view );
            title = view.findViewById( R.id.lblListHeader );
            indicator = view.findViewById( R.id.iv_plus );
        }
    }

    @Override
    public SaveMeetingPointsInfo getGroup(int groupPosition) {
        return meetingPoints.get(groupPosition);
    }

    /**
     * Fills one unsent record: photo, one row per present worker, then one row per absent worker,
     * each list numbered from 1 on its own. It then sets the time and wires and shows or hides the
     * submit button.
     */
    @Override
    public View getChildView(int groupPosition, int childPosition,
                             boolean isLastChild, View convertView, ViewGroup parent) {

        // Reassigns the shared field on every call, so the EXACTLY options set in the constructor
        // are replaced by unscaled (NONE) ones before any image in this adapter is displayed.
        imageOptions = new DisplayImageOptions.Builder()
                .showImageOnLoading( R.drawable.ic_action_profile )
                .showImageForEmptyUri( R.drawable.ic_action_profile )
                .showImageOnFail( R.drawable.ic_action_profile )
                .cacheInMemory( true )
                .cacheOnDisk( true ).considerExifParams( true ).displayer(new SimpleBitmapDisplayer())
                .imageScaleType(ImageScaleType.NONE).build();


        View view = convertView;

        if (view == null) {
            LayoutInflater infalInflater = (LayoutInflater) context
                    .getSystemService( Context.LAYOUT_INFLATER_SERVICE);
            // Inflated with a null parent, so layout params on the XML root are not applied.
            view = infalInflater.inflate( R.layout.expanadable_list_item_unsent, null);
        }

        ChildHolder childHolder = new ChildHolder( view );
        MarkedAttendance attendance = getChild( groupPosition,childPosition );
        String imagePath = attendance.getPictureURI();

        ImageLoader.getInstance().displayImage(imagePath, childHolder.picture, imageOptions, null, null);
        // Emptied first because a recycled convertView still holds the previous record's worker
        // rows.
        childHolder.employeeContainer.removeAllViews();
        Gson gson = new Gson();
        Type listType = new TypeToken<List<Worker>>() {
        }.getType();
        // Present workers are stored as a JSON array string; the TypeToken's generic type makes
        // Gson build Worker objects.
        List<Worker> workers = gson.fromJson( attendance.getEmployeesList(),listType );
        // These rows get no click listener, so their checkboxes only display state.
        for (int i = 0; i < workers.size(); i++) {

            View view1 = ((LayoutInflater) context
                    .getSystemService( Context.LAYOUT_INFLATER_SERVICE)).inflate( R.layout.unsent_item_employee_list, null);
            LinearLayout linearLayout = view1.findViewById( R.id.ll_main );
            TextView name = view1.findViewById( R.id.tv_name );
            TextView count = view1.findViewById( R.id.tv_count );
            CircularImageView image = view1.findViewById( R.id.iv_user );
            TextView checkbox = view1.findViewById( R.id.checkbox );

            name.setText(workers.get(i).getEmployeeName());

            // Row numbers are 1-based positions in the present list; e.g. the fourth worker shows
            // 4.
            count.setText(String.valueOf(i+1));
            childHolder.employeeContainer.addView( view1 );

            String imageEmployee = workers.get(i).getPicture();
            ImageLoader.getInstance().displayImage(imageEmployee, image, imageOptions, null, null);
        }

        List<Worker> absentEmployees = gson.fromJson(attendance.getAbsentEmployeesList(), listType);


        // A stored absent list that is empty or null adds no rows.
        for (int i = 0; absentEmployees != null && i < absentEmployees.size(); i++) {
            View view1 = ((LayoutInflater) context
                    .getSystemService(Context.LAYOUT_INFLATER_SERVICE)).inflate( R.layout.unsent_item_employee_list, null);
            LinearLayout linearLayout = view1.findViewById(R.id.ll_main);
            TextView name = view1.findViewById(R.id.tv_name);
            TextView count = view1.findViewById(R.id.tv_count);
            CircularImageView image = view1.findViewById(R.id.iv_user);
            TextView checkbox = view1.findViewById(R.id.checkbox);
            TextView checkboxAbsent = view1.findViewById(R.id.checkbox_absent);
            // Absent rows hide the present checkbox and show the absent marker in its place.
            checkbox.setVisibility(View.GONE);
            checkboxAbsent.setVisibility(View.VISIBLE);

            name.setText(absentEmployees.get(i).getEmployeeName());
            // Absent rows restart numbering at 1, separate from the present rows above.
            count.setText(String.valueOf(i + 1));
            childHolder.employeeContainer.addView(view1);

            String imageEmployee = absentEmployees.get(i).getPicture();
            ImageLoader.getInstance().displayImage(imageEmployee, image, imageOptions, null, null);
        }

        childHolder.date.setText( attendance.getDateTime() );
        // The listener captures groupPosition, so a tap submits the whole meeting point's record
        // list, not only this record.
        childHolder.submitButton.setOnClickListener( view2 -> submitAttendance( groupPosition,view2  ) );
        // Only the first child of a group can have the button made visible here, and only when its
        // form type is "check_in" or "check_out". Any other form type leaves whatever visibility
        // the reused view already had. Later children always hide it.
        if (childPosition == 0) {
            // Looks up the record's shift by shift_id; get(0) throws IndexOutOfBoundsException
            // when no stored shift matches.
            ShiftsInfo shiftsInfo = SugarRecord.find(ShiftsInfo.class,"shift_id=?",attendance.getShift()).get(0);
            if (attendance.getFormType().equals("check_in")) {
                childHolder.submitButton.setVisibility( View.VISIBLE );
            } else if (attendance.getFormType().equals("check_out") ){
                childHolder.submitButton.setVisibility( View.VISIBLE );
            }
        } else {
            childHolder.submitButton.setVisibility( View.GONE );
        }

        // Reads the first stored UserInfo row; requireNonNull throws NullPointerException when
        // none has been saved.
        UserInfo userInfo = SugarRecord.first( UserInfo.class );
        Objects.requireNonNull(userInfo);
        // When late submission is allowed, this overrides the visibility set above, and every
        // child shows the submit button.
        if(userInfo.getLateSubmissionAllowed()){
            childHolder.submitButton.setVisibility( View.VISIBLE );
        }


        return view;
    }

    @Override
    public int getChildrenCount(int groupPosition) {
        // Uses the same string-keyed lookup as getChild; a group index with no map entry throws
        // NullPointerException.
        return attendanceMap.get(groupPosition + "").size();
    }

    @Override
    public int getGroupCount() {
        return meetingPoints.size();
    }

    @Override
    public View getGroupView(int groupPosition, boolean isExpanded,
                             View convertView, ViewGroup parent) {
        // String.valueOf turns a null meeting point name into the text "null" instead of throwing.
        String headerTitle = String.valueOf(meetingPoints.get(groupPosition).getMeetingPointName());
        View gView = convertView;
        if (gView == null) {
            LayoutInflater infalInflater = (LayoutInflater) context
                    .getSystemService( Context.LAYOUT_INFLATER_SERVICE);
            // Inflated against the parent with attachToRoot false, so the header keeps its XML
            // layout params.
            gView = infalInflater.inflate( R.layout.expandable_list_group_unsent, parent, false);
        }

        GroupHeaderHolder headerHolder = new GroupHeaderHolder( gView );
        headerHolder.title.setTypeface( null, Typeface.BOLD );
        headerHolder.title.setText( headerTitle );

        // Down arrow when the group is open, right arrow when it is closed, set fresh on each
        // call.
        if (isExpanded) {
            headerHolder.indicator.setImageResource( R.drawable.arrow_down );
        } else {
            headerHolder.indicator.setImageResource( R.drawable.arrow_right );
        }

        return gView;
    }

    @Override
    public boolean hasStableIds() {
        return false;
    }

    @Override
    public boolean isChildSelectable(int groupPosition, int childPosition) {
        // Returning true lets the list deliver click events for every child.
        return true;
    }

    @Override
    public long getGroupId(int groupPosition) {
        return groupPosition;
    }
}

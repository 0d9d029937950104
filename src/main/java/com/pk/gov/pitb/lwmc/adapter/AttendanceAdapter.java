/*
 * Feeds an expandable list where each group is a meeting point and each child is one stored
 * attendance record for it. A child shows the record's form type, time and photo, plus its present
 * and absent workers. Groups come from meetingPoints by index. Children come from attendanceMap
 * under the group index written as a string, so the map needs an entry for every key from "0" up
 * to one less than the group count. Each child view decodes the record's worker lists from JSON
 * with Gson and inflates one row per worker into the child's employee container. Tapping a row
 * flips a checked/unchecked mark that is kept only in that row's view tag.
 */
package com.pk.gov.pitb.lwmc.adapter;

import android.content.Context;
import android.graphics.Typeface;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseExpandableListAdapter;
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
import com.pk.gov.pitb.lwmc.R;
import com.pk.gov.pitb.lwmc.model.MarkedAttendance;
import com.pk.gov.pitb.lwmc.model.saveModels.SaveMeetingPointsInfo;
import com.pk.gov.pitb.lwmc.model.syncResponse.Worker;

import java.lang.reflect.Type;
import java.util.HashMap;
import java.util.List;

public class AttendanceAdapter extends BaseExpandableListAdapter {

    private Context context;
    private List<SaveMeetingPointsInfo> meetingPoints;
    /**
     * Maps a group position written as a string, e.g. "2" for the third meeting point, to that
     * meeting point's records. getChild and getChildrenCount both call get on it without a null
     * check, so a group with no entry throws NullPointerException.
     */
    private HashMap<String,List<MarkedAttendance>> attendanceMap;
    private DisplayImageOptions imageOptions;

    public AttendanceAdapter(Context context, List<SaveMeetingPointsInfo> meetingPoints, HashMap<String,List<MarkedAttendance>> attendanceMap) {
        this.context = context;
        this.attendanceMap = attendanceMap;
        this.meetingPoints = meetingPoints;
        // Every image request shows the profile drawable while loading, for an empty URI and on
        // failure. Images are cached in memory and on disk, follow EXIF orientation and are shown
        // unscaled (ImageScaleType.NONE).
        imageOptions = new DisplayImageOptions.Builder()
                .showImageOnLoading( R.drawable.ic_action_profile )
                .showImageForEmptyUri( R.drawable.ic_action_profile )
                .showImageOnFail( R.drawable.ic_action_profile )
                .cacheInMemory( true )
                .cacheOnDisk( true ).considerExifParams( true ).displayer(new SimpleBitmapDisplayer())
                .imageScaleType(ImageScaleType.NONE).build();
    }

    @Override
    public MarkedAttendance getChild(int groupPosition, int childPosititon) {
        // children are keyed by the group position as a string
        return attendanceMap.get(groupPosition + "").get(childPosititon);
    }

    @Override
    public long getChildId(int groupPosition, int childPosition) {
        // Ids are positions within one group, so two groups can return the same child id;
        // hasStableIds returns false.
        return childPosition;
    }

    /**
     * Flips the Boolean held in the row's tag and sets the matching background: true shows the
     * checked drawable, false the unchecked one. A tag that was never set counts as unchecked, so
     * the first tap gives checked. Every getChildView call builds fresh rows with no tag, so the
     * mark lasts only until the child is drawn again.
     */
    private void toggleCheckbox(TextView checkbox, View view) {
        Boolean flag = (Boolean) checkbox.getTag();
        if (flag != null) {
            if(flag){
                checkbox.setTag(false);
                checkbox.setBackground(context.getResources().getDrawable(R.drawable.unchecked));
            }
            else{
                checkbox.setTag(true);
                checkbox.setBackground(context.getResources().getDrawable(R.drawable.checked));
            }
        } else {
            checkbox.setTag(true);
            checkbox.setBackground(context.getResources().getDrawable(R.drawable.checked));
        }
    }

    /**
     * Same flip as toggleCheckbox, applied to the absent marker: a null or false tag becomes true
     * with the checked drawable, and true becomes false with the unchecked one.
     */
    private void toggleAbsentCheckbox(TextView checkboxAbsent, View view) {
        Boolean flag = (Boolean) checkboxAbsent.getTag();
        if (flag != null) {
            if(flag){
                checkboxAbsent.setTag(false);
                checkboxAbsent.setBackground(context.getResources().getDrawable(R.drawable.unchecked));
            }
            else{
                checkboxAbsent.setTag(true);
                checkboxAbsent.setBackground(context.getResources().getDrawable(R.drawable.checked));
            }
        } else {
            checkboxAbsent.setTag(true);
            checkboxAbsent.setBackground(context.getResources().getDrawable(R.drawable.checked));
        }
    }

    /**
     * Holds the views of one attendance record layout; getChildView builds a new holder on each
     * call rather than keeping one in the view.
     */
    public class ChildHolder extends RecyclerView.ViewHolder {
        TextView formType;
        TextView date;
        ImageView picture;
        LinearLayout employeeContainer;
        LinearLayout picLayout;

        public ChildHolder(View view) {

            super(view);
            formType = view.findViewById( R.id.tv_form_type );
            date = view.findViewById( R.id.tv_date );
            picture = view.findViewById( R.id.iv_pic_taken );
            picLayout = view.findViewById( R.id.ll_pic_taken );
            employeeContainer = view.findViewById( R.id.ll_employee );
        }
    }

    /**
     * Holds the title and expand-arrow views of a meeting point header.
     */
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
     * Reuses convertView when one is given, then fills in form type, time and photo. It empties
     * the employee container and inflates one row per present worker, followed by one row per
     * absent worker. Each list is numbered from 1 on its own, so 3 present and 2 absent workers
     * show 1, 2, 3, 1, 2.
     */
    @Override
    public View getChildView(int groupPosition, int childPosition,
                             boolean isLastChild, View convertView, ViewGroup parent) {

        View view = convertView;

        if (view == null) {
            LayoutInflater infalInflater = (LayoutInflater) context
                    .getSystemService( Context.LAYOUT_INFLATER_SERVICE);
            // Inflated with a null parent, so layout params on the XML root are not applied to the
            // child view.
            view = infalInflater.inflate( R.layout.expanadable_list_item_av, null);
        }

        ChildHolder childHolder = new ChildHolder( view );
        imageOptions = new DisplayImageOptions.Builder()
                .showImageOnLoading( R.drawable.ic_action_profile )
                .showImageForEmptyUri( R.drawable.ic_action_profile )
                .showImageOnFail( R.drawable.ic_action_profile )
                .cacheInMemory( true )
                .cacheOnDisk( true ).considerExifParams( true ).displayer(new SimpleBitmapDisplayer())
                .imageScaleType(ImageScaleType.NONE).build();
        MarkedAttendance attendance = getChild( groupPosition,childPosition );
        // Underscores become spaces and the text is upper-cased, e.g. "check_in" shows as "CHECK
        // IN". A record with a null form type throws here.
        childHolder.formType.setText( attendance.getFormType().replace( "_"," " ).toUpperCase() );
        childHolder.date.setText( attendance.getDateTime() );
        childHolder.date.setVisibility( View.VISIBLE );
        String imagePath = attendance.getPictureURI();

        ImageLoader.getInstance().displayImage(imagePath, childHolder.picture, imageOptions, null, null);
        // Cleared first because a recycled convertView still holds the worker rows of the record
        // it showed before.
        childHolder.employeeContainer.removeAllViews();
        Gson gson = new Gson();
        // The anonymous TypeToken subclass keeps the generic type List<Worker>, so Gson builds
        // Worker objects rather than generic maps.
        Type listType = new TypeToken<List<Worker>>() {
        }.getType();
        // Present workers are stored on the record as a JSON array string and decoded into a fresh
        // list on every call.
        List<Worker> workers = gson.fromJson( attendance.getEmployeesList(),listType );
        for (int i = 0; i < workers.size(); i++) {

            View view1 = ((LayoutInflater) context
                    .getSystemService( Context.LAYOUT_INFLATER_SERVICE)).inflate( R.layout.single_item_attendance_view_list, null);
            LinearLayout linearLayout = view1.findViewById( R.id.ll_main );
            TextView name = view1.findViewById( R.id.tv_name );
            TextView count = view1.findViewById( R.id.tv_count );
            CircularImageView image = view1.findViewById( R.id.iv_user );
            TextView checkbox = view1.findViewById( R.id.checkbox );

            name.setText(workers.get(i).getEmployeeName());

            // Row numbers are 1-based positions in the present list.
            count.setText(String.valueOf(i+1));

            childHolder.employeeContainer.addView( view1 );
            // Each lambda captures its own row's checkbox, so a tap anywhere on the row toggles
            // only that row's mark.
            linearLayout.setOnClickListener(view2 -> toggleCheckbox(checkbox, view2));
            String imageEmployee = workers.get(i).getPicture();
            ImageLoader.getInstance().displayImage(imageEmployee, image, imageOptions, null, null);
        }

        // Absent workers use the same JSON format; a null or empty result skips the loop and adds
        // no rows.
        List<Worker> absentEmployees = gson.fromJson(attendance.getAbsentEmployeesList(), listType);

        if (absentEmployees != null && !absentEmployees.isEmpty()) {
            for (int i = 0; i < absentEmployees.size(); i++) {
                View view1 = ((LayoutInflater) context
                        .getSystemService(Context.LAYOUT_INFLATER_SERVICE)).inflate( R.layout.single_item_attendance_view_list, null);
                LinearLayout linearLayout = view1.findViewById(R.id.ll_main);
                TextView name = view1.findViewById(R.id.tv_name);
                TextView count = view1.findViewById(R.id.tv_count);
                CircularImageView image = view1.findViewById(R.id.iv_user);
                TextView checkbox = view1.findViewById(R.id.checkbox);
                TextView checkboxAbsent = view1.findViewById(R.id.checkbox_absent);

                // Absent rows hide the present checkbox and show the absent marker instead, which
                // tells the two lists apart within one container.
                checkbox.setVisibility(View.GONE);
                checkboxAbsent.setVisibility(View.VISIBLE);
                name.setText(absentEmployees.get(i).getEmployeeName());
                count.setText(String.valueOf(i + 1));
                childHolder.employeeContainer.addView(view1);
                // The listener toggles this row's absent marker, not the hidden present checkbox.
                linearLayout.setOnClickListener(view2 -> toggleAbsentCheckbox(checkboxAbsent, view2));
                String imageEmployee = absentEmployees.get(i).getPicture();
                ImageLoader.getInstance().displayImage(imageEmployee, image, imageOptions, null, null);
            }
        }

        return view;
    }

    @Override
    public int getChildrenCount(int groupPosition) {
        // Uses the same string-keyed lookup as getChild, so the count is the size of that meeting
        // point's record list.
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
            // layout params and the list view attaches it.
            gView = infalInflater.inflate( R.layout.expandable_list_group_mp, parent, false);
        }

        GroupHeaderHolder headerHolder = new GroupHeaderHolder( gView );
        headerHolder.title.setTypeface( null, Typeface.BOLD );
        headerHolder.title.setText( headerTitle );

        // The arrow follows the expanded state passed in on each call: down when open, right when
        // closed.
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

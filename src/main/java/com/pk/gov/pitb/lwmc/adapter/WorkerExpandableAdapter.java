/*
 * Feeds an expandable list where each group is one attendance record and each child is a worker
 * shown under it. A header shows the record's meeting point, shift name and photo. Group headers
 * come from attendanceList by index, and children come from workersMap under the group index as a
 * string. Each child row is marked present or absent by a text search of the record's raw
 * employees-list string for the worker's id, not by decoding that JSON.
 */
package com.pk.gov.pitb.lwmc.adapter;

import android.content.Context;
import android.graphics.Typeface;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseExpandableListAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.mikhaellopez.circularimageview.CircularImageView;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.assist.ImageScaleType;
import com.nostra13.universalimageloader.core.display.SimpleBitmapDisplayer;
import com.pk.gov.pitb.lwmc.R;
import com.pk.gov.pitb.lwmc.model.MarkedAttendance;
import com.pk.gov.pitb.lwmc.model.syncResponse.Worker;

import java.util.HashMap;
import java.util.List;

public class WorkerExpandableAdapter extends BaseExpandableListAdapter {

    private Context context;
    private List<MarkedAttendance> attendanceList; // header titles

    // child workers keyed by the group position as a string
    private HashMap<String, List<Worker>> workersMap;

    private DisplayImageOptions imageOptions;

    public WorkerExpandableAdapter(Context context, List<MarkedAttendance> attendanceList,
                                   HashMap<String, List<Worker>> workersMap) {
        this.context = context;
        this.attendanceList = attendanceList;
        this.workersMap = workersMap;
        // The EXACTLY scale type applies to both the worker pictures and the group header photo.
        // Every image falls back to the profile drawable while loading, for an empty URI and on
        // failure.
        imageOptions = new DisplayImageOptions.Builder()
                .showImageOnLoading( R.drawable.ic_action_profile )
                .showImageForEmptyUri( R.drawable.ic_action_profile )
                .showImageOnFail( R.drawable.ic_action_profile )
                .cacheInMemory( true )
                .cacheOnDisk( true ).considerExifParams( true ).displayer(new SimpleBitmapDisplayer())
                .imageScaleType(ImageScaleType.EXACTLY).build();
    }

    @Override
    public Worker getChild(int groupPosition, int childPosititon) {
        // Throws NullPointerException when workersMap has no entry for the group's string key.
        return this.workersMap.get(groupPosition + "").get(childPosititon);
    }

    @Override
    public long getChildId(int groupPosition, int childPosition) {
        return childPosition;
    }

    /**
     * Holds the views of one worker row, including both the present checkbox and the absent
     * marker; exactly one of the two is made visible per row.
     */
    public class ChildHolder extends RecyclerView.ViewHolder {
        CircularImageView picture;
        TextView name,count;
        TextView checkbox;
        TextView checkboxAbsent;

        public ChildHolder(View view) {

            super(view);
            picture = view.findViewById( R.id.iv_user );
            name = view.findViewById( R.id.lblListItem );
            count = view.findViewById( R.id.tv_count );
            checkbox = view.findViewById( R.id.checkbox );
            checkboxAbsent = view.findViewById( R.id.checkbox_absent );
        }
    }

    /**
     * Holds the title, record photo and expand arrow of one group header.
     */
    public class GroupHeaderHolder extends RecyclerView.ViewHolder {
        TextView title;
        ImageView groupImage;
        ImageView indicator;

        public GroupHeaderHolder(View view) {
            super( view );
            title = view.findViewById( R.id.lblListHeader );
            groupImage = view.findViewById( R.id.group_image );
            indicator = view.findViewById( R.id.iv_plus );
        }
    }

    @Override
    public MarkedAttendance getGroup(int groupPosition) {
        return this.attendanceList.get(groupPosition);
    }

    @Override
    public View getChildView(int groupPosition, final int childPosition,
                             boolean isLastChild, View convertView, ViewGroup parent) {

        // Name and picture path are read before the view is inflated; each getChild call repeats
        // the same map lookup.
        final String childText = getChild( groupPosition,childPosition ).getEmployeeName();
        String imagePath = getChild( groupPosition,childPosition ).getPicture();
        View view = convertView;
        if (view == null) {
            LayoutInflater infalInflater = (LayoutInflater) context
                    .getSystemService( Context.LAYOUT_INFLATER_SERVICE);
            // Inflated with a null parent, so layout params on the XML root are not applied.
            view = infalInflater.inflate( R.layout.expanadable_list_item, null);
        }

        // This is the meeting point name, " - ", then the raw employeesList value. Presence is
        // tested below by the worker's quoted employee id in this text.
        String allEmployeesName = (attendanceList.get(groupPosition).getMeetingPointName()
                + " - " + (attendanceList.get(groupPosition).getEmployeesList()));

        ChildHolder childHolder = new ChildHolder( view );
        // Numbers are 1-based positions within the group, e.g. the third worker shows 3.
        childHolder.count.setText( String.valueOf(childPosition+1) );
        childHolder.name.setText( childText );

        // A worker is present when the present list holds its employee id. Both visibilities are
        // set in each branch because a recycled view keeps the state from its previous child.
        if (allEmployeesName.contains( "\"employee_id\":\"" + getChild( groupPosition,childPosition ).getEmployeeId() + "\"" )) {
            // For a worker whose employee id is 42, the search text is "employee_id":"42" with the
            // quotes. So an id stored as a JSON number, or written with spaces around the colon,
            // is not found and the worker shows as absent.
            childHolder.checkbox.setVisibility( View.VISIBLE );
            childHolder.checkboxAbsent.setVisibility( View.GONE );
        } else {
            childHolder.checkbox.setVisibility( View.GONE );
            childHolder.checkboxAbsent.setVisibility( View.VISIBLE );
        }

        // The image loader shows the loading drawable first, so a reused row does not keep the
        // previous worker's picture while the new one loads.
        ImageLoader.getInstance().displayImage(imagePath, childHolder.picture, imageOptions, null, null);

        return view;
    }

    @Override
    public int getChildrenCount(int groupPosition) {
        // Uses the same string-keyed lookup as getChild, so each group needs a worker list in the
        // map.
        return this.workersMap.get(groupPosition + "").size();
    }

    @Override
    public int getGroupCount() {
        return this.attendanceList.size();
    }

    @Override
    public View getGroupView(int groupPosition, boolean isExpanded,
                             View convertView, ViewGroup parent) {
        // Joins meeting point and shift name, e.g. "Point 1" and "Morning" give "Point 1 -
        // Morning"; a null part appears as "null".
        String headerTitle = attendanceList.get(groupPosition).getMeetingPointName() + " - " + attendanceList.get(groupPosition).getShiftName();
        View gView = convertView;
        if (gView == null) {
            LayoutInflater infalInflater = (LayoutInflater) context
                    .getSystemService( Context.LAYOUT_INFLATER_SERVICE);
            // Inflated with a null parent, so the header ignores layout params on its XML root.
            gView = infalInflater.inflate( R.layout.expandable_list_group, null);
        }

        GroupHeaderHolder headerHolder = new GroupHeaderHolder( gView );
        headerHolder.title.setTypeface( null, Typeface.BOLD );
        headerHolder.title.setText( headerTitle );

        if (isExpanded) {
            headerHolder.indicator.setImageResource( R.drawable.arrow_down );
        } else {
            headerHolder.indicator.setImageResource( R.drawable.arrow_right );
        }
        // Each header loads its record's own photo on every getGroupView call, using the same
        // options as the worker pictures.
        ImageLoader.getInstance().displayImage(attendanceList.get(groupPosition).getPictureURI(), headerHolder.groupImage, imageOptions, null, null);
        return gView;
    }

    @Override
    public boolean hasStableIds() {
        return false;
    }

    @Override
    public boolean isChildSelectable(int groupPosition, int childPosition) {
        // Returning true lets the list deliver click events for every worker row.
        return true;
    }

    @Override
    public long getGroupId(int groupPosition) {
        return groupPosition;
    }
}

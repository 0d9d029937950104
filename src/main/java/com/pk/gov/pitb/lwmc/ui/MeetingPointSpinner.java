/*
 * Turns a button into a picker of meeting points: setUp stores the list and styles the button, a
 * click builds a dialog listing the points, and picking one puts its name on the button and calls
 * the subclass's onSelectionChanged. allPoints holds every point, filteredPoints holds those
 * currently listed and backs the adapter, and selectedPoint holds the choice. setUp must run
 * before the first click, since onClick reads allPoints.
 */
package com.pk.gov.pitb.lwmc.ui;

import android.annotation.SuppressLint;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.graphics.Color;
import android.graphics.drawable.StateListDrawable;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.CheckedTextView;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.widget.AppCompatButton;

import com.pk.gov.pitb.lwmc.R;
import com.pk.gov.pitb.lwmc.helper.AppContext;
import com.pk.gov.pitb.lwmc.model.syncResponse.MeetingPointsInfo;

import java.util.ArrayList;
import java.util.Locale;

public abstract class MeetingPointSpinner extends AppCompatButton implements View.OnClickListener {
    /**
     * The dialog's views are rebuilt on each click, so these stay null until the first click and
     * then refer to the latest dialog.
     */
    private LinearLayout popupLayout=null;
    private EditText searchInput=null;
    private ListView listView=null;
    private TextView emptyText=null;
    private MeetingPointAdapter adapter=null;

    private ArrayList<MeetingPointsInfo> allPoints =null;
    private ArrayList<MeetingPointsInfo> filteredPoints =null;
    private MeetingPointsInfo selectedPoint =null;
    private Dialog dialog=null;
    private int selectedIndex=-1;
    private String hint="";
    public MeetingPointSpinner(Context context) {
        super(context);
    }

    /**
     * Renders each row from filteredPoints rather than its own getItem; this matches because the
     * adapter is built on that same list object and the search filter changes it in place.
     */
    private class MeetingPointAdapter extends ArrayAdapter<MeetingPointsInfo> {

        public MeetingPointAdapter(ArrayList<MeetingPointsInfo> allPoints) {
            super(AppContext.getInstance().context, 0, allPoints);
        }


        @SuppressLint("ViewHolder")
        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            LayoutInflater layoutInflater = (LayoutInflater)getContext().getSystemService(Context.LAYOUT_INFLATER_SERVICE);

            View listItem=layoutInflater.inflate(android.R.layout.simple_spinner_dropdown_item, parent, false);

            if(listItem != null) {
                MeetingPointsInfo item = filteredPoints.get(position);
                CheckedTextView view = (CheckedTextView) listItem;
                view.setTextColor(Color.BLACK);
                view.setBackgroundColor(Color.WHITE);
                view.setText(item.getMeetingPointName());
                // Row height is 11% of screen width, e.g. 1080 px wide gives (int)118.8 = 118 px;
                // with single line off, long names wrap within it.
                int listItemHeight=(int)(0.11*AppContext.getInstance().screenWidth);

                AbsListView.LayoutParams layoutParams = new AbsListView.LayoutParams(AbsListView.LayoutParams.MATCH_PARENT,
                        listItemHeight);
                view.setSingleLine(false);
                view.setLayoutParams(layoutParams);

                // Marks the current choice; when selectedPoint is null no row is checked, since
                // equals(null) is false.
                if(item.equals(selectedPoint)){
                    view.setChecked(true);
                }else{
                    view.setChecked(false);
                }

            }
            return listItem;
        }
    }

    // Filters the meeting points by name as the search text changes
    private TextWatcher searchWatcher = new TextWatcher() {

        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {
            // Reads the field itself rather than s and trims it; empty text keeps every point,
            // otherwise matching is a case-insensitive substring test, e.g. search " Gate " keeps
            // "Main gate road".
            String text=searchInput.getText().toString().trim();
            // Cleared and refilled in place, not replaced, so the adapter built on this list sees
            // the new contents after notifyDataSetChanged.
            filteredPoints.clear();

            for(MeetingPointsInfo item: allPoints){
                if(text.length()==0 || item.getMeetingPointName().toLowerCase(Locale.ENGLISH).contains(text.toLowerCase(Locale.ENGLISH))){
                    filteredPoints.add(item);
                }
            }
            if(adapter!=null)
                adapter.notifyDataSetChanged();
            if(filteredPoints.size()>0){
                emptyText.setVisibility(View.GONE);
            }else{
                emptyText.setText("No Results Found");
                emptyText.setEnabled(false);
                emptyText.setVisibility(View.VISIBLE);
            }
        }

        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {

        }

        @Override
        public void afterTextChanged(Editable s) {

        }
    };

    /**
     * position indexes filteredPoints, the list shown, not allPoints. onSelectionChanged runs
     * after selectedPoint and the text are set, so getSelectedValue already returns the new point
     * there; the filter then resets to a full copy.
     */
    private void onItemPicked(AdapterView<?> parent, View view, int position, long id) {
        selectedPoint =filteredPoints.get(position);
        setText(selectedPoint.getMeetingPointName());
        onSelectionChanged();
        filteredPoints =new ArrayList<>(allPoints);
        dialog.dismiss();
    }

    public MeetingPointsInfo getSelectedValue(){
        return selectedPoint;
    }

    /**
     * A null list becomes an empty one, so a later click shows the empty-list toast instead of
     * failing. allPoints keeps the caller's list object while filteredPoints is a separate copy.
     */
    public void setUp(ArrayList<MeetingPointsInfo> allPoints, String hint, int spinnerBackground){
        if(allPoints ==null)allPoints =new ArrayList<>();
        this.hint=hint;
        this.allPoints = allPoints;
        this.filteredPoints =new ArrayList<>(this.allPoints);
        setTextColor(AppContext.getInstance().context.getResources().getColor(R.color.white));
        setText(hint);
        setOnClickListener(this);
        StateListDrawable drawable = new StateListDrawable();
        drawable.addState(new int[]{android.R.attr.state_pressed}, AppContext.getInstance().context.getResources().getDrawable(spinnerBackground));
        drawable.addState(new int[]{}, AppContext.getInstance().context.getResources().getDrawable(spinnerBackground));
        // Button height is 12% of screen width and its top margin and side padding 2% each, e.g.
        // 1080 px gives 129 px height and 21 px margin and padding.
        int height =(int)(0.12*AppContext.getInstance().screenWidth);
        LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(
                LinearLayout.LayoutParams.MATCH_PARENT, height);
        int margin=(int)(0.02*AppContext.getInstance().screenWidth);

        layoutParams.setMargins(0,margin, 0, 0);
        setGravity(Gravity.LEFT|Gravity.CENTER_VERTICAL);
        setBackgroundDrawable(drawable);
        setLayoutParams(layoutParams);

        int padding=(int)(0.02*AppContext.getInstance().screenWidth);
        setPadding(padding, 0, padding, 0);
        setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        if(allPoints.size()==0){
            Toast.makeText(AppContext.getInstance().context, "List is empty!", Toast.LENGTH_SHORT).show();
            return;
        }
        // Builds new views, adapter and dialog each time, overwriting the fields from the previous
        // opening.
        popupLayout = new LinearLayout(AppContext.getInstance().context);
        searchInput = new EditText(AppContext.getInstance().context);
        listView = new ListView(AppContext.getInstance().context);
        emptyText = new TextView(AppContext.getInstance().context);

        popupLayout.setOrientation(LinearLayout.VERTICAL);
        popupLayout.setBackgroundColor(Color.WHITE);
        popupLayout.addView(searchInput);
        popupLayout.addView(listView);
        popupLayout.addView(emptyText);

        int searchHeight=(int)(0.12*AppContext.getInstance().screenWidth);

        LinearLayout.LayoutParams inputParams = new LinearLayout.LayoutParams(
                LinearLayout.LayoutParams.MATCH_PARENT, searchHeight);

        searchInput.setLayoutParams(inputParams);
        searchInput.setHint(""+hint);
        searchInput.addTextChangedListener(searchWatcher);

        listView.setCacheColorHint(0);
        // The adapter holds this list object; onItemPicked and the dismiss listener later assign a
        // new list to the field, and the next click builds a new adapter on that one.
        adapter=new MeetingPointAdapter(filteredPoints);
        listView.setAdapter(adapter);
        listView.setOnItemClickListener((parent, view, position, id) -> onItemPicked(parent, view, position, id));

        emptyText.setText("No Results Found");
        emptyText.setPadding(10, 10, 10, 10);
        emptyText.setGravity(Gravity.CENTER);
        emptyText.setTextSize(22f);
        if(allPoints.size()>0)
            emptyText.setVisibility(View.GONE);
        dialog = new Dialog(AppContext.getInstance().context, android.R.style.Theme_Dialog);
        dialog.setTitle(hint);
        dialog.setContentView(popupLayout);
        // Runs on any dismissal, including after a pick, so the next opening starts with all
        // points listed.
        dialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
            @Override
            public void onDismiss(DialogInterface dialog) {
                filteredPoints =new ArrayList<>(allPoints);
            }
        });
        dialog.show();
        // Hides the search field after the dialog shows, so the list opens and stays unfiltered
        // unless this visibility changes.
        searchInput.setVisibility(View.GONE);

    }


    /**
     * i indexes allPoints, not the filtered list; -1 puts the hint back and clears selectedPoint.
     * Any other value outside the list throws.
     */
    public void setSelectedValue(int i) {
        selectedIndex=i;
        // Unlike a pick in the dialog, this sets the choice without calling onSelectionChanged.
        if(selectedIndex != -1){
            selectedPoint =allPoints.get(selectedIndex);
            setText(selectedPoint.getMeetingPointName());
        }else{
            selectedPoint =null;
            setText(hint);
        }
    }
    /**
     * Called within this class only from onItemPicked, after the new choice is set and before the
     * dialog closes.
     */
    public abstract void onSelectionChanged();

    public Button getButton() {
        return this;
    }
}

/*
 * Lists the workers still unmarked for the current check-in or check-out, lets the user mark at
 * most five of them present or absent, and saves that attendance with a photo and the device
 * location. onCreateView calls bindViews, which loads the workers, builds one row per worker and
 * reads the meeting point and allowed range, and then setupListeners wires the buttons. A photo
 * goes through ImagePicker with request code 1, and onActivityResult and onImagePicked store its
 * path, URI and Base64 text. Saving needs a photo, a confirmation, a location fix and a range
 * check, then runs collectCheckedWorkers, writes the MarkedAttendance and meeting point records
 * and updates the worker flags. All rows share one radio listener and the remainingSelections
 * counter.
 */
package com.pk.gov.pitb.lwmc.attendance;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.location.Location;
import android.net.Uri;
import android.os.Bundle;
import android.provider.MediaStore;
import android.util.Base64;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioGroup;
import android.widget.TextView;
import android.widget.Toast;

import androidx.fragment.app.Fragment;

import com.google.gson.Gson;
import com.mikhaellopez.circularimageview.CircularImageView;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.assist.FailReason;
import com.nostra13.universalimageloader.core.assist.ImageScaleType;
import com.nostra13.universalimageloader.core.display.SimpleBitmapDisplayer;
import com.nostra13.universalimageloader.core.listener.ImageLoadingListener;
import com.pk.gov.pitb.lwmc.R;
import com.pk.gov.pitb.lwmc.helper.AppGlobals;
import com.pk.gov.pitb.lwmc.location.LocationService;
import com.pk.gov.pitb.lwmc.activity.MainActivity;
import com.pk.gov.pitb.lwmc.model.MarkedAttendance;
import com.pk.gov.pitb.lwmc.model.saveModels.SaveMeetingPointsInfo;
import com.pk.gov.pitb.lwmc.model.syncResponse.Worker;
import com.pk.gov.pitb.lwmc.utility.ApiSecrets;
import com.pk.gov.pitb.lwmc.utility.AppUtils;
import com.pk.gov.pitb.lwmc.utility.ImagePicker;
import com.pk.gov.pitb.lwmc.utility.PreferenceHelper;

import java.io.ByteArrayOutputStream;
import java.util.ArrayList;
import java.util.List;

public class AttendanceFragment extends Fragment implements ImagePicker.ImagePickerCallback {

    private View rootView;
    private Button btnSave;
    private String base64Image;
    private ImageView ivPicTaken;
    private LinearLayout llTakePic,llEmployee;
    private String employeeId = "";
    private String pictureUri = null;
    private LinearLayout llPicTaken, llRetakePic;
    private ImagePicker imagePicker;
    private String picturePath;
    private DisplayImageOptions imageOptions;

    /**
     * When true, saving needs a meeting point latitude other than 0.0 and a current position
     * within allowedRangeMeters of it; when false the distance counts as 0. It is set in bindViews
     * from the user info.
     */
    private boolean meetingPointRequired = false;

    /**
     * Counts the rows that may still take a first selection. The shared radio listener takes one
     * off when an unmarked row is checked, and a row's clear icon gives one back; at 0 any further
     * first check is undone. maxSelections only feeds the warning text.
     */
    private int remainingSelections = 5;
    private int maxSelections = 5;
    /**
     * Filled in bindViews as the user's allowed range times 1000, in the metres that
     * Location.distanceTo returns; an allowed range of 0.5 becomes 500.
     */
    private  double allowedRangeMeters = 0.0;
    /**
     * Created with an empty provider name. Only latitude and longitude are set: in bindViews for
     * the meeting point and in captureLocation for the device.
     */
    private Location meetingLocation = new Location("");
    private Location currentLocation = new Location("");

    private void setupListeners()
    {
        llTakePic.setOnClickListener(v -> openImagePicker());

        btnSave.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The button text acts as the mode flag: bindViews sets "Save" when workers were
                // loaded and "Back" when none were.
                if(btnSave.getText().toString().equals("Save")) {
                    // isPictureTaken shows its own toast, so without a photo the tap does nothing
                    // more.
                    if (isPictureTaken()) {
                        AlertDialog.Builder builder = new AlertDialog.Builder(requireContext());
                        // Set the title and message for the Alert
                        builder.setTitle("Alert");
                        builder.setMessage("Are you sure you want to save attendance?");

                        // Set Positive Button and its action.
                        builder.setPositiveButton("Yes", new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                                // On true, captureLocation has filled currentLocation and
                                // locationText, which the steps below use.
                                if (captureLocation()){

                                    try {

                                        // A latitude of exactly 0.0 is treated as no meeting
                                        // point, but it only blocks saving when a meeting point is
                                        // required.
                                        if (meetingLocation.getLatitude() == 0.0 && meetingPointRequired) {
                                            Toast.makeText(getActivity(), "Meeting Location not Found!", Toast.LENGTH_SHORT).show();
                                        } else {
                                            double distance = currentLocation.distanceTo(meetingLocation);
                                            // When no meeting point is required the distance is
                                            // forced to 0, so any allowed range passes.
                                            double finalDistance = meetingPointRequired ? distance : 0.0;
                                            // With an allowed range of 0.5, allowedRangeMeters is
                                            // 500, so a measured 320 m passes and 620 m shows the
                                            // out-of-range toast.
                                            if (finalDistance <= allowedRangeMeters) {


                                                // Refills the lists from the rows, so a second Yes
                                                // tap in the same view does not add them again.
                                                collectCheckedWorkers();

                                                // Rows left without a choice are in neither list, so
                                                // saving needs at least one row marked present or
                                                // absent.
                                                if ((presentWorkers != null && presentWorkers.size() > 0) || (absentWorkers != null && absentWorkers.size() > 0)) {
                                                    Gson gson = new Gson();
                                                    // Both lists also go into the record as JSON text,
                                                    // next to the present list object itself.
                                                    String presentWorkersText = gson.toJson(presentWorkers);
                                                    String absentWorkersText = gson.toJson(absentWorkers);

                                                    // The record joins the user id, the
                                                    // "latitude,longitude" text, the meeting point info,
                                                    // shift info and title held by MainActivity, the
                                                    // current date and time, and the photo both as
                                                    // Base64 and as a URI string.
                                                    MarkedAttendance markedAttendance = new MarkedAttendance(employeeId, presentWorkers, locationText, ((MainActivity)getActivity()).meetingPointsInfo, ((MainActivity)getActivity()).shiftsInfo, ((MainActivity)getActivity()).currentTitle, presentWorkersText, AppUtils.getCurrentDateTime(), base64Image, pictureUri, absentWorkersText);

                                                    SaveMeetingPointsInfo saveMeetingPointsInfo = new SaveMeetingPointsInfo();
                                                    saveMeetingPointsInfo.populateInfo(((MainActivity)getActivity()).meetingPointsInfo);

                                                    // The meeting point is stored only when no row with
                                                    // its meeting_point_id exists yet, so repeated saves
                                                    // for one point add no duplicate.
                                                    List<SaveMeetingPointsInfo> listinfo = SaveMeetingPointsInfo.find(SaveMeetingPointsInfo.class,
                                                            "meeting_point_id = ?", saveMeetingPointsInfo.getMeetingPointId());

                                                    if (listinfo == null || listinfo.size() == 0)
                                                        saveMeetingPointsInfo.save();

                                                    markedAttendance.save();


                                                    // Marks each saved worker "P" or "A" in the check-in
                                                    // or check-out field, picked by the current title,
                                                    // and saves it.
                                                    updateWorkerAttendance(presentWorkers, absentWorkers);


                                                    Toast.makeText(getActivity(), "Data saved successfully", Toast.LENGTH_SHORT).show();

                                                    // The count includes the record just saved, so the
                                                    // check-in or check-out date goes to preferences
                                                    // only when this is the only stored record. In both
                                                    // cases the user is sent back.
                                                    if (MarkedAttendance.count(MarkedAttendance.class) > 1) {
                                                        ((MainActivity)getActivity()).onBackPressed();
                                                    } else {
                                                        if (((MainActivity) getActivity()).currentTitle.equals("check_in")) {
                                                            PreferenceHelper.putString(getActivity(), AppUtils.getCurrentDate(), "checkin_date");
                                                        }else {
                                                            PreferenceHelper.putString(getActivity(), AppUtils.getCurrentDate(), "checkout_date");
                                                        }
                                                        ((MainActivity)getActivity()).onBackPressed();
                                                    }

                                                } else {
                                                    Toast.makeText(getActivity(), "Select at least 1 employee", Toast.LENGTH_SHORT).show();
                                                }
                                            } else {
                                                Toast.makeText(getActivity(), "You are out of Range!", Toast.LENGTH_SHORT).show();
                                            }
                                        }


                                    } catch (Exception e) {
                                        // Any failure while saving is only printed; no toast
                                        // appears and the fragment stays open.
                                        e.printStackTrace();
                                    }
                                }
                                else {
                                    Toast.makeText(getActivity(), "Location not captured", Toast.LENGTH_SHORT).show();
                                }

                            }
                        });

                        // Set the Negative button that cancels the dialog.
                        builder.setNegativeButton("Cancel", new DialogInterface.OnClickListener() {
                            public void onClick(DialogInterface dialog, int which) {
                                dialog.cancel();
                            }
                        });

                        // show the Alert
                        builder.show();
                    }
                } else {
                    // With no workers there is nothing to save, so leaving needs no photo or
                    // location.
                    getActivity().onBackPressed();
                }
            }
        });

        llPicTaken.setOnClickListener(this::onPicClick);
        llRetakePic.setOnClickListener(this::onRetakeClick);
    }

    /**
     * Refilled by collectCheckedWorkers on each confirmed save, then passed to the record and to
     * updateWorkerAttendance.
     */
    List<Worker> presentWorkers = new ArrayList<>();
    List<Worker> absentWorkers = new ArrayList<>();

    /**
     * Reads the choice in each row of llEmployee and sorts the matching workers into the two
     * lists. Row i must belong to workers.get(i), which holds because bindViews adds the rows in
     * list order. Each row's fourth child must be a LinearLayout whose first child is the
     * RadioGroup.
     */
    private void collectCheckedWorkers()
    {
        presentWorkers.clear();
        absentWorkers.clear();
        for (int i = 0; i < llEmployee.getChildCount(); i++) {
            LinearLayout linearLayoutEmployee = (LinearLayout) llEmployee.getChildAt(i);
            LinearLayout linearLayoutAttendance = (LinearLayout)linearLayoutEmployee.getChildAt(3);
            RadioGroup radioGroupAttendanceOptions = (RadioGroup) linearLayoutAttendance.getChildAt(0);
            // -1 means no button is checked, so that row's worker is left out of both lists.
            if (radioGroupAttendanceOptions.getCheckedRadioButtonId() != -1) {
                // The first radio button means present and goes to presentWorkers; any other
                // checked button goes to absentWorkers.
                if (radioGroupAttendanceOptions.getChildAt(0).getId() == radioGroupAttendanceOptions.getCheckedRadioButtonId()) {
                    presentWorkers.add(workers.get(i));
                } else {
                    absentWorkers.add(workers.get(i));
                }
            }
        }
    }

    private void bindViews(View view) {
        // The user id is used by loadWorkers below and stored with the saved record.
        employeeId = AppGlobals.getInstance().userInfo.getUserId();
        btnSave = view.findViewById(R.id.btn_save);
        llTakePic = view.findViewById(R.id.ll_takepic);
        ivPicTaken = view.findViewById(R.id.iv_pic_taken);
        llPicTaken = view.findViewById(R.id.ll_pic_taken);
        llRetakePic = view.findViewById(R.id.ll_retake_pic);
        llEmployee = view.findViewById(R.id.ll_employee);
        TextView tv_no_record_fount = view.findViewById(R.id.tv_no_record_fount);
        // Request code 1 is the one onActivityResult checks before passing the result on.
        imagePicker = new ImagePicker(getActivity(), AttendanceFragment.this, null, this, 1);
        // loadWorkers may return null as well as an empty list; both lead to the Back mode below.
        workers = loadWorkers();
        imageOptions = new DisplayImageOptions.Builder().showImageOnLoading(R.drawable.ic_action_profile)
                .showImageForEmptyUri(R.drawable.ic_action_profile)
                .showImageOnFail(R.drawable.ic_action_profile)
                .cacheInMemory(true)
                .cacheOnDisk(true)
                .considerExifParams(true)
                .displayer(new SimpleBitmapDisplayer())
                .imageScaleType(ImageScaleType.EXACTLY)
                .build();

        if (workers != null && workers.size() > 0) {
                btnSave.setText("Save");
                llTakePic.setVisibility(View.VISIBLE);
                tv_no_record_fount.setVisibility(View.GONE);
                for (int i = 0; i < workers.size(); i++) {
                View view1 = getLayoutInflater().inflate(R.layout.single_item_employee_updated_list, null);

                LinearLayout ll_main = view1.findViewById(R.id.ll_main);
                TextView tv_name = view1.findViewById(R.id.tv_name);
                tv_name.setTag(workers.get(i).getEmployeeId());
                TextView tv_count = view1.findViewById(R.id.tv_count);
                CircularImageView iv_user = view1.findViewById(R.id.iv_user);

                tv_name.setText(workers.get(i).getEmployeeName());
                // Rows are numbered from 1 for display.
                tv_count.setText(String.valueOf(i + 1));
                llEmployee.addView(view1);

                RadioGroup attendanceGroup = view1.findViewById(R.id.radio_group_attendance);
                ImageView iv_clear = view1.findViewById(R.id.iv_clear);
                // Every row uses the same listener, so the five-row limit counts across the whole
                // list.
                attendanceGroup.setOnCheckedChangeListener(checkedChangeListener);
                iv_clear.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        // Only a row whose tag holds a counted selection is cleared and refunded,
                        // so tapping clear on an empty row leaves the counter unchanged. The
                        // listener is detached during clearCheck so the clear skips the counting
                        // logic, then it is put back.
                        if (attendanceGroup.getTag() != null &&
                                !attendanceGroup.getTag().equals("")) {
                            attendanceGroup.setOnCheckedChangeListener(null);
                            attendanceGroup.clearCheck();
                            attendanceGroup.setTag("");

                            remainingSelections++;

                            attendanceGroup.setOnCheckedChangeListener(checkedChangeListener);
                        }
                    }
                });

                // The profile icon shows while loading, for an empty URL and on failure. Scaling
                // and memory and disk caching come from imageOptions.
                ImageLoader.getInstance().displayImage(workers.get(i).getPicture(), iv_user, imageOptions, null, null);

            }
        } else {
            btnSave.setText("Back");
            llTakePic.setVisibility(View.GONE);
            tv_no_record_fount.setVisibility(View.VISIBLE);
        }

        // The meeting point and range are read even when no workers were found.
        meetingLocation.setLatitude(((MainActivity)getActivity()).meetingPointsInfo.getMeetingPointLatitude());
        meetingLocation.setLongitude(((MainActivity)getActivity()).meetingPointsInfo.getMeetingPointLongitude());
        allowedRangeMeters = Double.valueOf(AppGlobals.getInstance().userInfo.getAllowedRange()) * 1000;
        meetingPointRequired = AppGlobals.getInstance().userInfo.isMeetingPointRequired();
    }

    /**
     * Each RadioGroup's tag records whether that row has used up a selection: null or "" means not
     * yet. A first check on a fresh row takes one from remainingSelections and stores the checked
     * id as the tag; later changes in the same row, such as present to absent, cost nothing. At 0
     * the check is undone with the listener detached, so clearCheck does not call back here.
     * Example: with five rows marked, a tap on a sixth row is cleared with a warning; clearing one
     * marked row brings the count to 1, and the sixth row can then be marked.
     */
    RadioGroup.OnCheckedChangeListener checkedChangeListener = new RadioGroup.OnCheckedChangeListener() {
        @Override
        public void onCheckedChanged(RadioGroup radioGroup, int checkedId) {
            if (radioGroup.getTag() == null ||
                    radioGroup.getTag().equals("")) {
                if (remainingSelections == 0) {
                    radioGroup.setOnCheckedChangeListener(null);
                    radioGroup.clearCheck();
                    radioGroup.setTag("");
                    Toast.makeText(getActivity(), "You can only mark attendance of " + maxSelections + " employee at a time.", Toast.LENGTH_LONG).show();
                    radioGroup.setOnCheckedChangeListener(checkedChangeListener);
                } else {
                    remainingSelections--;
                    radioGroup.setTag(String.valueOf(checkedId));
                }
            }
        }
    };

    /**
     * A photo counts as taken once onImagePicked has stored a non-empty path.
     */
    private boolean isPictureTaken() {
        if (picturePath == null || picturePath.isEmpty()) {
            Toast.makeText(getActivity(), "please take picture", Toast.LENGTH_SHORT).show();
            return false;
        }
        return true;
    }

    /**
     * pictureUri is set only after an image was encoded, so until then the thumbnail opens the
     * picker; afterwards it opens a preview of that URI.
     */
    private void onPicClick(View view) {
        if (pictureUri == null) {
            openImagePicker();
        } else {
            showPreviewDialog(pictureUri);
        }
    }

    private void onRetakeClick(View view) {
        openImagePicker();
    }

    /**
     * The current title picks the field: "check_in" writes check-in, and any other title writes
     * check-out. Present workers get "P", absent ones get "A", and each is saved at once.
     */
    private void updateWorkerAttendance(List<Worker> presentWorkers, List<Worker> absentWorkers) {
        if (((MainActivity)getActivity()).currentTitle.equals("check_in")) {
            for (Worker worker : presentWorkers) {
                worker.setCheckin("P");
                worker.save();
            }
            for (Worker worker : absentWorkers) {
                worker.setCheckin("A");
                worker.save();
            }
        } else {
            for (Worker worker : presentWorkers) {
                worker.setCheckout("P");
                worker.save();
            }
            for (Worker worker : absentWorkers) {
                worker.setCheckout("A");
                worker.save();
            }
        }
    }

    /**
     * onActivityResult forwards a successful result with request code 1 to the picker, whose
     * callback in this class is onImagePicked.
     */
    private void openImagePicker() {
        imagePicker.methodRequiresPermission();
    }

    @Override
    public void onResume() {
        super.onResume();
    }

    /**
     * Text forms of the last fix. locationText is "latitude,longitude" and goes into the saved
     * record.
     */
    String longitudeText = null, latitudeText = null;
    LocationService locationHelper;
    String locationText = "";

    /**
     * Returns true only when a fix is available with both coordinates non-zero, and only then
     * updates currentLocation and locationText.
     */
    public boolean captureLocation() {
        // The previous helper's location updates are stopped before a new helper asks for them.
        if (locationHelper != null) {
            locationHelper.stopLocationUpdates();
        }
        locationHelper = new LocationService(getActivity());

        if (locationHelper.isLocationAvailable()) {

            latitudeText = locationHelper.getLatitude() + "";
            longitudeText = locationHelper.getLongitude() + "";
            // The doubles are compared through their text, so a coordinate of exactly 0.0 counts
            // as no fix and leaves currentLocation and locationText as they were.
            if (latitudeText.equals("0.0") || longitudeText.equals("0.0") ) {
                return false;
            } else {
                locationText = latitudeText + "," + longitudeText;
                currentLocation.setLatitude(locationHelper.getLatitude());
                currentLocation.setLongitude(locationHelper.getLongitude());
                return true;
            }
        } else {
            // With location unavailable, the user is taken to the location settings and the save
            // stops here.
            locationHelper.showLocationSettings();
            return false;
        }
    }

    /**
     * Stores the picked file path, shows the image, and encodes it as Base64 for the saved record.
     * pictureUri and the retake option are set only when decoding and encoding succeed.
     */
    @Override
    public void onImagePicked(String imageFilePath, Uri imageUri) {
        if (imageFilePath != null) {
            this.picturePath = imageFilePath;
            ivPicTaken.requestFocus();
            ivPicTaken.setTag(picturePath);
            ivPicTaken.setImageURI(imageUri);
            if(imageUri != null) {
                Bitmap bitmap = null;
                try {
                    bitmap = MediaStore.Images.Media
                            .getBitmap(getActivity().getContentResolver(), imageUri);
                    ByteArrayOutputStream stream = new ByteArrayOutputStream();
                    // PNG is lossless, so the quality value 50 has no effect on the bytes.
                    bitmap.compress(Bitmap.CompressFormat.PNG, 50, stream);
                    byte[] byteArray = stream.toByteArray();
                    // Base64.DEFAULT inserts line breaks into the text.
                    base64Image = Base64.encodeToString(byteArray,
                            Base64.DEFAULT);
                    llRetakePic.setVisibility(View.VISIBLE);
                    pictureUri = imageUri + "";
                } catch (Exception e) {
                    e.printStackTrace();
                    // Without an encoded image there is no picture to save.
                    this.picturePath = null;
                }
            }
    }
    }

    List<Worker> workers = new ArrayList<>();
    /**
     * Chooses the workers to show for the current title, using whichever of the CHECKIN or
     * CHECKOUT columns is still NULL. If the user's own row is unmarked, the list is just that
     * row, or null when its checkout value is neither null nor "A". Otherwise it returns the
     * unmarked workers of the meeting point and shift held in ApiSecrets, leaving out the user and
     * anyone whose checkout holds a value other than "A". Any exception gives null.
     */
    public List<Worker> loadWorkers() {

        List<Worker> workersList = new ArrayList<>();

        boolean check_in = ((MainActivity)getActivity()).currentTitle.equals("check_in");


        try {
            String dailyactivity;

            if (check_in)
                dailyactivity = "CHECKIN";
            else
                dailyactivity = "CHECKOUT";

            // Only the fixed column name is joined into the SQL; the user id is passed as a bound
            // argument.
            workersList = Worker.findWithQuery(Worker.class, "select * from WORKER where (" + dailyactivity + " IS NULL) and EMPLOYEE_ID = ?", employeeId);
            if (workersList != null && workersList.size() > 0) {
                if (workersList.get(0).getEmployeeId().equals(employeeId) && (workersList.get(0).getCheckout() == null || workersList.get(0).getCheckout().equals("A"))) {
                    List<Worker> userWorker = new ArrayList<>();
                    userWorker.add(workersList.get(0));
                    return userWorker;
                } else
                    return null;
            } else {
                String meetingPointId = ApiSecrets.meetingPointId;
                String shiftId = ApiSecrets.shiftId;
                workersList = Worker.findWithQuery(Worker.class, "select * from WORKER where (" + dailyactivity + " IS NULL) and meeting_point_id = ? and shift_id = ?", meetingPointId, shiftId);
                List<Worker> unmarkedWorkers = new ArrayList<>();
                for (int i = 0; i < workersList.size(); i++) {
                    if ((workersList.get(i).getCheckout() == null || workersList.get(i).getCheckout().equals("A")) && !workersList.get(i).getEmployeeId().equals(employeeId)) {
                        unmarkedWorkers.add(workersList.get(i));
                    }
                }
                return unmarkedWorkers;
            }
        }catch (Exception ex){
            ex.printStackTrace();
        }
        return null;
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only a successful result for request code 1 swaps the take-picture area for the
        // taken-picture area; a cancelled pick leaves the views unchanged.
        if (requestCode == 1 && resultCode == Activity.RESULT_OK) {
            llTakePic.setVisibility(View.GONE);
            llPicTaken.setVisibility(View.VISIBLE);
            if (imagePicker != null) {
                imagePicker.onActivityResult(getActivity(), requestCode, resultCode, data);
            }
        }
    }

    /**
     * Builds the dialog from the activity and context held in AppGlobals rather than from this
     * fragment, then loads the given URI string with the shared display options. The loading
     * callbacks do nothing.
     */
    public void showPreviewDialog(String tagName) {
        final Dialog dialog = new Dialog(AppGlobals.getInstance().currentActivity);
        dialog.getWindow().setFlags(WindowManager.LayoutParams.FLAG_BLUR_BEHIND,
                WindowManager.LayoutParams.FLAG_BLUR_BEHIND);
        dialog.setTitle("Picture");

        LayoutInflater inflater = (LayoutInflater) AppGlobals.getInstance().context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        View layout = inflater.inflate(R.layout.dialog_preview_image_cross,
                null);

        dialog.setContentView(layout);
        dialog.show();

        ImageView previewpicture = layout.findViewById(R.id.previewpicture);
        ImageView iv_close = layout.findViewById(R.id.iv_close);

        ImageLoader.getInstance().displayImage(tagName, previewpicture,
                AppGlobals.getInstance().displayOptions,
                new ImageLoadingListener() {

                    @Override
                    public void onLoadingStarted(String imageUri, View view) {

                    }

                    @Override
                    public void onLoadingFailed(String imageUri, View view, FailReason failReason) {

                    }

                    @Override
                    public void onLoadingCancelled(String imageUri, View view) {

                    }

                    @Override
                    public void onLoadingComplete(String imageUri, View view, Bitmap loadedImage) {

                    }
                });

        iv_close.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dialog.dismiss();
            }
        });
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        rootView = inflater.inflate(R.layout.fragment_attendance, container, false);
        // bindViews must run first, because setupListeners attaches to the views it finds.
        bindViews(rootView);
        setupListeners();
        return rootView;
    }

    /**
     * Drops the view references and stops location updates, so no location helper outlives the
     * view.
     */
    @Override
    public void onDestroyView() {
        rootView = null;
        btnSave = null;
        ivPicTaken = null;
        llTakePic = null;
        llEmployee = null;
        llPicTaken = null;
        llRetakePic = null;
        imagePicker = null;
        imageOptions = null;
        if (locationHelper != null) {
            locationHelper.stopLocationUpdates();
        }
        locationHelper = null;
        super.onDestroyView();
    }
}

/*
 * Home screen that shows the stored user's name and picture, with two tiles that open the
 * attendance list in check-in or check-out mode. Each tile first asks the host MainActivity
 * whether any shift currently allows that mode. If so, it sets the activity's currentTitle, which
 * CheckInFragment reads to choose records and shift windows, and then opens the list fragment.
 * Otherwise it shows an alert asking the user to wait. onCreateView finds the views, wires the
 * tiles and loads the profile, in that order.
 */
package com.pk.gov.pitb.lwmc.attendance;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import com.mikhaellopez.circularimageview.CircularImageView;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.assist.ImageScaleType;
import com.nostra13.universalimageloader.core.display.SimpleBitmapDisplayer;
import com.orm.SugarRecord;
import com.pk.gov.pitb.lwmc.R;
import com.pk.gov.pitb.lwmc.activity.MainActivity;
import com.pk.gov.pitb.lwmc.dialog.DialogHelper;
import com.pk.gov.pitb.lwmc.helper.AppContext;
import com.pk.gov.pitb.lwmc.model.syncResponse.UserInfo;

public class MainFragment extends Fragment {

    TextView userNameText;
    private View rootView;
    private DisplayImageOptions imageOptions;
    private RelativeLayout checkInLayout, checkOutLayout;
    private CircularImageView userImage;

    private void setupClickListeners() {

        checkInLayout.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                // currentTitle is set before showListFragment so the opened list loads check-in
                // records. An exception from either step is caught and reported as a
                // missing-workers alert.
                if (((MainActivity) getActivity()).isAnyCheckInAllowed()) {
                    try {
                        ((MainActivity) getActivity()).currentTitle = "check_in";
                        ((MainActivity) getActivity()).showListFragment(true);
                    } catch (Exception e) {
                        e.printStackTrace();
                        DialogHelper.getInstance().showAlert(AppContext.getInstance().context, "Alert", "No workers assigned.", null, false);
                    }
                } else {

                    DialogHelper.getInstance().showAlert(AppContext.getInstance().context, "Alert", "Wait for your shift time", null, false);
                }
            }
        });

        checkOutLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Unlike check-in, this path has no try block around opening the list.
                if (((MainActivity) getActivity()).isAnyCheckOutAllowed()) {
                    ((MainActivity) getActivity()).currentTitle = "check_out";
                    ((MainActivity) getActivity()).showListFragment(true);
                } else {
                    DialogHelper.getInstance().showAlert(AppContext.getInstance().context, "Alert", "Wait for your shift time", null, false);
                }
            }
        });
    }

    private void initViews(View rootView) {
        userImage = rootView.findViewById(R.id.iv_user);
        userNameText = rootView.findViewById(R.id.tv_user_name);
        checkInLayout = rootView.findViewById(R.id.rl_checkin);
        checkOutLayout = rootView.findViewById(R.id.rl_attendance);
    }

    /**
     * Uses the first stored UserInfo, or a blank one when none is stored, so the screen still
     * fills its name and image from an empty profile.
     */
    public void loadUserProfile() {
        UserInfo profile = new UserInfo();
        if (SugarRecord.count(UserInfo.class) > 0) {
            profile = SugarRecord.first(UserInfo.class);
        }

        userNameText.setText(profile.getName());
        // The same profile drawable is used while loading, for an empty URI and on failure. Images
        // are cached in memory and on disk, rotated by their EXIF data and scaled exactly to the
        // view.
        imageOptions = new DisplayImageOptions.Builder()
                .showImageOnLoading(R.drawable.ic_action_profile)
                .showImageForEmptyUri(R.drawable.ic_action_profile)
                .showImageOnFail(R.drawable.ic_action_profile)
                .cacheInMemory(true)
                .cacheOnDisk(true)
                .considerExifParams(true)
                .displayer(new SimpleBitmapDisplayer())
                .imageScaleType(ImageScaleType.EXACTLY).build();

        ImageLoader.getInstance().displayImage(profile.getPicture(), userImage, imageOptions, null, null);

    }


    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        rootView = inflater.inflate(R.layout.fragment_main, container, false);
        initViews(rootView);
        setupClickListeners();
        loadUserProfile();

        return rootView;
    }

    @Override
    public void onDestroyView() {
        // Clears the view references so the destroyed views can be collected while the fragment
        // instance lives on.
        rootView = null;
        checkInLayout = null;
        checkOutLayout = null;
        userImage = null;
        userNameText = null;

        super.onDestroyView();


    }
}

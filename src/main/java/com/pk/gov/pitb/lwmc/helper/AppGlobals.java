package com.pk.gov.pitb.lwmc.helper;

import android.app.Activity;
import android.content.Context;

import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.assist.ImageScaleType;
import com.nostra13.universalimageloader.core.display.SimpleBitmapDisplayer;
import com.pk.gov.pitb.lwmc.R;

/**
 * What the attendance screen reads beside its fragment: the activity on screen (kept by
 * LifecycleHelper), the image options of the photo preview, and the session's user.
 */
public class AppGlobals {

    /**
     * Built at class load; its userInfo is the same SessionStore object AppContext holds, not a
     * copy.
     */
    private static final AppGlobals instance = new AppGlobals();

    /**
     * Both are null between a screen's onDestroy and the next screen's onResume.
     */
    public Activity currentActivity;
    public Context context;
    /**
     * Loading, empty and failed images all show the profile icon; the photo's EXIF orientation is
     * applied.
     */
    public final DisplayImageOptions displayOptions = new DisplayImageOptions.Builder()
            .showImageOnLoading(R.drawable.ic_action_profile)
            .showImageForEmptyUri(R.drawable.ic_action_profile)
            .showImageOnFail(R.drawable.ic_action_profile)
            .considerExifParams(true)
            .displayer(new SimpleBitmapDisplayer())
            .imageScaleType(ImageScaleType.EXACTLY).build();
    /**
     * The session's user: employee id, allowed range and whether a meeting point is required.
     */
    public final SessionStore userInfo = AppContext.getInstance().sessionStore;

    public static AppGlobals getInstance() {
        return instance;
    }
}

/*
 * Builds file locations for images, thumbnails and general app files. The image and thumbnail
 * paths are assembled by hand under the package's Android/data folder on external storage, in
 * dot-prefixed folders. getFilesDirectoryPath instead asks the application context and falls back
 * to internal storage. None of these methods create the directories.
 */
package com.pk.gov.pitb.lwmc.utility;

import android.os.Environment;

import com.pk.gov.pitb.lwmc.base.LWMCApplication;

import java.io.File;

public class StoragePaths {

    public static File getImagesDirectory() {
        return new File(Environment.getExternalStorageDirectory().toString() + "/Android/data/com.pk.gov.pitb.lwmc/.files/.images/");
    }

    public static String getImagesDirectoryPath() {
        String path = Environment.getExternalStorageDirectory().toString() + "/Android/data/com.pk.gov.pitb.lwmc/.files/.images/";
        return path;
    }

    /**
     * Names the file after the current millisecond, so two calls within the same millisecond
     * return the same path.
     */
    public static String createImageFilePath() {
        return Environment.getExternalStorageDirectory().toString() + "/Android/data/com.pk.gov.pitb.lwmc/.files/.images/" + System.currentTimeMillis() + ".jpg";
    }

    public static String getFilesDirectoryPath() {
        String path;

        File file = LWMCApplication.getInstance().getApplicationContext().getExternalFilesDir(null);

        // getExternalFilesDir returns null when shared storage is unavailable, so app-private
        // internal storage is used instead.
        if (file == null) {
            file = LWMCApplication.getInstance().getApplicationContext().getFilesDir();
        }

        path = file.toString();
        return path;
    }

    public static String getThumbsDirectoryPath(){

        // Ends with a slash like the image paths, so a file name can be appended directly.
        String path = Environment.getExternalStorageDirectory() + "/Android/data/com.pk.gov.pitb.lwmc"
                + "/.files/.thumbs/";

        return path;
    }
}

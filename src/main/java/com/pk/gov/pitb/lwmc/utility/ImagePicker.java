/*
 * Camera capture for a fragment: methodRequiresPermission either launches the camera with a
 * content URI from the app's FileProvider or asks for the camera permission. The fragment must
 * forward the capture result to onActivityResult, which reports the path kept at launch. That path
 * lives only in this object, so the same instance must receive the result, and onActivityResult
 * before any launch has no path.
 */
package com.pk.gov.pitb.lwmc.utility;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.provider.MediaStore;

import androidx.core.content.FileProvider;
import androidx.fragment.app.Fragment;

import java.io.File;

import pub.devrel.easypermissions.EasyPermissions;

/**
 * Takes a photo with the camera app into a new file under the app's images folder and hands its
 * path to the callback once the fragment receives the result.
 */
public class ImagePicker {

    public interface ImagePickerCallback {
        void onImagePicked(String imageFilePath, Uri imageUri);
    }

    private final Activity activity;
    private final Fragment fragment;
    private final Bundle options;
    private final ImagePickerCallback callback;
    private final int requestCode;
    private String imageFilePath;

    public ImagePicker(Activity activity, Fragment fragment, Bundle options, ImagePickerCallback callback, int requestCode) {
        this.activity = activity;
        this.fragment = fragment;
        this.options = options;
        this.callback = callback;
        this.requestCode = requestCode;
    }

    /**
     * Opens the camera when its permission is held, else asks for it.
     */
    public void methodRequiresPermission() {
        if (EasyPermissions.hasPermissions(activity, Manifest.permission.CAMERA)) {
            // A new file path each launch; the camera writes the picture there rather than into
            // the result intent.
            imageFilePath = StoragePaths.createImageFilePath();
            Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
            intent.putExtra(MediaStore.EXTRA_OUTPUT, FileProvider.getUriForFile(activity,
                    "com.pk.gov.pitb.lwmc.fileprovider", new File(imageFilePath)));
            // Lets the camera app write through the content URI.
            intent.addFlags(Intent.FLAG_GRANT_WRITE_URI_PERMISSION);
            fragment.startActivityForResult(intent, requestCode, options);
        } else {
            // The permission request reuses the capture's request code.
            EasyPermissions.requestPermissions(fragment, "Camera permission is needed to take the attendance picture",
                    requestCode, Manifest.permission.CAMERA);
        }
    }

    public void onActivityResult(Activity activity, int requestCode, int resultCode, Intent data) {
        // Reads none of its arguments; it hands back the stored path with a file Uri for it, not
        // the content URI given to the camera.
        callback.onImagePicked(imageFilePath, Uri.fromFile(new File(imageFilePath)));
    }
}

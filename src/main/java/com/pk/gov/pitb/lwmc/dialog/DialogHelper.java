/*
 * Shows a simple OK alert through one shared instance, created lazily. The title is set only when
 * it is not null, the OK button runs the given OkListener, and cancelable decides whether the
 * dialog can be cancelled. A BadTokenException, raised when the context's window is no longer
 * valid, is printed instead of crashing the caller.
 */
package com.pk.gov.pitb.lwmc.dialog;

import android.content.Context;
import android.content.DialogInterface;
import android.view.WindowManager;

import androidx.appcompat.app.AlertDialog;

public class DialogHelper {

    private static DialogHelper instance;

    public interface OkListener extends DialogInterface.OnClickListener {
    }

    private DialogHelper() {

    }

    public static DialogHelper getInstance() {

        if (instance == null) {
            instance = new DialogHelper();
        }
        return instance;
    }

    public void showAlert(Context context, String title, String message, final OkListener okListener, boolean cancelable) {
        try {
            AlertDialog.Builder builder = new AlertDialog.Builder(context);

            if (title != null) {
                builder.setTitle(title).setMessage(message);
            } else {
                builder.setMessage(message);
            }

            builder.setPositiveButton("OK", okListener);

            builder.setCancelable(cancelable);

            builder.create().show();
        } catch (WindowManager.BadTokenException e) {
            e.printStackTrace();
        }
    }
}

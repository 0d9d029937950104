/*
 * Base class for the app's activities, holding the dialogs they share: a permission rationale with
 * Cancel and Settings, an error dialog, and toasts. The rationale's Settings button opens the app
 * details page with EasyPermissions' request code, so a subclass's onActivityResult can recheck
 * permissions on return; Cancel finishes the activity. Both dialogs are kept in fields so
 * onDestroy can dismiss them.
 */
package com.pk.gov.pitb.lwmc.base;

import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.provider.Settings;
import android.widget.Toast;

import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.app.AppCompatActivity;

import com.afollestad.materialdialogs.MaterialDialog;
import com.pk.gov.pitb.lwmc.R;
import com.pk.gov.pitb.lwmc.utility.AppUtils;

import pub.devrel.easypermissions.AppSettingsDialog;

public class BaseActivity extends AppCompatActivity {

    /**
     * Taken from the runtime class, so a subclass instance gets its own name rather than
     * BaseActivity.
     */
    protected String className;
    /**
     * Not set here; subclasses assign it, as SplashActivity does in onCreate.
     */
    protected Context context;
    private AlertDialog rationaleDialog;
    private MaterialDialog alertDialog;

    public BaseActivity() {
        className = this.getClass().getName();
    }

    private void finishActivity(DialogInterface dialog, int which) {
        finish();
    }

    /**
     * Opens this app's system details page with EasyPermissions' settings request code. The
     * subclass's onActivityResult then re-checks the permissions when the user returns.
     */
    private void openAppSettings(DialogInterface dialog, int which) {
        Intent myAppSettings = new Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS,
                Uri.parse("package:" + getPackageName()));
        myAppSettings.addCategory(Intent.CATEGORY_DEFAULT);
        // Started in this task: a result asked for while starting a new task comes back at once
        // as cancelled, before the user has changed anything.
        startActivityForResult(myAppSettings, AppSettingsDialog.DEFAULT_SETTINGS_REQ_CODE);
    }

    private void dismissDialogs() {
        if (rationaleDialog != null) {
            rationaleDialog.dismiss();
        }
        if (alertDialog != null) {
            alertDialog.dismiss();
        }
    }

    /**
     * Builds the dialog once and keeps it, and later calls only reshow it if it is hidden, so
     * repeated denials never stack dialogs. Being non-cancelable, it forces a choice between
     * Cancel (finish) and Settings.
     */
    public void showPermissionRationale() {
        try {
            if (rationaleDialog == null) {
                AlertDialog.Builder builder = new AlertDialog.Builder(this)
                        .setMessage(getString(R.string.rationale_ask_again))
                        .setCancelable(false)
                        .setNegativeButton(R.string.cancel, (dialog, which)
                                -> finishActivity(dialog, which))
                        .setPositiveButton(getString(R.string.setting), (dialog, which)
                                -> openAppSettings(dialog, which));
                rationaleDialog = builder.create();
                rationaleDialog.show();
            } else if (!rationaleDialog.isShowing()) {
                rationaleDialog.show();
            }

        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    /**
     * message must be non-null, because it is lowercased to match two network-failure phrases. A
     * match is replaced by a generic internet prompt; other text is shown as it is. Each call
     * builds a new dialog and overwrites the field, so onDestroy dismisses only the latest one.
     */
    public void showErrorDialog(String message) {
        String errMessage = message.toLowerCase().contains("failed to connect to") ||
                message.toLowerCase().contains("unable to resolve host") ? "Please check your internet connection" : message;

        alertDialog = new MaterialDialog.Builder(this)
                .content(errMessage)
                .cancelable(false)
                .positiveText(R.string.btn_ok)
                .negativeText(R.string.btn_cancel)
                .negativeColor(LWMCApplication.getAppResources().getColor(R.color.app_header_bg))
                .positiveColor(LWMCApplication.getAppResources().getColor(R.color.app_header_bg))
                .callback(new MaterialDialog.ButtonCallback() {
                    // Runs for every button, so OK only closes the dialog. Cancel also reaches
                    // onNegative below, which hides the keyboard and finishes the activity.
                    @Override
                    public void onAny(MaterialDialog dialog) {
                        dialog.dismiss();
                    }

                    @Override
                    public void onNegative(MaterialDialog dialog) {
                        AppUtils.hideKeyboard(BaseActivity.this);
                        finish();
                    }
                })
                .build();
        alertDialog.show();
    }


    /**
     * Types 1 to 4 all show the same long toast, and any other type shows nothing. Exceptions
     * while showing the toast are only logged.
     */
    public void showToast(String message, int type) {
        switch (type) {
            case 1:
                try {
                    Toast.makeText(this, message, Toast.LENGTH_LONG).show();
                } catch (Exception e) {
                    e.printStackTrace();
                }

                break;
            case 2:
                try {
                    Toast.makeText(this, message, Toast.LENGTH_LONG).show();
                } catch (Exception e) {
                    e.printStackTrace();
                }

                break;
            case 3:

                try {
                    Toast.makeText(this, message, Toast.LENGTH_LONG).show();
                } catch (Exception e) {
                    e.printStackTrace();
                }


                break;
            case 4:
                try {
                    Toast.makeText(this, message, Toast.LENGTH_LONG).show();
                } catch (Exception e) {
                    e.printStackTrace();
                }


                break;

        }

    }

    /**
     * Dismisses the dialogs before super.onDestroy, so none stays attached to the window of a
     * destroyed activity.
     */
    @Override
    protected void onDestroy() {
        dismissDialogs();
        super.onDestroy();
    }


    @Override
    protected void onResume() {
        super.onResume();
    }
}

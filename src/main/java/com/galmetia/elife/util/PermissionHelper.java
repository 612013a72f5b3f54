/*
 * Checks runtime permissions and shows a non-cancelable dialog that sends the user to this app's
 * system settings page. The settings button always finishes the activity. isCritical decides
 * whether the cancel button finishes it too.
 */
package com.galmetia.elife.util;

import android.app.Activity;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Build;
import android.provider.Settings;
import android.support.v4.content.ContextCompat;
import android.support.v7.app.AlertDialog;

import com.galmetia.elife.R;

public class PermissionHelper {
    public static void showPermissionDialog(final Activity activity, String msg, boolean isCritical) {
        // A final copy of isCritical, so the anonymous cancel listener can read it.
        final boolean finishActivity = isCritical;
        AlertDialog.Builder builder = new AlertDialog.Builder(activity, R.style.Base_Dialog)
                .setTitle("权限申请")
                .setMessage(msg)
                .setPositiveButton("去设置", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        // Opens this application's details screen in system settings, after which
                        // the activity is finished.
                        Intent intent = new Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS,
                                Uri.fromParts("package", activity.getPackageName(), null));
                        activity.startActivity(intent);
                        activity.finish();
                    }
                })
                .setNegativeButton("取消", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        if (finishActivity)
                            activity.finish();
                    }
                })
                .setCancelable(false);
        AlertDialog dialog = builder.create();
        dialog.show();
    }

    public static boolean hasPermission(Context context, String permission) {
        // Runtime permission checks start at Android 6.0. Before that, permissions are granted at
        // install, so true is returned.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            return ContextCompat.checkSelfPermission(context, permission) == PackageManager.PERMISSION_GRANTED;
        }

        return true;
    }
}

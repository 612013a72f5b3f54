/*
 * Answers questions about the app's package and the device from the platform APIs. Each getter is
 * stateless and turns a missing value into 0 or "" rather than null, except the Build fields,
 * which are passed through unchanged. getDeviceId prefers the IMEI and falls back to the Android
 * id. A no-argument form uses the application context.
 */
package com.galmetia.elife.util;

import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Build;
import android.provider.Settings;
import android.telephony.TelephonyManager;
import android.text.TextUtils;

import com.galmetia.elife.base.BaseApplication;

/**
 * Facts about the app's package and the device: version, ids, model, screen and network.
 */
public class DeviceUtil {

    public static int getAppVersionCode(Context context) {
        PackageInfo info = getPackageInfo(context);
        // 0 when the package info can't be read.
        return info == null ? 0 : info.versionCode;
    }

    public static String getAppVersionName(Context context) {
        PackageInfo info = getPackageInfo(context);
        // "" when either the package info or its version name is missing.
        return info == null || info.versionName == null ? "" : info.versionName;
    }

    public static int getVersionCode(Context context) {
        return getAppVersionCode(context);
    }

    public static String getVersionName(Context context) {
        return getAppVersionName(context);
    }

    private static PackageInfo getPackageInfo(Context context) {
        try {
            return context.getPackageManager().getPackageInfo(context.getPackageName(), 0);
        } catch (PackageManager.NameNotFoundException e) {
            // Looking up the app's own package name should always succeed, but the checked
            // exception still has to be handled. Callers treat the null as "unknown".
            return null;
        }
    }

    /**
     * The IMEI, or "" when the phone state may not be read or the device has none.
     */
    @SuppressWarnings("deprecation")
    public static String getImei(Context context) {
        try {
            TelephonyManager manager = (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);
            String imei = manager == null ? null : manager.getDeviceId();
            // A missing telephony service and a device without an id both end as "".
            return imei == null ? "" : imei;
        } catch (SecurityException e) {
            // Thrown when the phone-state permission isn't granted, so the app can read the id
            // without that permission.
            return "";
        }
    }

    /**
     * The IMEI, or the Android id where there is no IMEI to read.
     */
    public static String getDeviceId(Context context) {
        String id = getImei(context);
        if (TextUtils.isEmpty(id)) {
            // Used when the IMEI comes back empty, for example when the permission was refused or
            // the device has no phone.
            id = Settings.Secure.getString(context.getContentResolver(), Settings.Secure.ANDROID_ID);
        }
        return id == null ? "" : id;
    }

    public static String getDeviceId() {
        // For callers without a context: the same lookup on the application context.
        return getDeviceId(BaseApplication.getAppContext());
    }

    public static String getOsVersion() {
        return Build.VERSION.RELEASE;
    }

    public static String getPhoneBrand() {
        return Build.BRAND;
    }

    public static String getPhoneModel() {
        return Build.MODEL;
    }

    public static int getScreenWidth(Context context) {
        return context.getResources().getDisplayMetrics().widthPixels;
    }

    public static boolean isNetworkAvailable(Context context) {
        ConnectivityManager manager = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo info = manager == null ? null : manager.getActiveNetworkInfo();
        // True only when there is an active network that is connected. A missing connectivity
        // service counts as no network.
        return info != null && info.isConnected();
    }
}

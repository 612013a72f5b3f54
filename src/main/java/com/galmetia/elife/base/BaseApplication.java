/*
 * Keeps a process-wide Context and a login flag stored in PreferenceStore under the key
 * loginStatus, which reads back as false until it is set.
 */
package com.galmetia.elife.base;

import android.app.Application;
import android.content.Context;

import com.galmetia.elife.util.PreferenceStore;

public class BaseApplication extends Application {

    private static Context appContext;
    public static Context getAppContext() {
        return appContext;
    }
    /**
     * Assigns only while nothing is stored, so later calls, including those from
     * BaseActivity.onCreate, leave the stored context unchanged.
     */
    public static void setAppContext(Context context) {
        if (appContext == null) {
            appContext = context;
        }
    }

    public static void setLoginStatus(Boolean loginStatus) {
        PreferenceStore.putBoolean("loginStatus", loginStatus);
    }
    public static Boolean getLoginStatus() {
        return PreferenceStore.getBoolean("loginStatus", false);
    }

    @Override
    public void onCreate() {
        super.onCreate();
        setAppContext(this);
        PreferenceStore.init(this);
    }

}

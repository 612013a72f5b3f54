/*
 * Shows short toasts, mostly on the application context, so a toast needs no screen and may
 * outlive the one that asked for it. Every public method leads to the private show(context, text,
 * duration). Resource ids are resolved on the application context first. Only showLongToast uses
 * the long duration, and only the two methods taking a Context use the caller's context.
 */
package com.galmetia.elife.util;

import android.content.Context;
import android.widget.Toast;

import com.galmetia.elife.base.BaseApplication;

/**
 * Short toasts on the application context. The screens call it under several names; all of them
 * show the given text or string resource.
 */
public class ToastUtil {

    /**
     * The application context lets this be called from places that hold no Activity.
     */
    public static void show(String text) {
        show(BaseApplication.getAppContext(), text, Toast.LENGTH_SHORT);
    }

    public static void show(int resId) {
        // The id is resolved to text on the application context before showing.
        show(BaseApplication.getAppContext().getString(resId));
    }

    public static void showToast(String text) {
        show(text);
    }

    public static void showToast(int resId) {
        show(resId);
    }

    public static void showMessage(String text) {
        show(text);
    }

    public static void showMessageRes(int resId) {
        show(resId);
    }

    public static void showError(int resId) {
        show(resId);
    }

    public static void showHint(int resId) {
        show(resId);
    }

    public static void showWarning(int resId) {
        show(resId);
    }

    public static void showToastMessage(int resId) {
        show(resId);
    }

    /**
     * The one method here that shows a long toast.
     */
    public static void showLongToast(int resId) {
        Context context = BaseApplication.getAppContext();
        show(context, context.getString(resId), Toast.LENGTH_LONG);
    }

    public static void showShort(String text) {
        show(text);
    }

    public static void showToastText(String text) {
        show(text);
    }

    public static void showSuccess(int resId) {
        show(resId);
    }

    public static void showSuccess(String text) {
        show(text);
    }

    public static void showSuccessMessage(String text) {
        show(text);
    }

    public static void showWarnMessage(String text) {
        show(text);
    }

    /**
     * Uses the caller's context, as MallWebHelper passes its own.
     */
    public static void showSuccess(String text, Context context) {
        show(context, text, Toast.LENGTH_SHORT);
    }

    public static void showWarn(String text, Context context) {
        show(context, text, Toast.LENGTH_SHORT);
    }

    /**
     * Every toast passes through here.
     */
    private static void show(Context context, String text, int duration) {
        Toast.makeText(context, text, duration).show();
    }
}

/*
 * Stand-in for the Alipay SDK's PayTask (a billing service: not rebuilt). It charges nothing and
 * answers every order as cancelled by the user, in the SDK's result format
 * resultStatus={..};memo={..};result={..}. Only a test's own call to setPaidForTest(true) makes it
 * answer paid.
 */
package com.alipay.sdk.app;

import android.app.Activity;

public class PayTask {

    private static volatile boolean paidForTest = false;

    public PayTask(Activity activity) {
    }

    /** For tests only: whether the next orders are answered as paid. */
    public static void setPaidForTest(boolean paid) {
        paidForTest = paid;
    }

    /** Blocking, like the SDK: call it off the main thread. */
    public String pay(String orderInfo, boolean showLoading) {
        if (paidForTest) {
            return "resultStatus={9000};memo={};result={" + orderInfo + "&success=\"true\"}";
        }
        return "resultStatus={6001};memo={用户中途取消};result={}";
    }
}

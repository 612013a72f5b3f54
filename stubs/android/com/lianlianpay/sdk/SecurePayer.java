/*
 * Stand-in for the LianLian quick-pay SDK (a billing service: not rebuilt). It charges nothing and
 * answers every order, given as the signed order JSON, with the SDK's JSON result: ret_code 1006
 * (cancelled by the user). Only a test's own call to setPaidForTest(true) makes it answer paid
 * (ret_code 0000, result_pay SUCCESS).
 */
package com.lianlianpay.sdk;

import android.app.Activity;

import org.json.JSONException;
import org.json.JSONObject;

public class SecurePayer {

    private static volatile boolean paidForTest = false;

    /** For tests only: whether the next orders are answered as paid. */
    public static void setPaidForTest(boolean paid) {
        paidForTest = paid;
    }

    /** Blocking: call it off the main thread. Returns the result JSON. */
    public String pay(String orderJson, Activity activity) {
        try {
            JSONObject order = new JSONObject(orderJson);
            JSONObject result = new JSONObject();
            result.put("no_order", order.optString("no_order"));
            if (paidForTest) {
                result.put("ret_code", "0000");
                result.put("ret_msg", "交易成功");
                result.put("result_pay", "SUCCESS");
                result.put("money_order", order.optString("money_order"));
            } else {
                result.put("ret_code", "1006");
                result.put("ret_msg", "用户中途取消支付");
            }
            return result.toString();
        } catch (JSONException e) {
            return "{\"ret_code\":\"1004\",\"ret_msg\":\"商户请求参数校验错误\"}";
        }
    }
}

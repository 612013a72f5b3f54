package com.galmetia.elife.util.http;

import android.text.TextUtils;

import com.galmetia.elife.model.ErrorBodyModel;
import com.galmetia.elife.util.ToastUtil;
import com.google.gson.Gson;

import java.io.IOException;

import retrofit2.HttpException;
import okhttp3.ResponseBody;

/**
 * Tells the user why a request failed: the server's error description, the message of a
 * LogicException that asks for it, or a network error.
 */
public class HttpErrorHandler {

    public static void handle(Throwable throwable) {
        if (throwable instanceof HttpException) {
            String description = describe((HttpException) throwable);
            if (!TextUtils.isEmpty(description)) {
                ToastUtil.showToast(description);
            }
        } else if (throwable instanceof LogicException) {
            if (((LogicException) throwable).isShowMessage()) {
                ToastUtil.showToast(throwable.getMessage());
            }
        } else if (throwable instanceof IOException) {
            ToastUtil.showToast("网络错误,请重试");
        } else if (throwable != null) {
            throwable.printStackTrace();
        }
    }

    public static void handleError(Throwable throwable) {
        handle(throwable);
    }

    /** The description of the error body {"error":{"description":...}}, or null. */
    private static String describe(HttpException exception) {
        try {
            ResponseBody body = exception.response() == null ? null : exception.response().errorBody();
            ErrorBodyModel model = body == null ? null : new Gson().fromJson(body.string(), ErrorBodyModel.class);
            return model == null || model.getError() == null ? null : model.getError().getDescription();
        } catch (Exception e) {
            return null;
        }
    }
}

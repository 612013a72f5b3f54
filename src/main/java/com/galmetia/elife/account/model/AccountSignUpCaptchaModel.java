/*
 * Gson model of a captcha reply. ResetLoginPasswordActivity puts captchaId into the captcha image
 * URL and passes it back through verifyCaptcha.
 */
package com.galmetia.elife.account.model;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class AccountSignUpCaptchaModel {
    @SerializedName("captchaId")
    @Expose
    private String captchaId;

    @SerializedName("type")
    @Expose
    private String type;

    public String getCaptchaId() {
        return captchaId;
    }

    public String getType() {
        return type;
    }

    public void setCaptchaId(String captchaId) {
        this.captchaId = captchaId;
    }

    public void setType(String type) {
        this.type = type;
    }
}

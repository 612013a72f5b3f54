/*
 * Holds a captchaId and a type string that Gson fills from JSON keys of the same names. Both are
 * left null when the response lacks them.
 */
package com.galmetia.elife.model;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class SignUpCaptchaModel {
    @Expose
    @SerializedName("captchaId")
    private String captchaId;
    /**
     * Kept as a plain string, so no set of allowed values is checked here.
     */
    @Expose
    @SerializedName("type")
    private String type;

    /**
     *
     * @return
     * The captchaId
     */
    public String getCaptchaId() {
        return captchaId;
    }

    /**
     *
     * @param captchaId
     * The captchaId
     */
    public void setCaptchaId(String captchaId) {
        this.captchaId = captchaId;
    }

    /**
     *
     * @return
     * The type
     */
    public String getType() {
        return type;
    }

    /**
     *
     * @param type
     * The type
     */
    public void setType(String type) {
        this.type = type;
    }

}

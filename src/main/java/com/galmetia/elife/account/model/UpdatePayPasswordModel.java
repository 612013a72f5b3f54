/*
 * Has no SerializedName, so Gson uses the field names remainTimes and success as the JSON keys;
 * both fields are null when absent.
 */
package com.galmetia.elife.account.model;

import com.google.gson.annotations.Expose;

public class UpdatePayPasswordModel {
    @Expose
    private Integer remainTimes ;

    @Expose
    private Boolean success;

    public Integer getRemainTimes() {
        return remainTimes;
    }

    public Boolean getSuccess() {
        return success;
    }

    public void setRemainTimes(Integer remainTimes) {
        this.remainTimes = remainTimes;
    }

    public void setSuccess(Boolean success) {
        this.success = success;
    }
}

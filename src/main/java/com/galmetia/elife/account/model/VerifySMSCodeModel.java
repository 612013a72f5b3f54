/*
 * Gson model holding one verifyResult flag; it stays null when the reply omits it.
 */
package com.galmetia.elife.account.model;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class VerifySMSCodeModel {
    @SerializedName("verifyResult")
    @Expose
    private Boolean verifyResult;

    public Boolean getVerifyResult() {
        return verifyResult;
    }

    public void setVerifyResult(Boolean verifyResult) {
        this.verifyResult = verifyResult;
    }
}

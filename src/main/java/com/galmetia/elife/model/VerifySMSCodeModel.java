/*
 * Wraps the Boolean verifyResult read by Gson from the key of the same name. getVerifyResult()
 * returns null rather than false when the key is missing, so unboxing it directly would throw.
 */
package com.galmetia.elife.model;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class VerifySMSCodeModel {
    @Expose
    @SerializedName("verifyResult")
    private Boolean verifyResult;

    /**
     *
     * @return
     * The verifyResult
     */
    public Boolean getVerifyResult() {
        return verifyResult;
    }

    /**
     *
     * @param verifyResult
     * The verifyResult
     */
    public void setVerifyResult(Boolean verifyResult) {
        this.verifyResult = verifyResult;
    }

}

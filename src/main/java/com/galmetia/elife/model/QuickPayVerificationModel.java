/*
 * Maps a response that holds a single verification flag as a Boolean.
 */
package com.galmetia.elife.model;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class QuickPayVerificationModel {

    @SerializedName("verification")
    @Expose
    private Boolean verification;

    /**
     * @return The verification
     */
    public Boolean getVerification() {
        return verification;
    }

    /**
     * @param verification The verification
     */
    public void setVerification(Boolean verification) {
        this.verification = verification;
    }
}

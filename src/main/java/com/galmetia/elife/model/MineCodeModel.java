/*
 * Carries a single referrerCode value from JSON.
 */
package com.galmetia.elife.model;

import com.google.gson.annotations.SerializedName;

public class MineCodeModel {

    @SerializedName("referrerCode")
    private String referrerCode;

    public String getReferrerCode() {
        return referrerCode;
    }

    public void setReferrerCode(String referrerCode) {
        this.referrerCode = referrerCode;
    }
}

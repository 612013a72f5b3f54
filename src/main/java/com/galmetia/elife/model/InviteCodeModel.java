/*
 * Holds a single referrerCode string bound to the JSON key of the same name; the getter and setter
 * only read and assign it, with no format check.
 */
package com.galmetia.elife.model;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class InviteCodeModel {

    @SerializedName("referrerCode")
    @Expose
    private String referrerCode;

    /**
     * 
     * @return
     *     The referrerCode
     */
    public String getReferrerCode() {
        return referrerCode;
    }

    /**
     * 
     * @param referrerCode
     *     The referrerCode
     */
    public void setReferrerCode(String referrerCode) {
        this.referrerCode = referrerCode;
    }

}

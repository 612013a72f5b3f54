/*
 * Maps a response that holds a single support flag.
 */
package com.galmetia.elife.model;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class QuickPaySupportModel {

    @SerializedName("support")
    @Expose
    private Boolean support;

    /**
     * @return The support
     */
    public Boolean getSupport() {
        return support;
    }

    /**
     * @param support The support
     */
    public void setSupport(Boolean support) {
        this.support = support;
    }
}

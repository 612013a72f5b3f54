/*
 * Wraps a single Gson-mapped flag, "have", from a sign-up status reply.
 */
package com.galmetia.elife.model;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class UniformSignUpStatusModel {
    @Expose
    @SerializedName("have")
    private Boolean have;

    /**
     * May return null when the key was missing.
     */
    public Boolean getHave() {
        return have;
    }

    public void setHave(Boolean have) {
        this.have = have;
    }
}

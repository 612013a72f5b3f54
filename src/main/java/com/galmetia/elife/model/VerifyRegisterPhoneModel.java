/*
 * Wraps one Boolean read by Gson from the have key. It is null, not false, when the key is absent,
 * so getHave() may return null.
 */
package com.galmetia.elife.model;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class VerifyRegisterPhoneModel {
    @Expose
    @SerializedName("have")
    private Boolean have;

    /**
     *
     * @return
     * The have
     */
    public Boolean getHave() {
        return have;
    }

    /**
     *
     * @param have
     * The have
     */
    public void setHave(Boolean have) {
        this.have = have;
    }

}

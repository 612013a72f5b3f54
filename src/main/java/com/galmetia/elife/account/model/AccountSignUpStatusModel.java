/*
 * Gson model holding one "have" flag; it stays null when the reply omits the key.
 */
package com.galmetia.elife.account.model;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class AccountSignUpStatusModel {
    @SerializedName("have")
    @Expose
    private Boolean have;

    public Boolean getHave() {
        return have;
    }

    public void setHave(Boolean have) {
        this.have = have;
    }
}

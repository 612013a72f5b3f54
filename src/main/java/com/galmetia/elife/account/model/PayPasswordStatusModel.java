/*
 * Gson model holding one "have" flag about the pay password; null when the key is absent.
 */
package com.galmetia.elife.account.model;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class PayPasswordStatusModel {
    @Expose
    @SerializedName("have")
    private Boolean have;

    public Boolean getHave() {
        return have;
    }

    public void setHave(Boolean have) {
        this.have = have;
    }
}

/*
 * Gson-mapped holder for a single branch name, read and written under the key braBankName; it is
 * null until set.
 */
package com.galmetia.elife.model;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class BankBranchItemModel {

    @Expose
    @SerializedName("braBankName")
    private String braBankName;

    public String getBraBankName() {
        return braBankName;
    }

    public void setBraBankName(String braBankName) {
        this.braBankName = braBankName;
    }
}

/*
 * Carries one Long contacterId, read from and written to JSON under that key, and null until it is
 * set.
 */
package com.galmetia.elife.model;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class ContactAddResponseModel {

    @Expose
    @SerializedName("contacterId")
    private Long contacterId;


    public Long getContacterId() {
        return contacterId;
    }

    public void setContacterId(Long contacterId) {
        this.contacterId = contacterId;
    }
}

package com.galmetia.elife.model;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

/**
 * A token for uploading one image to the image store.
 */
public class ImageUpTokenModel {
    @Expose
    @SerializedName("uptoken")
    private String uptoken;

    public String getUptoken() {
        return uptoken;
    }
}

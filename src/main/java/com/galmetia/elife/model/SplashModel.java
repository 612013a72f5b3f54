/*
 * Describes the splash screen content read from JSON: image URL, advert link URL, a show status
 * and a stay time, each reached through getters and setters.
 */
package com.galmetia.elife.model;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class SplashModel {

    @Expose
    @SerializedName("advertUrl")
    private String advertUrl;

    @Expose
    @SerializedName("imageUrl")
    private String imageUrl;

    /**
     * showStatus and stayTime are boxed Integers that stay null when their keys are missing, so
     * unboxing them needs a null check first.
     */
    @Expose
    @SerializedName("showStatus")
    private Integer showStatus;

    @Expose
    @SerializedName("stayTime")
    private Integer stayTime;

    public String getAdvertUrl() {
        return advertUrl;
    }

    public String getImageUrl() {
        return imageUrl;
    }

    public Integer getShowStatus() {
        return showStatus;
    }

    public Integer getStayTime() {
        return stayTime;
    }

    public void setAdvertUrl(String advertUrl) {
        this.advertUrl = advertUrl;
    }

    public void setImageUrl(String imageUrl) {
        this.imageUrl = imageUrl;
    }

    public void setShowStatus(Integer showStatus) {
        this.showStatus = showStatus;
    }

    public void setStayTime(Integer stayTime) {
        this.stayTime = stayTime;
    }
}

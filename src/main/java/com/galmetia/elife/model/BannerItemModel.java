/*
 * Describes one banner as read by Gson. Every field is a String taken as is from its JSON key,
 * with no parsing or checks. BannerListModel gathers these into a list.
 */
package com.galmetia.elife.model;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class BannerItemModel {
    /**
     * showStatus is kept as text; this class defines no values for it.
     */
    @SerializedName("showStatus")
    @Expose
    private String showStatus;
    /**
     * linkUrl and imageUrl are plain strings, and nothing here checks that they form valid
     * addresses.
     */
    @SerializedName("linkUrl")
    @Expose
    private String linkUrl;
    @SerializedName("bannerId")
    @Expose
    private String bannerId;
    @SerializedName("imageUrl")
    @Expose
    private String imageUrl;
    @SerializedName("subTitle")
    @Expose
    private String subTitle;
    /**
     * title and subTitle are null when their keys are missing, so callers that display them must
     * handle null.
     */
    @SerializedName("title")
    @Expose
    private String title;

    public String getBannerId() {
        return bannerId;
    }

    public String getImageUrl() {
        return imageUrl;
    }

    public String getLinkUrl() {
        return linkUrl;
    }

    public String getShowStatus() {
        return showStatus;
    }

    public String getSubTitle() {
        return subTitle;
    }

    public String getTitle() {
        return title;
    }

    public void setBannerId(String bannerId) {
        this.bannerId = bannerId;
    }

    public void setImageUrl(String imageUrl) {
        this.imageUrl = imageUrl;
    }

    public void setLinkUrl(String linkUrl) {
        this.linkUrl = linkUrl;
    }

    public void setShowStatus(String showStatus) {
        this.showStatus = showStatus;
    }

    public void setSubTitle(String subTitle) {
        this.subTitle = subTitle;
    }

    public void setTitle(String title) {
        this.title = title;
    }
}

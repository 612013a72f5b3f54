/*
 * Holds one marketing icon as read from or written to JSON with Gson: an identifier, image and
 * link addresses, an ordering number, a show status and title texts. Each field is bound to the
 * JSON key of the same name through @SerializedName. @Expose keeps each field in play when Gson is
 * set to skip fields without that annotation.
 */
package com.galmetia.elife.model;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class MarketingIconsItemModel {

    @Expose
    @SerializedName("iconId")
    private String iconId;

    @Expose
    @SerializedName("imageUrl")
    private String imageUrl;

    @Expose
    @SerializedName("linkUrl")
    private String linkUrl;

    /**
     * Boxed Integer rather than int, so a missing orderProperty key leaves null, and unboxing it
     * for sorting or arithmetic without a check throws NullPointerException.
     */
    @Expose
    @SerializedName("orderProperty")
    private Integer orderProperty;

    @Expose
    @SerializedName("showStatus")
    private String showStatus;

    @Expose
    @SerializedName("subTitle")
    private String subTitle;

    @Expose
    @SerializedName("title")
    private String title;

    public String getIconId() {
        return iconId;
    }

    public String getImageUrl() {
        return imageUrl;
    }

    public String getLinkUrl() {
        return linkUrl;
    }

    public Integer getOrderProperty() {
        return orderProperty;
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

    public void setIconId(String iconId) {
        this.iconId = iconId;
    }

    public void setImageUrl(String imageUrl) {
        this.imageUrl = imageUrl;
    }

    public void setLinkUrl(String linkUrl) {
        this.linkUrl = linkUrl;
    }

    public void setOrderProperty(Integer orderProperty) {
        this.orderProperty = orderProperty;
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

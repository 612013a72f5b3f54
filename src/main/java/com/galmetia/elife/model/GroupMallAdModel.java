package com.galmetia.elife.model;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

/**
 * Gson mapping of one group mall ad entry. The int fields stay 0 when their key is absent from the
 * JSON.
 */
public class GroupMallAdModel {

    @SerializedName("id")
    @Expose
    private int id;
    @SerializedName("imageUrl")
    @Expose
    private String imageUrl;
    @SerializedName("linkUrl")
    @Expose
    private String linkUrl;
    @SerializedName("locationA")
    @Expose
    private String locationA;
    @SerializedName("nameA")
    @Expose
    private String nameA;
    @SerializedName("orderA")
    @Expose
    private int orderA;
    @SerializedName("statusA")
    @Expose
    private int statusA;
    @SerializedName("titleA")
    @Expose
    private String titleA;

    /**
     *
     * @return
     * The id
     */
    public int getId() {
        return id;
    }

    /**
     *
     * @param id
     * The id
     */
    public void setId(int id) {
        this.id = id;
    }

    /**
     *
     * @return
     * The imageUrl
     */
    public String getImageUrl() {
        return imageUrl;
    }

    /**
     *
     * @param imageUrl
     * The imageUrl
     */
    public void setImageUrl(String imageUrl) {
        this.imageUrl = imageUrl;
    }

    /**
     *
     * @return
     * The linkUrl
     */
    public String getLinkUrl() {
        return linkUrl;
    }

    /**
     *
     * @param linkUrl
     * The linkUrl
     */
    public void setLinkUrl(String linkUrl) {
        this.linkUrl = linkUrl;
    }

    /**
     *
     * @return
     * The locationA
     */
    public String getLocationA() {
        return locationA;
    }

    /**
     *
     * @param locationA
     * The locationA
     */
    public void setLocationA(String locationA) {
        this.locationA = locationA;
    }

    /**
     *
     * @return
     * The nameA
     */
    public String getNameA() {
        return nameA;
    }

    /**
     *
     * @param nameA
     * The nameA
     */
    public void setNameA(String nameA) {
        this.nameA = nameA;
    }

    /**
     *
     * @return
     * The orderA
     */
    public int getOrderA() {
        return orderA;
    }

    /**
     *
     * @param orderA
     * The orderA
     */
    public void setOrderA(int orderA) {
        this.orderA = orderA;
    }

    /**
     *
     * @return
     * The statusA
     */
    public int getStatusA() {
        return statusA;
    }

    /**
     *
     * @param statusA
     * The statusA
     */
    public void setStatusA(int statusA) {
        this.statusA = statusA;
    }

    /**
     *
     * @return
     * The titleA
     */
    public String getTitleA() {
        return titleA;
    }

    /**
     *
     * @param titleA
     * The titleA
     */
    public void setTitleA(String titleA) {
        this.titleA = titleA;
    }

}

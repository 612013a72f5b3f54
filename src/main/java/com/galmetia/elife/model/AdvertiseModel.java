/*
 * Gson-mapped advertisement entry holding image and link URLs, a title, a name, an order and a
 * status, each filled from the JSON key of the same name.
 */
package com.galmetia.elife.model;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class AdvertiseModel {

    /**
     * Boxed like the other numbers, so it is null when the key is missing.
     */
    @Expose
    @SerializedName("id")
    private Integer id;

    /**
     * Both URLs are kept as raw strings, with no validation or parsing here.
     */
    @Expose
    @SerializedName("imageUrl")
    private String imageUrl;

    @Expose
    @SerializedName("linkUrl")
    private String linkUrl;

    @Expose
    @SerializedName("nameA")
    private String nameA;

    /**
     * orderA and statusA are boxed Integers, so an entry without these keys yields null, and
     * unboxing them, for example when sorting by order, throws NullPointerException.
     */
    @Expose
    @SerializedName("orderA")
    private Integer orderA;

    @Expose
    @SerializedName("statusA")
    private Integer statusA;

    @Expose
    @SerializedName("titleA")
    private String titleA;

    public Integer getId() {
        return id;
    }

    public String getImageUrl() {
        return imageUrl;
    }

    public String getLinkUrl() {
        return linkUrl;
    }

    public String getNameA() {
        return nameA;
    }

    public Integer getOrderA() {
        return orderA;
    }

    public Integer getStatusA() {
        return statusA;
    }

    public String getTitleA() {
        return titleA;
    }

    public void setId(Integer id) {
        this.id = id;
    }

    public void setImageUrl(String imageUrl) {
        this.imageUrl = imageUrl;
    }

    public void setLinkUrl(String linkUrl) {
        this.linkUrl = linkUrl;
    }

    public void setNameA(String nameA) {
        this.nameA = nameA;
    }

    public void setOrderA(Integer orderA) {
        this.orderA = orderA;
    }

    public void setStatusA(Integer statusA) {
        this.statusA = statusA;
    }

    public void setTitleA(String titleA) {
        this.titleA = titleA;
    }

}

/*
 * Describes one category as read by Gson: a name, image and icon strings, and numeric codes for
 * the category, its parent, level, order and status. Every field is a wrapper type or String, so
 * any missing key gives null. The class only stores values; it does not sort, link or check them.
 */
package com.galmetia.elife.model;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class HiQuCategoryItemModel {
    @SerializedName("categoryImg")
    @Expose
    private String categoryImg;
    /**
     * statusCode is a raw Integer; this class defines no status values.
     */
    @SerializedName("statusCode")
    @Expose
    private Integer statusCode;
    @SerializedName("categoryName")
    @Expose
    private String categoryName;
    @SerializedName("categoryOrder")
    @Expose
    private Integer categoryOrder;
    /**
     * parentCode is Integer while categoryCode is Long, so finding a parent by code needs both
     * widened, for example parentCode.longValue() == categoryCode.longValue(); Integer.equals with
     * a Long argument is always false.
     */
    @SerializedName("parentCode")
    @Expose
    private Integer parentCode;
    @SerializedName("categoryIcon")
    @Expose
    private String categoryIcon;
    /**
     * Being a Long, the code still fits when it is above Integer.MAX_VALUE.
     */
    @SerializedName("categoryCode")
    @Expose
    private Long categoryCode;
    @SerializedName("categoryLevel")
    @Expose
    private Integer categoryLevel;

    public Long getCategoryCode() {
        return categoryCode;
    }

    public String getCategoryIcon() {
        return categoryIcon;
    }

    public String getCategoryImg() {
        return categoryImg;
    }

    public Integer getCategoryLevel() {
        return categoryLevel;
    }

    public String getCategoryName() {
        return categoryName;
    }

    public Integer getCategoryOrder() {
        return categoryOrder;
    }

    public Integer getParentCode() {
        return parentCode;
    }

    public Integer getStatusCode() {
        return statusCode;
    }

    public void setCategoryCode(Long categoryCode) {
        this.categoryCode = categoryCode;
    }

    public void setCategoryIcon(String categoryIcon) {
        this.categoryIcon = categoryIcon;
    }

    public void setCategoryImg(String categoryImg) {
        this.categoryImg = categoryImg;
    }

    public void setCategoryLevel(Integer categoryLevel) {
        this.categoryLevel = categoryLevel;
    }

    public void setCategoryName(String categoryName) {
        this.categoryName = categoryName;
    }

    public void setCategoryOrder(Integer categoryOrder) {
        this.categoryOrder = categoryOrder;
    }

    public void setParentCode(Integer parentCode) {
        this.parentCode = parentCode;
    }

    public void setStatusCode(Integer statusCode) {
        this.statusCode = statusCode;
    }

}

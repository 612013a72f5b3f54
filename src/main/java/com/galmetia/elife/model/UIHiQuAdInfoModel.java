/*
 * Describes one category entry read by Gson: code, parent code, name, description, icon and image
 * URLs, level, order and status. Every field is boxed or a string and carries @Expose, so missing
 * keys read as null. Nothing in this class sorts entries by categoryOrder or links them through
 * parentCode; callers that need either must work from these raw values.
 */
package com.galmetia.elife.model;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class UIHiQuAdInfoModel {

    /**
     * categoryCode is a Long while parentCode is an Integer, so comparing the two needs both
     * unboxed to numbers, since Long.equals given an Integer is always false.
     */
    @Expose
    @SerializedName("categoryCode")
    private Long categoryCode;

    @Expose
    @SerializedName("categoryDescription")
    private String categoryDescription;

    @Expose
    @SerializedName("categoryIcon")
    private String categoryIcon;

    @Expose
    @SerializedName("categoryImg")
    private String categoryImg;

    @Expose
    @SerializedName("categoryLevel")
    private Integer categoryLevel;

    @Expose
    @SerializedName("categoryName")
    private String categoryName;

    @Expose
    @SerializedName("categoryOrder")
    private Integer categoryOrder;

    @Expose
    @SerializedName("parentCode")
    private Integer parentCode;

    /**
     * Kept as a raw Integer; this class attaches no meaning to its values.
     */
    @Expose
    @SerializedName("statusCode")
    private Integer statusCode;

    public Long getCategoryCode() {
        return categoryCode;
    }

    public String getCategoryDescription() {
        return categoryDescription;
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

    public void setCategoryDescription(String categoryDescription) {
        this.categoryDescription = categoryDescription;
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

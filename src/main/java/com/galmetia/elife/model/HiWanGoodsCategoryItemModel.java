/*
 * Holds one goods category as Gson maps it from JSON, with each field bound to the key of the same
 * name and accessors that only read or assign.
 */
package com.galmetia.elife.model;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class HiWanGoodsCategoryItemModel {

    /**
     * categoryCode is a Long while parentCode is a String, so comparing one against the other
     * needs a conversion first. For example, String.valueOf(4L) equals "4", but Long 4 never
     * equals the String "4".
     */
    @SerializedName("categoryCode")
    @Expose
    private Long categoryCode;
    @SerializedName("categoryIcon")
    @Expose
    private String categoryIcon;
    @SerializedName("categoryName")
    @Expose
    private String categoryName;
    /**
     * categoryOrder is only stored and nothing here sorts by it. As a boxed Integer it is null
     * when absent, so a comparator over categories has to place nulls explicitly.
     */
    @SerializedName("categoryOrder")
    @Expose
    private Integer categoryOrder;
    @SerializedName("parentCode")
    @Expose
    private String parentCode;
    /**
     * statusCode is kept as the raw Integer received; its values are not interpreted here.
     */
    @SerializedName("statusCode")
    @Expose
    private Integer statusCode;

    /**
     * 
     * @return
     *     The categoryCode
     */
    public Long getCategoryCode() {
        return categoryCode;
    }

    /**
     * 
     * @return
     *     The categoryIcon
     */
    public String getCategoryIcon() {
        return categoryIcon;
    }

    /**
     * 
     * @return
     *     The categoryName
     */
    public String getCategoryName() {
        return categoryName;
    }

    /**
     * 
     * @return
     *     The categoryOrder
     */
    public Integer getCategoryOrder() {
        return categoryOrder;
    }

    /**
     * 
     * @return
     *     The parentCode
     */
    public String getParentCode() {
        return parentCode;
    }

    /**
     * 
     * @return
     *     The statusCode
     */
    public Integer getStatusCode() {
        return statusCode;
    }

    /**
     * 
     * @param categoryCode
     *     The categoryCode
     */
    public void setCategoryCode(Long categoryCode) {
        this.categoryCode = categoryCode;
    }

    /**
     * 
     * @param categoryIcon
     *     The categoryIcon
     */
    public void setCategoryIcon(String categoryIcon) {
        this.categoryIcon = categoryIcon;
    }

    /**
     * 
     * @param categoryName
     *     The categoryName
     */
    public void setCategoryName(String categoryName) {
        this.categoryName = categoryName;
    }

    /**
     * 
     * @param categoryOrder
     *     The categoryOrder
     */
    public void setCategoryOrder(Integer categoryOrder) {
        this.categoryOrder = categoryOrder;
    }

    /**
     * 
     * @param parentCode
     *     The parentCode
     */
    public void setParentCode(String parentCode) {
        this.parentCode = parentCode;
    }

    /**
     * 
     * @param statusCode
     *     The statusCode
     */
    public void setStatusCode(Integer statusCode) {
        this.statusCode = statusCode;
    }

}

/*
 * Holds one category record as Gson reads it from or writes it to JSON, with nine private fields
 * each bound to the JSON key of the same name. Every field is a boxed Integer or a String, so a
 * key missing from the input leaves that field null rather than zero or empty. The getters and
 * setters only read and assign fields, with no checks, conversion or link between fields.
 */
package com.galmetia.elife.model;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class UIOnePlusNInfoModel {

    @SerializedName("categoryCode")
    @Expose
    private Integer categoryCode;
    @SerializedName("categoryIcon")
    @Expose
    private String categoryIcon;
    @SerializedName("categoryImg")
    @Expose
    private String categoryImg;
    @SerializedName("categoryName")
    @Expose
    private String categoryName;
    /**
     * parentCode and categoryLevel are stored as received; nothing here checks that a parent with
     * that code exists or that the level agrees with it.
     */
    @SerializedName("parentCode")
    @Expose
    private Integer parentCode;
    @SerializedName("categoryLevel")
    @Expose
    private Integer categoryLevel;
    /**
     * categoryOrder is only carried along; this class does no sorting by it.
     */
    @SerializedName("categoryOrder")
    @Expose
    private Integer categoryOrder;
    @SerializedName("categoryDescription")
    @Expose
    private String categoryDescription;
    @SerializedName("statusCode")
    @Expose
    private Integer statusCode;

    /**
     * 
     * @return
     *     The categoryCode
     */
    public Integer getCategoryCode() {
        // Unboxing a null result, as in int c = getCategoryCode(), throws NullPointerException, so
        // callers reading numeric fields from partial JSON need a null check first.
        return categoryCode;
    }

    /**
     * 
     * @return
     *     The categoryDescription
     */
    public String getCategoryDescription() {
        return categoryDescription;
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
     *     The categoryImg
     */
    public String getCategoryImg() {
        return categoryImg;
    }

    /**
     * 
     * @return
     *     The categoryLevel
     */
    public Integer getCategoryLevel() {
        return categoryLevel;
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
    public Integer getParentCode() {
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
    public void setCategoryCode(Integer categoryCode) {
        // Each setter stores the value passed in, null included, so a model can be filled field by
        // field in any order.
        this.categoryCode = categoryCode;
    }

    /**
     * 
     * @param categoryDescription
     *     The categoryDescription
     */
    public void setCategoryDescription(String categoryDescription) {
        this.categoryDescription = categoryDescription;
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
     * @param categoryImg
     *     The categoryImg
     */
    public void setCategoryImg(String categoryImg) {
        this.categoryImg = categoryImg;
    }

    /**
     * 
     * @param categoryLevel
     *     The categoryLevel
     */
    public void setCategoryLevel(Integer categoryLevel) {
        this.categoryLevel = categoryLevel;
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
    public void setParentCode(Integer parentCode) {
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

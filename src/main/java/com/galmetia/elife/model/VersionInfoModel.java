package com.galmetia.elife.model;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

/**
 * Gson model of the version check response. The flags are Boolean and versionCode is Integer, so
 * each is null when its key is absent, and unboxing one directly then throws NullPointerException.
 */
public class VersionInfoModel {
    @Expose
    @SerializedName("describe")
    private String describe;
    /**
     * isForce and isNewest are returned unchanged. This differs from
     * ShippingAddressItemModel.getIsDefault, which converts an Integer.
     */
    @Expose
    @SerializedName("isForce")
    private Boolean isForce;
    @Expose
    @SerializedName("isNewest")
    private Boolean isNewest;
    @Expose
    @SerializedName("log")
    private String log;
    @Expose
    @SerializedName("url")
    private String url;
    /**
     * versionCode is a number, while versionName is a free string, so only versionCode can be
     * compared by size.
     */
    @Expose
    @SerializedName("versionCode")
    private Integer versionCode;
    @Expose
    @SerializedName("versionName")
    private String versionName;

    /**
     * 
     * @return
     *     The describe
     */
    public String getDescribe() {
        return describe;
    }

    /**
     * 
     * @param describe
     *     The describe
     */
    public void setDescribe(String describe) {
        this.describe = describe;
    }

    /**
     * 
     * @return
     *     The isForce
     */
    public Boolean getIsForce() {
        return isForce;
    }

    /**
     * 
     * @param isForce
     *     The isForce
     */
    public void setIsForce(Boolean isForce) {
        this.isForce = isForce;
    }

    /**
     * 
     * @return
     *     The isNewest
     */
    public Boolean getIsNewest() {
        return isNewest;
    }

    /**
     * 
     * @param isNewest
     *     The isNewest
     */
    public void setIsNewest(Boolean isNewest) {
        this.isNewest = isNewest;
    }

    /**
     * 
     * @return
     *     The log
     */
    public String getLog() {
        return log;
    }

    /**
     * 
     * @param log
     *     The log
     */
    public void setLog(String log) {
        this.log = log;
    }

    /**
     * 
     * @return
     *     The url
     */
    public String getUrl() {
        return url;
    }

    /**
     * 
     * @param url
     *     The url
     */
    public void setUrl(String url) {
        this.url = url;
    }

    /**
     * 
     * @return
     *     The versionCode
     */
    public Integer getVersionCode() {
        return versionCode;
    }

    /**
     * 
     * @param versionCode
     *     The versionCode
     */
    public void setVersionCode(Integer versionCode) {
        this.versionCode = versionCode;
    }

    /**
     * 
     * @return
     *     The versionName
     */
    public String getVersionName() {
        return versionName;
    }

    /**
     * 
     * @param versionName
     *     The versionName
     */
    public void setVersionName(String versionName) {
        this.versionName = versionName;
    }

}

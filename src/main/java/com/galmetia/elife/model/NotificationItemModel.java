/*
 * Represents one notification read from JSON: cover image, creation time, id, jump address,
 * modification value, push mark, and push title and subtitle. Gson binds fields, not accessors. So
 * the JSON keys come from the @SerializedName values even where the getter and setter names differ
 * from them.
 */
package com.galmetia.elife.model;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class NotificationItemModel {

    @Expose
    @SerializedName("coverImgUrl")
    private String coverImgUrl;

    /**
     * Bound to the JSON key "ceateTime" exactly, and getCreatedon and setCreatedon read and write
     * this field. Renaming those accessors leaves the JSON unchanged, but changing the key string
     * would stop this field from being filled.
     */
    @Expose
    @SerializedName("ceateTime")
    private Long ceateTime;

    @Expose
    @SerializedName("id")
    private Integer id;

    @Expose
    @SerializedName("jumpUrl")
    private String jumpUrl;

    /**
     * modifiedon is a String while the creation time is a Long, so the two time values cannot be
     * compared without converting one.
     */
    @Expose
    @SerializedName("modifiedon")
    private String modifiedon;

    @Expose
    @SerializedName("pushMark")
    private String pushMark;

    @Expose
    @SerializedName("pushSubtitle")
    private String pushSubtitle;

    @Expose
    @SerializedName("pushTitle")
    private String pushTitle;

    public String getCoverImgUrl() {
        return coverImgUrl;
    }

    public Long getCreatedon() {
        return ceateTime;
    }

    public Integer getId() {
        return id;
    }

    public String getJumpUrl() {
        return jumpUrl;
    }

    public String getModifiedon() {
        return modifiedon;
    }

    public String getPushMark() {
        return pushMark;
    }

    public String getPushSubtitle() {
        return pushSubtitle;
    }

    /**
     * Returns pushTitle, the value under the key "pushTitle"; setPush_title below writes the same
     * field.
     */
    public String getPush_title() {
        return pushTitle;
    }

    public void setCoverImgUrl(String coverImgUrl) {
        this.coverImgUrl = coverImgUrl;
    }

    public void setCreatedon(Long ceateTime) {
        this.ceateTime = ceateTime;
    }

    public void setId(Integer id) {
        this.id = id;
    }

    public void setJumpUrl(String jumpUrl) {
        this.jumpUrl = jumpUrl;
    }

    public void setModifiedon(String modifiedon) {
        this.modifiedon = modifiedon;
    }

    public void setPushMark(String pushMark) {
        this.pushMark = pushMark;
    }

    public void setPushSubtitle(String pushSubtitle) {
        this.pushSubtitle = pushSubtitle;
    }

    public void setPush_title(String pushTitle) {
        this.pushTitle = pushTitle;
    }
}

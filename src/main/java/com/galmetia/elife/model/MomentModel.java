/*
 * Describes one shared post tied to a goods entry: the poster's text, up to four picture
 * addresses, the share time, the poster's icon and phone, and vote data. Gson fills the fields by
 * their @SerializedName keys. Several fields start with non-null defaults, so keys missing from
 * the JSON keep those defaults instead of Java null. getIsStar and setIsStar sit between the field
 * declarations but behave like the other accessors.
 */
package com.galmetia.elife.model;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class MomentModel {

    /**
     * Defaults to the four-character text "null", not a null reference. A check for a missing
     * description has to compare against that text as well as null, because an explicit JSON null
     * still overwrites the default.
     */
    @Expose
    @SerializedName("description")
    private String description = "null";

    @Expose
    @SerializedName("goodsCode")
    private String goodsCode;

    @Expose
    @SerializedName("goodsName")
    private String goodsName;

    /**
     * Kept as a String, so the flag arrives as text and is never converted to a boolean.
     */
    @Expose
    @SerializedName("isStar")
    private String isStar;

    @Expose
    @SerializedName("period")
    private String period;

    @Expose
    @SerializedName("shareId")
    private String shareId;

    public String getIsStar() {
        return isStar;
    }

    public void setIsStar(String isStar) {
        this.isStar = isStar;
    }

    /**
     * The four picture slots are separate fields rather than a list. Each defaults to the text
     * "null" when its key is absent, so JSON that carries only sharePicUrl1 and sharePicUrl2
     * leaves slots 3 and 4 holding that text.
     */
    @Expose
    @SerializedName("sharePicUrl1")
    private String sharePicUrl1 = "null";

    @Expose
    @SerializedName("sharePicUrl2")
    private String sharePicUrl2 = "null";

    @Expose
    @SerializedName("sharePicUrl3")
    private String sharePicUrl3 = "null";

    @Expose
    @SerializedName("sharePicUrl4")
    private String sharePicUrl4 = "null";

    /**
     * Boxed Long defaulting to 0L, so getShareTime returns 0 rather than null when the key is
     * missing.
     */
    @Expose
    @SerializedName("shareTime")
    private Long shareTime = 0L;

    @Expose
    @SerializedName("userIcon")
    private String userIcon = "null";

    @Expose
    @SerializedName("userPhone")
    private String userPhone;

    @Expose
    @SerializedName("voteCount")
    private int voteCount;

    @SerializedName("vote")
    private boolean vote;

    public String getDescription() {
        return description;
    }

    public void setDescription(String description) {
        this.description = description;
    }

    public String getGoodsCode() {
        return goodsCode;
    }

    public void setGoodsCode(String goodsCode) {
        this.goodsCode = goodsCode;
    }

    public String getGoodsName() {
        return goodsName;
    }

    public void setGoodsName(String goodsName) {
        this.goodsName = goodsName;
    }

    public String getPeriod() {
        return period;
    }

    public void setPeriod(String period) {
        this.period = period;
    }

    public String getShareId() {
        return shareId;
    }

    public void setShareId(String shareId) {
        this.shareId = shareId;
    }

    public String getSharePicUrl1() {
        return sharePicUrl1;
    }

    public void setSharePicUrl1(String sharePicUrl1) {
        this.sharePicUrl1 = sharePicUrl1;
    }

    public String getSharePicUrl2() {
        return sharePicUrl2;
    }

    public void setSharePicUrl2(String sharePicUrl2) {
        this.sharePicUrl2 = sharePicUrl2;
    }

    public String getSharePicUrl3() {
        return sharePicUrl3;
    }

    public void setSharePicUrl3(String sharePicUrl3) {
        this.sharePicUrl3 = sharePicUrl3;
    }

    public String getSharePicUrl4() {
        return sharePicUrl4;
    }

    public void setSharePicUrl4(String sharePicUrl4) {
        this.sharePicUrl4 = sharePicUrl4;
    }

    public Long getShareTime() {
        return shareTime;
    }

    public void setShareTime(Long shareTime) {
        this.shareTime = shareTime;
    }

    public String getUserIcon() {
        return userIcon;
    }

    public void setUserIcon(String userIcon) {
        this.userIcon = userIcon;
    }

    public String getUserPhone() {
        return userPhone;
    }

    public void setUserPhone(String userPhone) {
        this.userPhone = userPhone;
    }

    public int getVoteCount() {
        return voteCount;
    }

    public void setVoteCount(int voteCount) {
        this.voteCount = voteCount;
    }

    public boolean isVote() {
        return vote;
    }

    public void setVote(boolean vote) {
        this.vote = vote;
    }
}

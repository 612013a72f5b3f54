/*
 * Gson-mapped card holder entry. Each field takes the JSON key of the same name and stays a plain
 * String, including the creation time, whose format nothing here parses.
 */
package com.galmetia.elife.model;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

/**
 * Serializable, so an entry can be put into an Intent or Bundle as a whole. Every field is a
 * String, which serializes without further work.
 */
public class CardHolderItemModel implements Serializable {

    @Expose
    @SerializedName("cardId")
    private String cardId;

    @Expose
    @SerializedName("cardName")
    private String cardName;

    @Expose
    @SerializedName("cardType")
    private String cardType;

    @Expose
    @SerializedName("cardUrl")
    private String cardUrl;

    @Expose
    @SerializedName("classifyType")
    private String classifyType;

    @Expose
    @SerializedName("createdon")
    private String createdon;

    @Expose
    @SerializedName("remark")
    private String remark;

    /**
     * cardUrl and shareUrl are stored as received, with no check that either is a well-formed URL.
     */
    @Expose
    @SerializedName("shareUrl")
    private String shareUrl;

    /**
     * userCardName is kept apart from cardName, and nothing here falls back from one to the other
     * when either is null.
     */
    @Expose
    @SerializedName("userCardName")
    private String userCardName;

    public String getCardId() {
        return cardId;
    }

    public String getCardName() {
        return cardName;
    }

    public String getCardType() {
        return cardType;
    }

    public String getCardUrl() {
        return cardUrl;
    }

    public String getClassifyType() {
        return classifyType;
    }

    public String getCreatedon() {
        return createdon;
    }

    public String getRemark() {
        return remark;
    }

    public String getShareUrl() {
        return shareUrl;
    }

    public String getUserCardName() {
        return userCardName;
    }

    public void setCardId(String cardId) {
        this.cardId = cardId;
    }

    public void setCardName(String cardName) {
        this.cardName = cardName;
    }

    public void setCardType(String cardType) {
        this.cardType = cardType;
    }

    public void setCardUrl(String cardUrl) {
        this.cardUrl = cardUrl;
    }

    public void setClassifyType(String classifyType) {
        this.classifyType = classifyType;
    }

    public void setCreatedon(String createdon) {
        this.createdon = createdon;
    }

    public void setRemark(String remark) {
        this.remark = remark;
    }

    public void setShareUrl(String shareUrl) {
        this.shareUrl = shareUrl;
    }

    public void setUserCardName(String userCardName) {
        this.userCardName = userCardName;
    }


}

/*
 * Carries a trial application: the goods code applied for, the recipient's name, phone and
 * address, and a message, all plain strings mapped one-to-one to JSON keys through Gson
 * annotations. No field is checked or formatted here, so required-field or phone-format rules have
 * to be enforced before the model is sent.
 */
package com.galmetia.elife.model;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

/**
 * Hi趣试用申请 model
 */
public class HiQuTrialApplicationModel {
    @Expose
    @SerializedName("acceptAddress")
    private String acceptAddress;

    @Expose
    @SerializedName("acceptName")
    private String acceptName;

    @Expose
    @SerializedName("acceptPhone")
    private String acceptPhone;

    /**
     * Uses the same goodsCode key and String type as the goods and trial item models, so a code
     * read from a list entry can be copied straight in.
     */
    @Expose
    @SerializedName("goodsCode")
    private String goodsCode;

    @Expose
    @SerializedName("trialMessage")
    private String trialMessage;

    public String getAcceptAddress() {
        return acceptAddress;
    }

    public String getAcceptName() {
        return acceptName;
    }

    public String getAcceptPhone() {
        return acceptPhone;
    }

    public String getGoodsCode() {
        return goodsCode;
    }

    public String getTrialMessage() {
        return trialMessage;
    }

    public void setAcceptAddress(String acceptAddress) {
        this.acceptAddress = acceptAddress;
    }

    public void setAcceptName(String acceptName) {
        this.acceptName = acceptName;
    }

    public void setAcceptPhone(String acceptPhone) {
        this.acceptPhone = acceptPhone;
    }

    public void setGoodsCode(String goodsCode) {
        this.goodsCode = goodsCode;
    }

    public void setTrialMessage(String trialMessage) {
        this.trialMessage = trialMessage;
    }
}

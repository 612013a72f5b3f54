/*
 * Holds address strings for certificate and identity-card pictures, together with a record id and
 * a user id, as Gson maps them. Each field carries @SerializedName with its own name, so the JSON
 * keys stay fixed even if a field is renamed. Every field is a String, so an unset field reads as
 * null.
 */
package com.galmetia.elife.model;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class WorkerCertificatesModel {

    /**
     * 主键
     */
    @Expose
    @SerializedName("certId")
    private String certId;

    /**
     * 职业证照地址3
     */
    @Expose
    @SerializedName("certUrl3")
    private String certUrl3;

    /**
     * 职业证照地址4
     */
    @Expose
    @SerializedName("certUrl4")
    private String certUrl4;

    /**
     * 职业证照地址5
     */
    @Expose
    @SerializedName("certUrl5")
    private String certUrl5;

    /**
     * 手持身份证照片地址
     */
    @Expose
    @SerializedName("idCardHand")
    private String idCardHand;

    /**
     * 身份证前面照片地址
     */
    @Expose
    @SerializedName("idCardFront")
    private String idCardFront;

    /**
     * userId
     */
    @Expose
    @SerializedName("userId")
    private String userId;

    public String getCertId() {
        return certId;
    }

    public String getCertUrl3() {
        return certUrl3;
    }

    public String getCertUrl4() {
        return certUrl4;
    }

    public String getCertUrl5() {
        return certUrl5;
    }

    /**
     * The getters list idCardFront before idCardHand, the reverse of the field order; each still
     * returns its own field.
     */
    public String getIdCardFront() {
        return idCardFront;
    }

    public String getIdCardHand() {
        return idCardHand;
    }

    public String getUserId() {
        return userId;
    }

    /**
     * Setters store values as given; none checks that a string is a well-formed address or that
     * userId is set.
     */
    public void setCertId(String certId) {
        this.certId = certId;
    }

    public void setCertUrl3(String certUrl3) {
        this.certUrl3 = certUrl3;
    }

    public void setCertUrl4(String certUrl4) {
        this.certUrl4 = certUrl4;
    }

    public void setCertUrl5(String certUrl5) {
        this.certUrl5 = certUrl5;
    }

    public void setIdCardFront(String idCardFront) {
        this.idCardFront = idCardFront;
    }

    public void setIdCardHand(String idCardHand) {
        this.idCardHand = idCardHand;
    }

    public void setUserId(String userId) {
        this.userId = userId;
    }
}

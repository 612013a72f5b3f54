/*
 * Gson-mapped record of one certificate set: an Integer certId, a String userId and nine image URL
 * strings. Every field is marked @Expose and none has @SerializedName, so under Gson's default
 * naming the JSON keys follow the field names.
 */
package com.galmetia.elife.model;

import com.google.gson.annotations.Expose;

public class CertificateListModel {

    /**
     * certId is an Integer while userId is a String, and neither id is checked against the other.
     */
    @Expose
    private Integer certId;

    /**
     * URLs are kept as plain strings; nothing here checks their form, and any URL that is not sent
     * stays null.
     */
    @Expose
    private String idCardBackUrl;

    @Expose
    private String idCardFrontUrl;

    /**
     * The five otherUrl fields are separate numbered slots rather than a list, so a sixth image
     * would need a new field, getter, setter and JSON key.
     */
    @Expose
    private String otherUrl1;

    @Expose
    private String otherUrl2;

    @Expose
    private String otherUrl3;

    @Expose
    private String otherUrl4;

    @Expose
    private String otherUrl5;

    /**
     * The stu pair mirrors the idCard pair as a back and a front URL.
     */
    @Expose
    private String stuBackUrl;

    @Expose
    private String stuFrontUrl;

    @Expose
    private String userId;

    public Integer getCertId() {
        return certId;
    }

    public String getIdCardBackUrl() {
        return idCardBackUrl;
    }

    public String getIdCardFrontUrl() {
        return idCardFrontUrl;
    }

    public String getOtherUrl1() {
        return otherUrl1;
    }

    public String getOtherUrl2() {
        return otherUrl2;
    }

    public String getOtherUrl3() {
        return otherUrl3;
    }

    public String getOtherUrl4() {
        return otherUrl4;
    }

    public String getOtherUrl5() {
        return otherUrl5;
    }

    public String getStuBackUrl() {
        return stuBackUrl;
    }

    public String getStuFrontUrl() {
        return stuFrontUrl;
    }

    public String getUserId() {
        return userId;
    }

    public void setCertId(Integer certId) {
        this.certId = certId;
    }

    public void setIdCardBackUrl(String idCardBackUrl) {
        this.idCardBackUrl = idCardBackUrl;
    }

    public void setIdCardFrontUrl(String idCardFrontUrl) {
        this.idCardFrontUrl = idCardFrontUrl;
    }

    public void setOtherUrl1(String otherUrl1) {
        this.otherUrl1 = otherUrl1;
    }

    public void setOtherUrl2(String otherUrl2) {
        this.otherUrl2 = otherUrl2;
    }

    public void setOtherUrl3(String otherUrl3) {
        this.otherUrl3 = otherUrl3;
    }

    public void setOtherUrl4(String otherUrl4) {
        this.otherUrl4 = otherUrl4;
    }

    public void setOtherUrl5(String otherUrl5) {
        this.otherUrl5 = otherUrl5;
    }

    public void setStuBackUrl(String stuBackUrl) {
        this.stuBackUrl = stuBackUrl;
    }

    public void setStuFrontUrl(String stuFrontUrl) {
        this.stuFrontUrl = stuFrontUrl;
    }

    public void setUserId(String userId) {
        this.userId = userId;
    }
}

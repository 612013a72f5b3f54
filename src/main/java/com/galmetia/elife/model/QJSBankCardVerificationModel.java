/*
 * Maps a verification response of four string fields (idcardno, realname, reqno and verification)
 * through Gson, and each accessor reads or writes its field unchanged.
 */
package com.galmetia.elife.model;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class QJSBankCardVerificationModel {

    @SerializedName("idcardno")
    @Expose
    private String idcardno;
    @SerializedName("realname")
    @Expose
    private String realname;
    @SerializedName("reqno")
    @Expose
    private String reqno;
    /**
     * Kept as a String, unlike the Boolean in QuickPayVerificationModel, so callers compare its
     * text rather than test a flag.
     */
    @SerializedName("verification")
    @Expose
    private String verification;

    public String getIdcardno() {
        return idcardno;
    }

    public void setIdcardno(String idcardno) {
        this.idcardno = idcardno;
    }

    public String getRealname() {
        return realname;
    }

    public void setRealname(String realname) {
        this.realname = realname;
    }

    public String getReqno() {
        return reqno;
    }

    public void setReqno(String reqno) {
        this.reqno = reqno;
    }

    public String getVerification() {
        return verification;
    }

    public void setVerification(String verification) {
        this.verification = verification;
    }

}

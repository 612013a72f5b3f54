/*
 * Holds three strings as Gson maps them: a bill detail, a total description and a total amount.
 * billTotalMoney is a String rather than a number, so callers must parse it themselves and handle
 * a null or unparsable value.
 */
package com.galmetia.elife.model;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class RepayParamModel {
    /* 精确到每一期 */
    @Expose
    @SerializedName("billDetail")
    private String billDetail;

    @Expose
    @SerializedName("billTotalDescription")
    private String billTotalDescription;

    @Expose
    @SerializedName("billTotalMoney")
    private String billTotalMoney;

    public String getBillDetail() {
        return billDetail;
    }

    public String getBillTotalDescription() {
        return billTotalDescription;
    }

    public String getBillTotalMoney() {
        return billTotalMoney;
    }

    public void setBillDetail(String billDetail) {
        this.billDetail = billDetail;
    }

    public void setBillTotalDescription(String billTotalDescription) {
        this.billTotalDescription = billTotalDescription;
    }

    public void setBillTotalMoney(String billTotalMoney) {
        this.billTotalMoney = billTotalMoney;
    }
}

/*
 * Holds one money record entry as Gson maps it from lowercase keys such as amount, changedate and
 * paychannel; all seven values are Strings returned as received.
 */
package com.galmetia.elife.model;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class QJSMoneyRecordItemModel {

    /**
     * amount stays text, so sorting or summing records needs parsing first, because string order
     * differs from numeric order: "10" sorts before "9".
     */
    @SerializedName("amount")
    @Expose
    private String amount;
    @SerializedName("amounttype")
    @Expose
    private String amounttype;
    /**
     * changedate is raw text, and no date parsing or formatting happens in this class.
     */
    @SerializedName("changedate")
    @Expose
    private String changedate;
    @SerializedName("orderno")
    @Expose
    private String orderno;
    @SerializedName("paychannel")
    @Expose
    private String paychannel;
    @SerializedName("payno")
    @Expose
    private String payno;
    @SerializedName("remark")
    @Expose
    private String remark;

    public String getAmount() {
        return amount;
    }

    public void setAmount(String amount) {
        this.amount = amount;
    }

    public String getAmounttype() {
        return amounttype;
    }

    public void setAmounttype(String amounttype) {
        this.amounttype = amounttype;
    }

    public String getChangedate() {
        return changedate;
    }

    public void setChangedate(String changedate) {
        this.changedate = changedate;
    }

    public String getOrderno() {
        return orderno;
    }

    public void setOrderno(String orderno) {
        this.orderno = orderno;
    }

    public String getPaychannel() {
        return paychannel;
    }

    public void setPaychannel(String paychannel) {
        this.paychannel = paychannel;
    }

    public String getPayno() {
        return payno;
    }

    public void setPayno(String payno) {
        this.payno = payno;
    }

    public String getRemark() {
        return remark;
    }

    public void setRemark(String remark) {
        this.remark = remark;
    }
}

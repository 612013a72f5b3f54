/*
 * Wraps a bank card list response: list holds QJSBankCardItemModel entries, and reqno and total
 * are kept as strings.
 */
package com.galmetia.elife.model;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;
import java.util.List;

public class QJSBankCardListModel {

    @SerializedName("list")
    @Expose
    private List<QJSBankCardItemModel> list = new ArrayList<>();
    @SerializedName("reqno")
    @Expose
    private String reqno;
    @SerializedName("total")
    @Expose
    private String total;

    public List<QJSBankCardItemModel> getList() {
        return list;
    }

    public void setList(List<QJSBankCardItemModel> list) {
        this.list = list;
    }

    public String getReqno() {
        return reqno;
    }

    public void setReqno(String reqno) {
        this.reqno = reqno;
    }

    public String getTotal() {
        return total;
    }

    public void setTotal(String total) {
        this.total = total;
    }

}

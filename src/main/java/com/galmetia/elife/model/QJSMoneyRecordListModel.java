/*
 * Wraps a money record list response: list holds QJSMoneyRecordItemModel entries, and reqno and
 * total are strings.
 */
package com.galmetia.elife.model;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;
import java.util.List;

public class QJSMoneyRecordListModel {

    @SerializedName("list")
    @Expose
    private List<QJSMoneyRecordItemModel> list = new ArrayList<>();
    @SerializedName("reqno")
    @Expose
    private String reqno;
    @SerializedName("total")
    @Expose
    private String total;

    public List<QJSMoneyRecordItemModel> getList() {
        return list;
    }

    public void setList(List<QJSMoneyRecordItemModel> list) {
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

/*
 * Wraps a quick-pay card list response: infos holds QuickPayBankCardItemModel entries, and total
 * is an Integer.
 */
package com.galmetia.elife.model;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;
import java.util.List;

public class QuickPayBankCardListModel {

    @SerializedName("total")
    @Expose
    private Integer total;

    @SerializedName("infos")
    @Expose
    private List<QuickPayBankCardItemModel> infos = new ArrayList<>();


    public List<QuickPayBankCardItemModel> getInfos() {
        return infos;
    }

    public void setInfos(List<QuickPayBankCardItemModel> infos) {
        this.infos = infos;
    }

    public Integer getTotal() {
        return total;
    }

    public void setTotal(Integer total) {
        this.total = total;
    }
}

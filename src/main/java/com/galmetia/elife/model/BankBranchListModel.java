/*
 * Gson-mapped list wrapper that holds a total and a list of BankBranchItemModel entries under the
 * keys total and infos.
 */
package com.galmetia.elife.model;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;
import java.util.List;

public class BankBranchListModel {
    @Expose
    @SerializedName("total")
    private Integer total;

    /**
     * Starts as an empty ArrayList, so a response without infos leaves an empty list rather than
     * null.
     */
    @Expose
    @SerializedName("infos")
    private List<BankBranchItemModel> infos = new ArrayList<BankBranchItemModel>();

    public List<BankBranchItemModel> getInfos() {
        return infos;
    }

    public Integer getTotal() {
        return total;
    }

    public void setInfos(List<BankBranchItemModel> infos) {
        this.infos = infos;
    }

    public void setTotal(Integer total) {
        this.total = total;
    }
}

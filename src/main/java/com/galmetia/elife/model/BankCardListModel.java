/*
 * Gson-mapped list wrapper that holds a total and a list of BankCardModel cards under the keys
 * total and infos.
 */
package com.galmetia.elife.model;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;
import java.util.List;

public class BankCardListModel {

    @Expose
    @SerializedName("total")
    private Integer total;

    /**
     * Begins as an empty ArrayList, so a reply without infos still yields a list to iterate.
     */
    @Expose
    @SerializedName("infos")
    private List<BankCardModel> infos = new ArrayList<BankCardModel>();

    public List<BankCardModel> getInfos() {
        return infos;
    }

    public Integer getTotal() {
        return total;
    }

    public void setInfos(List<BankCardModel> infos) {
        this.infos = infos;
    }

    public void setTotal(Integer total) {
        this.total = total;
    }

}

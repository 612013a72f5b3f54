/*
 * Gson-mapped wrapper that pairs a total count with a list of BankBranchCityResponseModel items
 * under the keys total and infos.
 */
package com.galmetia.elife.model;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;
import java.util.List;

public class BankBranchCityResponseListModel {

    /**
     * total is read as sent and is not derived from infos.size(), so the two can differ.
     */
    @Expose
    @SerializedName("total")
    private Integer total;

    @Expose
    @SerializedName("infos")
    private List<BankBranchCityResponseModel> infos = new ArrayList<BankBranchCityResponseModel>();

    public List<BankBranchCityResponseModel> getInfos() {
        return infos;
    }

    public Integer getTotal() {
        return total;
    }

    public void setInfos(List<BankBranchCityResponseModel> infos) {
        this.infos = infos;
    }

    public void setTotal(Integer total) {
        this.total = total;
    }
}

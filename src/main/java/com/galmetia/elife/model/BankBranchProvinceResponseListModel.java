/*
 * Gson-mapped wrapper that pairs a total with a list of BankBranchProvinceResponseModel items,
 * read under the keys total and infos.
 */
package com.galmetia.elife.model;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;
import java.util.List;

public class BankBranchProvinceResponseListModel {

    @Expose
    @SerializedName("total")
    private Integer total;

    @Expose
    @SerializedName("infos")
    private List<BankBranchProvinceResponseModel> infos = new ArrayList<BankBranchProvinceResponseModel>();

    public List<BankBranchProvinceResponseModel> getInfos() {
        return infos;
    }

    public Integer getTotal() {
        return total;
    }

    /**
     * Stores the given list itself in place of the initial empty one, so passing null makes
     * getInfos return null.
     */
    public void setInfos(List<BankBranchProvinceResponseModel> infos) {
        this.infos = infos;
    }

    public void setTotal(Integer total) {
        this.total = total;
    }
}

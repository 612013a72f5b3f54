/*
 * Wraps one page of loan orders as Gson maps it: the LoanOrderItemModel entries plus page,
 * pageCount and total counters, which read null when absent.
 */
package com.galmetia.elife.model;

import com.google.gson.annotations.Expose;

import java.util.ArrayList;
import java.util.List;

public class LoanOrderListModel {

    /**
     * Starts as an empty ArrayList, so when the key is absent getInfos yields an empty list rather
     * than null. The getter returns this same list, so edits to it change the model.
     */
    @Expose
    private List<LoanOrderItemModel> infos = new ArrayList<>();

    @Expose
    private Integer page;

    @Expose
    private Integer pageCount;

    @Expose
    private Integer total;

    public List<LoanOrderItemModel> getInfos() {
        return infos;
    }

    public Integer getPage() {
        return page;
    }

    public Integer getPageCount() {
        return pageCount;
    }

    public Integer getTotal() {
        return total;
    }

    public void setInfos(List<LoanOrderItemModel> infos) {
        this.infos = infos;
    }

    public void setPage(Integer page) {
        this.page = page;
    }

    public void setPageCount(Integer pageCount) {
        this.pageCount = pageCount;
    }

    public void setTotal(Integer total) {
        this.total = total;
    }
}

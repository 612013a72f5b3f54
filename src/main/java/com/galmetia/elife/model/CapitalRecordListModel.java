/*
 * One page of money records as Gson reads it.
 */
package com.galmetia.elife.model;

import com.google.gson.annotations.Expose;

import java.util.ArrayList;
import java.util.List;

public class CapitalRecordListModel {

    @Expose
    private Integer page;

    @Expose
    private Integer pageCount;

    @Expose
    private Integer total;

    /**
     * Starts empty, so a reply without infos gives an empty list rather than null. setInfos can
     * still store null.
     */
    @Expose
    private List<MoneyRecordItemModel> infos = new ArrayList<MoneyRecordItemModel>();


    public List<MoneyRecordItemModel> getInfos() {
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

    public void setInfos(List<MoneyRecordItemModel> infos) {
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

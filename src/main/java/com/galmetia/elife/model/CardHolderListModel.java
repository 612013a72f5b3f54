/*
 * One page of card holder entries, with page, pageCount and total read from JSON alongside the
 * list in infos.
 */
package com.galmetia.elife.model;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;
import java.util.List;

public class CardHolderListModel {

    @Expose
    @SerializedName("page")
    private Integer page;

    @Expose
    @SerializedName("pageCount")
    private Integer pageCount;

    @Expose
    @SerializedName("total")
    private Integer total;

    /**
     * Initialized to an empty list, so a reply lacking infos still gives an empty list. total and
     * pageCount are taken as sent and not derived from the list size.
     */
    @Expose
    @SerializedName("infos")
    private List<CardHolderItemModel> infos = new ArrayList<CardHolderItemModel>();


    public List<CardHolderItemModel> getInfos() {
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

    public void setInfos(List<CardHolderItemModel> infos) {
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

/*
 * Holds a page of NotificationItemModel entries with total and page counters, each read straight
 * from the keys "total", "page" and "list".
 */
package com.galmetia.elife.model;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;
import java.util.List;

public class NotificationListModel {

    /**
     * total and page are boxed Integers, null when absent, and nothing here checks that the list
     * size agrees with them.
     */
    @Expose
    @SerializedName("total")
    private Integer total;

    @Expose
    @SerializedName("page")
    private Integer page;

    @Expose
    @SerializedName("list")
    private List<NotificationItemModel> list = new ArrayList<>();

    public List<NotificationItemModel> getList() {
        return list;
    }

    public Integer getPage() {
        return page;
    }

    public Integer getTotal() {
        return total;
    }

    public void setList(List<NotificationItemModel> list) {
        this.list = list;
    }

    public void setPage(Integer page) {
        this.page = page;
    }

    public void setTotal(Integer total) {
        this.total = total;
    }
}

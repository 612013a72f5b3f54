/*
 * Holds one page of shipping addresses as parsed by Gson. The infos list carries the
 * ShippingAddressItemModel entries, and page, pageCount and total come from the same JSON object
 * under the keys named in each @SerializedName. The @Expose marks matter when Gson is set to skip
 * fields that lack it.
 */
package com.galmetia.elife.model;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;
import java.util.List;

public class ShippingAddressListModel {
    /**
     * Starts as an empty list, so a parse through the no-arg constructor with no infos key leaves
     * getInfos() empty rather than null. setInfos can still put null here.
     */
    @Expose
    @SerializedName("infos")
    private List<ShippingAddressItemModel> infos = new ArrayList<ShippingAddressItemModel>();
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
     *
     * @return
     * The infos
     */
    public List<ShippingAddressItemModel> getInfos() {
        return infos;
    }

    /**
     *
     * @param infos
     * The infos
     */
    public void setInfos(List<ShippingAddressItemModel> infos) {
        this.infos = infos;
    }

    /**
     *
     * @return
     * The page
     */
    public Integer getPage() {
        return page;
    }

    /**
     *
     * @param page
     * The page
     */
    public void setPage(Integer page) {
        this.page = page;
    }

    /**
     *
     * @return
     * The pageCount
     */
    public Integer getPageCount() {
        return pageCount;
    }

    /**
     *
     * @param pageCount
     * The pageCount
     */
    public void setPageCount(Integer pageCount) {
        this.pageCount = pageCount;
    }

    /**
     *
     * @return
     * The total
     */
    public Integer getTotal() {
        return total;
    }

    /**
     *
     * @param total
     * The total
     */
    public void setTotal(Integer total) {
        this.total = total;
    }

}

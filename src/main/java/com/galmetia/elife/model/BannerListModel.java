/*
 * Holds the banners of one response, one BannerItemModel per entry under the JSON key list.
 */
package com.galmetia.elife.model;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;
import java.util.List;

public class BannerListModel {

    @SerializedName("list")
    @Expose
    private List<BannerItemModel> list = new ArrayList<>();

    public List<BannerItemModel> getList() {
        return list;
    }

    public void setList(List<BannerItemModel> list) {
        this.list = list;
    }

}

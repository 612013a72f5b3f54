/*
 * Holds one page of MomentModel entries under "list" together with the object under "pageInfoDto".
 */
package com.galmetia.elife.model;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;
import java.util.List;

public class MomentsListModel {

    @Expose
    @SerializedName("list")
    private List<MomentModel> list = new ArrayList<>();

    @Expose
    @SerializedName("pageInfoDto")
    private PageInfoDtoModel pageInfoDtoModel;

    public List<MomentModel> getList() {
        return list;
    }

    public PageInfoDtoModel getPageInfoDtoModel() {
        return pageInfoDtoModel;
    }

    public void setList(List<MomentModel> list) {
        this.list = list;
    }

    public void setPageInfoDtoModel(PageInfoDtoModel pageInfoDtoModel) {
        this.pageInfoDtoModel = pageInfoDtoModel;
    }
}

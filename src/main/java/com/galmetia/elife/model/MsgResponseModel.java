/*
 * Holds one page of MsgModel entries under "list" and the object under "pageInfoDto".
 */
package com.galmetia.elife.model;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;
import java.util.List;

public class MsgResponseModel {

    /**
     * Empty ArrayList by default, so a response without "list" gives zero messages rather than
     * null.
     */
    @Expose
    @SerializedName("list")
    private List<MsgModel> list = new ArrayList<>();

    @Expose
    @SerializedName("pageInfoDto")
    private PageInfoDtoModel pageInfoDtoModel;

    public List<MsgModel> getList() {
        return list;
    }

    public PageInfoDtoModel getPageInfoDtoModel() {
        return pageInfoDtoModel;
    }

    public void setList(List<MsgModel> list) {
        this.list = list;
    }

    public void setPageInfoDtoModel(PageInfoDtoModel pageInfoDtoModel) {
        this.pageInfoDtoModel = pageInfoDtoModel;
    }
}

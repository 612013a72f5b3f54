/*
 * Wraps one page of ReportItemModel entries together with its PageInfoDtoModel paging data.
 */
package com.galmetia.elife.model;

import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;
import java.util.List;

public class TrialReportModel {

    @SerializedName("list")
    private List<ReportItemModel> list;

    /**
     * Read from the key pageInfoDto, unlike RewardResponseModel which reads pageInfo, and null
     * when that key is absent.
     */
    @SerializedName("pageInfoDto")
    private PageInfoDtoModel pageInfoDto;

    public TrialReportModel(){
        list = new ArrayList<>();
    }

    public List<ReportItemModel> getList() {
        return list;
    }

    public PageInfoDtoModel getPageInfoDto() {
        return pageInfoDto;
    }

    public void setList(List<ReportItemModel> list) {
        this.list = list;
    }

    public void setPageInfoDto(PageInfoDtoModel pageInfoDto) {
        this.pageInfoDto = pageInfoDto;
    }
}

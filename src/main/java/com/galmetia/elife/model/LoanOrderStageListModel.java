/*
 * Groups the installments of one loan as Gson maps them, with boxed curNo and num counters beside
 * the list; both counters read null when absent.
 */
package com.galmetia.elife.model;

import com.google.gson.annotations.Expose;

import java.util.ArrayList;
import java.util.List;

public class LoanOrderStageListModel {

    @Expose
    private Integer curNo;

    /**
     * Empty by default, so a missing key leaves an empty list rather than null; the getter hands
     * out this same list.
     */
    @Expose
    private List<LoanOrderStageItemModel> infos = new ArrayList<>();

    @Expose
    private Integer num;

    public Integer getCurNo() {
        return curNo;
    }

    public List<LoanOrderStageItemModel> getInfos() {
        return infos;
    }

    public Integer getNum() {
        return num;
    }

    public void setCurNo(Integer curNo) {
        this.curNo = curNo;
    }

    public void setInfos(List<LoanOrderStageItemModel> infos) {
        this.infos = infos;
    }

    public void setNum(Integer num) {
        this.num = num;
    }
}

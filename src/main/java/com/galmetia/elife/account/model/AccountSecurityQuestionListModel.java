/*
 * Gson model of a security-question list: a count and the items in infos. infos starts as an empty
 * list, so a fresh object never returns null, but a parsed reply can replace it.
 */
package com.galmetia.elife.account.model;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;
import java.util.List;

public class AccountSecurityQuestionListModel {
    @SerializedName("count")
    @Expose
    private Integer count;

    @SerializedName("infos")
    @Expose
    private List<AccountSecurityQuestionItemModel> infos = new ArrayList<AccountSecurityQuestionItemModel>();

    public Integer getCount() {
        return count;
    }

    public List<AccountSecurityQuestionItemModel> getInfos() {
        return infos;
    }

    public void setCount(Integer count) {
        this.count = count;
    }

    public void setInfos(List<AccountSecurityQuestionItemModel> infos) {
        this.infos = infos;
    }
}

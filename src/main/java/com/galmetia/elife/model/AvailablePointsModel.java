/*
 * Carries one points balance, read by Gson from the nowCount key; the getter returns null when
 * that key is absent.
 */
package com.galmetia.elife.model;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class AvailablePointsModel {
    @SerializedName("nowCount")
    @Expose
    private Integer nowCount;

    public Integer getNowCount() {
        return nowCount;
    }

    public void setNowCount(Integer nowCount) {
        this.nowCount = nowCount;
    }
}

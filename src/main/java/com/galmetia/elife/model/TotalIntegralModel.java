/*
 * Holds one boxed point total as Gson maps it from the nowCount key; getNowCount returns null when
 * that key is absent.
 */
package com.galmetia.elife.model;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class TotalIntegralModel {
    /* 积分总数 */
    @Expose
    @SerializedName("nowCount")
    private Integer nowCount;

    /* 获取积分总数 */
    public Integer getNowCount() {
        return nowCount;
    }

    public void setNowCount(Integer nowCount) {
        this.nowCount = nowCount;
    }
}

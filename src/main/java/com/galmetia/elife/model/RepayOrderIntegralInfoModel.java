/*
 * Holds a point count and a money amount as Gson maps them. The two arrive as separate fields, and
 * no conversion rate between them lives in this class.
 */
package com.galmetia.elife.model;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class RepayOrderIntegralInfoModel {
    /* 可抵扣的积分个数 */
    @Expose
    @SerializedName("integralNum")
    private Integer integralNum;

    /* 可抵扣积分换算成的钱数 */
    @Expose
    @SerializedName("money")
    private Double money;

    public Integer getIntegralNum() {
        return integralNum;
    }

    public Double getMoney() {
        return money;
    }

    public void setIntegralNum(Integer integralNum) {
        this.integralNum = integralNum;
    }

    public void setMoney(Double money) {
        this.money = money;
    }
}

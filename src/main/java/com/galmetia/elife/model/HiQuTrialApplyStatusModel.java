/*
 * Holds one boxed Boolean from the goodsApply key; a missing key leaves null, which is neither
 * true nor false, so do not unbox it unchecked.
 */
package com.galmetia.elife.model;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

/**
 * Hi趣试用申请状态 model
 */
public class HiQuTrialApplyStatusModel {
    @Expose
    @SerializedName("goodsApply")
    private Boolean goodsApply;

    public Boolean getGoodsApply() {
        return goodsApply;
    }

    public void setGoodsApply(Boolean goodsApply) {
        this.goodsApply = goodsApply;
    }
}

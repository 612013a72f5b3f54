/*
 * Carries the single integer under the JSON key "orderedAllowDays".
 */
package com.galmetia.elife.model;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class OrderedAllowDaysModel {

    /**
     * A primitive int, so a missing key reads as 0.
     */
    @Expose
    @SerializedName("orderedAllowDays")
    private int orderedAllowDays;

    public int getOrderedAllowDays() {
        return orderedAllowDays;
    }

    public void setOrderedAllowDays(int orderedAllowDays) {
        this.orderedAllowDays = orderedAllowDays;
    }
}

/*
 * Describes one entry in a paged invite list, with each field bound to its JSON key and accessors
 * that only read or assign.
 */
package com.galmetia.elife.model;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class InviteListItemModel {

    /**
     * bountyTotal is a Double, so sums across entries can pick up binary rounding; for example,
     * 0.1 + 0.2 gives 0.30000000000000004. Display formatting should round.
     */
    @SerializedName("bountyTotal")
    @Expose
    private Double bountyTotal;
    @SerializedName("integralTotal")
    @Expose
    private Long integralTotal;
    /**
     * registTime is a Long whose unit is not stated here. All numeric fields in this class are
     * boxed and are null when their key is absent.
     */
    @SerializedName("registTime")
    @Expose
    private Long registTime;
    @SerializedName("userPhone")
    @Expose
    private String userPhone;

    /**
     * 
     * @return
     *     The bountyTotal
     */
    public Double getBountyTotal() {
        return bountyTotal;
    }

    /**
     * 
     * @return
     *     The integralTotal
     */
    public Long getIntegralTotal() {
        return integralTotal;
    }

    /**
     * 
     * @return
     *     The registTime
     */
    public Long getRegistTime() {
        return registTime;
    }

    /**
     * 
     * @return
     *     The userPhone
     */
    public String getUserPhone() {
        return userPhone;
    }

    /**
     * 
     * @param bountyTotal
     *     The bountyTotal
     */
    public void setBountyTotal(Double bountyTotal) {
        this.bountyTotal = bountyTotal;
    }

    /**
     * 
     * @param integralTotal
     *     The integralTotal
     */
    public void setIntegralTotal(Long integralTotal) {
        this.integralTotal = integralTotal;
    }

    /**
     * 
     * @param registTime
     *     The registTime
     */
    public void setRegistTime(Long registTime) {
        this.registTime = registTime;
    }

    /**
     * 
     * @param userPhone
     *     The userPhone
     */
    public void setUserPhone(String userPhone) {
        this.userPhone = userPhone;
    }

}

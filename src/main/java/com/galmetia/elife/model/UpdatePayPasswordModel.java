/*
 * Carries a remainTimes count and a success flag from a JSON reply. Both stay null when absent,
 * and unboxing a null one into int or boolean throws.
 */
package com.galmetia.elife.model;

import com.google.gson.annotations.Expose;

public class UpdatePayPasswordModel {
    @Expose
    private Integer remainTimes;
    @Expose
    private Boolean success;

    /**
     * 
     * @return
     *     The remainTimes
     */
    public Integer getRemainTimes() {
        return remainTimes;
    }

    /**
     * 
     * @param remainTimes
     *     The remainTimes
     */
    public void setRemainTimes(Integer remainTimes) {
        this.remainTimes = remainTimes;
    }

    /**
     * 
     * @return
     *     The success
     */
    public Boolean getSuccess() {
        return success;
    }

    /**
     * 
     * @param success
     *     The success
     */
    public void setSuccess(Boolean success) {
        this.success = success;
    }

}

/*
 * Holds the invite counts for one user as Gson maps them from JSON, through getters and setters
 * that only read or assign.
 */
package com.galmetia.elife.model;

import com.google.gson.annotations.SerializedName;

public class InviteCountModel {

    @SerializedName("inviteCountMonth")
    private String inviteCountMonth;
    /**
     * Counts are held as Strings, so arithmetic needs parsing first, for example
     * Integer.parseInt("12") before adding. A null or non-numeric value throws
     * NumberFormatException at that point.
     */
    @SerializedName("inviteCountTotal")
    private String inviteCountTotal;
    @SerializedName("userId")
    private String userId;

    /**
     * 
     * @return
     *     The inviteCountMonth
     */
    public String getInviteCountMonth() {
        return inviteCountMonth;
    }

    /**
     * 
     * @return
     *     The inviteCountTotal
     */
    public String getInviteCountTotal() {
        return inviteCountTotal;
    }

    /**
     * 
     * @return
     *     The userId
     */
    public String getUserId() {
        return userId;
    }

    /**
     * 
     * @param inviteCountMonth
     *     The inviteCountMonth
     */
    public void setInviteCountMonth(String inviteCountMonth) {
        this.inviteCountMonth = inviteCountMonth;
    }

    /**
     * 
     * @param inviteCountTotal
     *     The inviteCountTotal
     */
    public void setInviteCountTotal(String inviteCountTotal) {
        this.inviteCountTotal = inviteCountTotal;
    }

    /**
     * 
     * @param userId
     *     The userId
     */
    public void setUserId(String userId) {
        this.userId = userId;
    }

}

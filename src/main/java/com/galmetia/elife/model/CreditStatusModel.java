package com.galmetia.elife.model;

import com.google.gson.annotations.Expose;
import com.galmetia.elife.api.CreditApi.CreditStatus;

public class CreditStatusModel {

    @Expose
    private String rejectReason; // 拒绝原因

    @Expose
    private Integer shortcut;

    @Expose
    private Integer status;      // 个人认证状态

    @Expose
    private Integer urgent;

    public String getRejectReason() {
        return rejectReason;
    }

    public Integer getShortcut() {
        return shortcut;
    }

    /**
     * The stored code is converted on every call; a null one reads as UNCREDIT, like an unknown
     * code. Only the raw Integer takes part in JSON.
     */
    public CreditStatus getStatus() {
        return status == null ? CreditStatus.UNCREDIT : CreditStatus.fromCode(status);
    }

    /**
     * Any non-zero value counts as urgent, so 2 gives true. A null urgent
     * counts as not urgent.
     */
    public Boolean getUrgent() {
        return urgent != null && !(urgent == 0);
    }

    public void setRejectReason(String rejectReason) {
        this.rejectReason = rejectReason;
    }

    public void setShortcut(Integer shortcut) {
        this.shortcut = shortcut;
    }

    public void setStatus(Integer status) {
        this.status = status;
    }

    public void setUrgent(Integer urgent) {
        this.urgent = urgent;
    }
}

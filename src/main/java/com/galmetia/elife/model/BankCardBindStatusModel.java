/*
 * Wraps a raw Integer bind status read by Gson and exposes it only as a BindStatus enum, so
 * callers never see the number itself.
 */
package com.galmetia.elife.model;

import com.google.gson.annotations.Expose;

public class BankCardBindStatusModel {

    public static enum BindStatus {
        UNBIND(0),
        BINDING(1),
        BIND(2);

        private int code;

        private BindStatus(int code) {
            this.code = code;
        }

        public int getCode() {
            return code;
        }

        /**
         * Maps a wire code to a constant with a fixed switch that does not read the code fields.
         * An unknown code such as 5 falls to BINDING, so a new constant needs its own case here.
         */
        public static BindStatus fromInt(int code) {
            switch (code) {
                case 0:
                    return UNBIND;
                case 1:
                    return BINDING;
                case 2:
                    return BIND;
                default:
                    return BINDING;
            }
        }
    }

    @Expose
    private Integer status;

    /**
     * A null status, as when the key is missing, reads as BINDING, like an unknown code.
     */
    public BindStatus getStatus() {
        return status == null ? BindStatus.BINDING : BindStatus.fromInt(status);
    }

    public void setStatus(Integer status) {
        this.status = status;
    }
}

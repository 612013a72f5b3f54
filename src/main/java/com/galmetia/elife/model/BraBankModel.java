/*
 * Holds a bank branch lookup result read by Gson: a request number, a bank code and a list of
 * branches, each with a name and a code.
 */
package com.galmetia.elife.model;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;
import java.util.List;

public class BraBankModel {
    @SerializedName("reqno")
    @Expose
    private String reqno;
    @SerializedName("bankcode")
    @Expose
    private String bankcode;
    @SerializedName("list")
    @Expose
    private List<BraBank> list = new ArrayList<BraBank>();

    public String getBankcode() {
        return bankcode;
    }

    public List<BraBank> getList() {
        return list;
    }

    public String getReqno() {
        return reqno;
    }

    public void setBankcode(String bankcode) {
        this.bankcode = bankcode;
    }

    public void setList(List<BraBank> list) {
        this.list = list;
    }

    public void setReqno(String reqno) {
        this.reqno = reqno;
    }

    /**
     * BraBank is an inner class, not static, so code that creates one needs an enclosing
     * BraBankModel, as in model.new BraBank().
     */
    public class BraBank {
        @SerializedName("brabank_name")
        @Expose
        private String brabank_name;

        /**
         * prcptcd is kept as text exactly as received.
         */
        @SerializedName("prcptcd")
        @Expose
        private String prcptcd;

        public String getBrabank_name() {
            return brabank_name;
        }

        public String getPrcptcd() {
            return prcptcd;
        }

        public void setBrabank_name(String brabank_name) {
            this.brabank_name = brabank_name;
        }

        public void setPrcptcd(String prcptcd) {
            this.prcptcd = prcptcd;
        }
    }
}

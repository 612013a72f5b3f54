/*
 * Holds a card id that Gson fills from the JSON key bankcardId, spelled with a lowercase c.
 */
package com.galmetia.elife.model;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class AddQuickPayBankCardResultModel {

    @Expose
    @SerializedName("bankcardId")
    private String bankCardId;

    public String getBankCardId() {
        return bankCardId;
    }

    public void setBankCardId(String bankCardId) {
        this.bankCardId = bankCardId;
    }
}

/*
 * Pairs a card type code with its name, both read by Gson from the JSON; a missing key makes the
 * matching getter return null.
 */
package com.galmetia.elife.model;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

/**
 * One kind of card the card holder takes.
 */
public class CardTypeNameItemModel {
    @Expose
    @SerializedName("cardType")
    private String cardType;
    @Expose
    @SerializedName("cardName")
    private String cardName;

    public String getCardType() {
        return cardType;
    }

    public String getCardName() {
        return cardName;
    }
}

/*
 * Holds one entry of a points history as read from JSON by Gson, each field filled from the key
 * named in its @SerializedName annotation. Every field is a wrapper type or String, so a key
 * missing from the payload makes the matching getter return null rather than zero.
 */
package com.galmetia.elife.model;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class AccumulatedPointsItemModel {
    /**
     * The time is kept as the raw Long from the payload; nothing here converts it to a date.
     */
    @SerializedName("generatorTime")
    @Expose
    private Long generatorTime;
    /**
     * number is an Integer, so unboxing it to int throws NullPointerException when the key was
     * absent.
     */
    @SerializedName("number")
    @Expose
    private Integer number;
    @SerializedName("type")
    @Expose
    private String type;
    @SerializedName("orderId")
    @Expose
    private String orderId;
    @SerializedName("businessType")
    @Expose
    private String businessType;
    @SerializedName("eventName")
    @Expose
    private String eventName;

    public String getBusinessType() {
        return businessType;
    }

    public String getEventName() {
        return eventName;
    }

    public Long getGeneratorTime() {
        return generatorTime;
    }

    public Integer getNumber() {
        return number;
    }

    public String getOrderId() {
        return orderId;
    }

    public String getType() {
        return type;
    }

    public void setBusinessType(String businessType) {
        this.businessType = businessType;
    }

    public void setEventName(String eventName) {
        this.eventName = eventName;
    }

    public void setGeneratorTime(Long generatorTime) {
        this.generatorTime = generatorTime;
    }

    public void setNumber(Integer number) {
        this.number = number;
    }

    public void setOrderId(String orderId) {
        this.orderId = orderId;
    }

    public void setType(String type) {
        this.type = type;
    }
}

/*
 * Holds one interest label, an id and a name, read by Gson from JSON; with no setters, only
 * deserialization fills it.
 */
package com.galmetia.elife.community.model;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

/**
 * 兴趣标签
 */
public class LabelModel {

    @Expose
    @SerializedName("id")
    private int id;

    @Expose
    @SerializedName("name")
    private String name;

    public int getId() {
        return id;
    }

    public String getName() {
        return name;
    }
}

/*
 * Gson model for the selectable labels; the list starts empty, so getLabels is non-null when the
 * JSON has no labels key.
 */
package com.galmetia.elife.community.model;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;
import java.util.List;

/**
 * 可选的兴趣标签
 */
public class MemberLabelsModel {

    @Expose
    @SerializedName("labels")
    private List<LabelModel> labels = new ArrayList<>();

    public List<LabelModel> getLabels() {
        return labels;
    }
}

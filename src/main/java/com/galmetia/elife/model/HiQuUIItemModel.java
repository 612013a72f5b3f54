/*
 * Describes one view entry as Gson reads it from JSON, binding aspectRatio, data and viewType to
 * keys of the same names; the accessors only read or assign those fields.
 */
package com.galmetia.elife.model;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class HiQuUIItemModel {

    /**
     * This is a boxed Float, so it is null when the key is absent; code using it must supply a
     * default before unboxing or dividing by it.
     */
    @SerializedName("aspectRatio")
    @Expose
    private Float aspectRatio;
    @SerializedName("data")
    @Expose
    private String data;
    @SerializedName("viewType")
    @Expose
    private String viewType;

    /**
     * 
     * @return
     *     The aspectRatio
     */
    public Float getAspectRatio() {
        return aspectRatio;
    }

    /**
     * 
     * @return
     *     The data
     */
    public String getData() {
        return data;
    }

    /**
     * 
     * @return
     *     The viewType
     */
    public String getViewType() {
        return viewType;
    }

    /**
     * 
     * @param aspectRatio
     *     The aspectRatio
     */
    public void setAspectRatio(Float aspectRatio) {
        this.aspectRatio = aspectRatio;
    }

    /**
     * 
     * @param data
     *     The data
     */
    public void setData(String data) {
        this.data = data;
    }

    /**
     * 
     * @param viewType
     *     The viewType
     */
    public void setViewType(String viewType) {
        this.viewType = viewType;
    }

}

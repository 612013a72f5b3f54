/*
 * Carries the data for creating a shared post: a prize id, a description and up to four picture
 * URLs in fixed slots. It can be built empty and filled through setters, or given every value at
 * once through the six-argument constructor. Gson maps each field to the key named in its
 * annotation.
 */
package com.galmetia.elife.model;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class CreateMomentModel {

    @SerializedName("prizeId")
    @Expose
    private String prizeId;
    @SerializedName("description")
    @Expose
    private String description;
    /**
     * Pictures sit in four separate fields, not a list, so there is no place for a fifth picture,
     * and unused slots stay null.
     */
    @SerializedName("sharePicUrl1")
    @Expose
    private String sharePicUrl1;
    @SerializedName("sharePicUrl2")
    @Expose
    private String sharePicUrl2;
    @SerializedName("sharePicUrl3")
    @Expose
    private String sharePicUrl3;
    @SerializedName("sharePicUrl4")
    @Expose
    private String sharePicUrl4;

    /**
     * Serves callers that set values one by one; Gson also uses a no-argument constructor when one
     * exists.
     */
    public CreateMomentModel() {
    }

    /**
     * Arguments fill the fields in the order given, so swapping two picture arguments swaps their
     * slots.
     */
    public CreateMomentModel(String prizeId, String description, String sharePicUrl1, String sharePicUrl2,
                             String sharePicUrl3, String sharePicUrl4) {
        this.prizeId = prizeId;
        this.description = description;
        this.sharePicUrl1 = sharePicUrl1;
        this.sharePicUrl2 = sharePicUrl2;
        this.sharePicUrl3 = sharePicUrl3;
        this.sharePicUrl4 = sharePicUrl4;
    }

    public String getDescription() {
        return description;
    }

    public String getPrizeId() {
        return prizeId;
    }

    public String getSharePicUrl1() {
        return sharePicUrl1;
    }

    public String getSharePicUrl2() {
        return sharePicUrl2;
    }

    public String getSharePicUrl3() {
        return sharePicUrl3;
    }

    public String getSharePicUrl4() {
        return sharePicUrl4;
    }

    public void setDescription(String description) {
        this.description = description;
    }

    public void setPrizeId(String prizeId) {
        this.prizeId = prizeId;
    }

    public void setSharePicUrl1(String sharePicUrl1) {
        this.sharePicUrl1 = sharePicUrl1;
    }

    public void setSharePicUrl2(String sharePicUrl2) {
        this.sharePicUrl2 = sharePicUrl2;
    }

    public void setSharePicUrl3(String sharePicUrl3) {
        this.sharePicUrl3 = sharePicUrl3;
    }

    public void setSharePicUrl4(String sharePicUrl4) {
        this.sharePicUrl4 = sharePicUrl4;
    }
}

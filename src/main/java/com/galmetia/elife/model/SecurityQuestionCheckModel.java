/*
 * Gson reads the result flag as a boxed Boolean. It is null when the key is absent, so callers
 * need a null-safe test.
 */
package com.galmetia.elife.model;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

/**
 * Whether the security answer was right.
 */
public class SecurityQuestionCheckModel {
    @Expose
    @SerializedName("result")
    private Boolean result;

    public Boolean getResult() {
        return result;
    }
}

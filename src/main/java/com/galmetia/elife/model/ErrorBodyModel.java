/*
 * Gson maps the error object into the nested ErrorModel and reads its description. A body without
 * the error key leaves getError null, so check it before calling getDescription.
 */
package com.galmetia.elife.model;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

/**
 * The body of a failed request: {"error":{"description":...}}.
 */
public class ErrorBodyModel {
    @Expose
    @SerializedName("error")
    private ErrorModel error;

    public ErrorModel getError() {
        return error;
    }

    public static class ErrorModel {
        @Expose
        @SerializedName("description")
        private String description;

        public String getDescription() {
            return description;
        }
    }
}

/*
 * Pairs a question id with its text, both set only by Gson. The id is a boxed Integer and is null
 * when the JSON has no questionId.
 */
package com.galmetia.elife.model;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

/**
 * One security question the user may choose.
 */
public class SecurityQuestionItemModel {
    @Expose
    @SerializedName("questionId")
    private Integer questionId;
    @Expose
    @SerializedName("question")
    private String question;

    public Integer getQuestionId() {
        return questionId;
    }

    public String getQuestion() {
        return question;
    }
}

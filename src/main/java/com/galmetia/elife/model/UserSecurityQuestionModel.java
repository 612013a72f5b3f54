/*
 * Holds the user's chosen question as an id and its text, set only by Gson from questionId and
 * question; either one is null when its key is missing.
 */
package com.galmetia.elife.model;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

/**
 * The security question the user has set.
 */
public class UserSecurityQuestionModel {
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

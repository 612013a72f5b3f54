/*
 * Gson model for the member info response: a top-level data object with the user's avatar,
 * nickname and level, fan and follow counts, visit info with a count, and the label names. Values
 * are only read through getters.
 */
package com.galmetia.elife.community.model;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;
import java.util.List;

/**
 * 会员信息：头像、昵称、等级，粉丝、关注、访客数和兴趣标签
 */
public class MemberInfoModel {

    /**
     * getData returns null when the JSON has no data key, as getUser and getVisitInfo do for their
     * keys.
     */
    @Expose
    @SerializedName("data")
    private Data data;

    public Data getData() {
        return data;
    }

    public static class Data {

        @Expose
        @SerializedName("user")
        private User user;

        /**
         * The counts are primitives, so a missing key reads as 0.
         */
        @Expose
        @SerializedName("fansCount")
        private int fansCount;

        @Expose
        @SerializedName("followCount")
        private int followCount;

        @Expose
        @SerializedName("visitInfo")
        private VisitInfo visitInfo;

        /**
         * Starts as an empty list, so getLabels is non-null when the key is missing; an explicit
         * JSON null still replaces it.
         */
        @Expose
        @SerializedName("labels")
        private List<String> labels = new ArrayList<>();

        public User getUser() {
            return user;
        }

        public int getFansCount() {
            return fansCount;
        }

        public int getFollowCount() {
            return followCount;
        }

        public VisitInfo getVisitInfo() {
            return visitInfo;
        }

        public List<String> getLabels() {
            return labels;
        }
    }

    public static class User {

        @Expose
        @SerializedName("avatar")
        private String avatar;

        @Expose
        @SerializedName("nickname")
        private String nickname;

        /**
         * level is kept as a string, as sent.
         */
        @Expose
        @SerializedName("level")
        private String level;

        public String getAvatar() {
            return avatar;
        }

        public String getNickname() {
            return nickname;
        }

        public String getLevel() {
            return level;
        }
    }

    public static class VisitInfo {

        @Expose
        @SerializedName("count")
        private int count;

        public int getCount() {
            return count;
        }
    }
}

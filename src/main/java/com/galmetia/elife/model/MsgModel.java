/*
 * Models one message record from JSON. It holds the sender's id, level, avatar, sex, nickname and
 * phone, the receiving user id, and the content, cover image, link, push title and subtitle. It
 * also carries the creation time, deletion flag, message type and circle name. Every field is
 * mapped by @SerializedName to the key of the same name and marked @Expose. getCircleName and
 * setCircleName come first, and the remaining accessors follow the field order.
 */
package com.galmetia.elife.model;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

/**
 * Implements java.io.Serializable. All of its fields are String, Long or Integer, which are
 * serializable themselves, so a whole instance can be written out by Java serialization.
 */
public class MsgModel implements Serializable {

    @Expose
    @SerializedName("userId")
    private String userId;

    @Expose
    @SerializedName("userLevel")
    private String userLevel;

    @Expose
    @SerializedName("userAvatar")
    private String userAvatar;

    @Expose
    @SerializedName("sex")
    private String sex;

    @Expose
    @SerializedName("nickname")
    private String nickname;

    @Expose
    @SerializedName("content")
    private String content;

    @Expose
    @SerializedName("coverImgUrl")
    private String coverImgUrl;

    /**
     * Boxed Long, left null when the JSON has no createTime. No unit or epoch conversion happens
     * here; the number is stored exactly as received.
     */
    @Expose
    @SerializedName("createTime")
    private Long createTime;

    @Expose
    @SerializedName("pushSubtitle")
    private String pushSubtitle;

    @Expose
    @SerializedName("pushTitle")
    private String pushTitle;

    /**
     * The deletion flag is text, not a boolean, so comparisons must match the exact strings the
     * JSON sends.
     */
    @Expose
    @SerializedName("isDeleted")
    private String isDeleted;

    @Expose
    @SerializedName("link")
    private String link;

    /**
     * Integer rather than int, so an absent messageType shows up as null. Comparing it with ==
     * against an int unboxes it and throws NullPointerException when it is null.
     */
    @Expose
    @SerializedName("messageType")
    private Integer messageType;

    @Expose
    @SerializedName("userPhone")
    private String userPhone;

    /**
     * toUserId is stored apart from userId, and nothing here links or checks the two.
     */
    @Expose
    @SerializedName("toUserId")
    private String toUserId;

    @Expose
    @SerializedName("circleName")
    private String circleName;

    public String getCircleName() {
        return circleName;
    }

    public void setCircleName(String circleName) {
        this.circleName = circleName;
    }

    public String getUserId() {
        return userId;
    }

    public String getUserLevel() {
        return userLevel;
    }

    public String getUserAvatar() {
        return userAvatar;
    }

    public String getSex() {
        return sex;
    }

    public String getNickname() {
        return nickname;
    }

    public String getContent() {
        return content;
    }

    public String getCoverImgUrl() {
        return coverImgUrl;
    }

    public Long getCreateTime() {
        return createTime;
    }

    public String getPushSubtitle() {
        return pushSubtitle;
    }

    public String getPushTitle() {
        return pushTitle;
    }

    public String getIsDeleted() {
        return isDeleted;
    }

    public String getLink() {
        return link;
    }

    public Integer getMessageType() {
        return messageType;
    }

    public String getUserPhone() {
        return userPhone;
    }

    public String getToUserId() {
        return toUserId;
    }

    public void setUserId(String userId) {
        this.userId = userId;
    }

    public void setUserLevel(String userLevel) {
        this.userLevel = userLevel;
    }

    public void setUserAvatar(String userAvatar) {
        this.userAvatar = userAvatar;
    }

    public void setSex(String sex) {
        this.sex = sex;
    }

    public void setNickname(String nickname) {
        this.nickname = nickname;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public void setCoverImgUrl(String coverImgUrl) {
        this.coverImgUrl = coverImgUrl;
    }

    public void setCreateTime(Long createTime) {
        this.createTime = createTime;
    }

    public void setPushSubtitle(String pushSubtitle) {
        this.pushSubtitle = pushSubtitle;
    }

    public void setPushTitle(String pushTitle) {
        this.pushTitle = pushTitle;
    }

    public void setIsDeleted(String isDeleted) {
        this.isDeleted = isDeleted;
    }

    public void setLink(String link) {
        this.link = link;
    }

    public void setMessageType(Integer messageType) {
        this.messageType = messageType;
    }

    public void setUserPhone(String userPhone) {
        this.userPhone = userPhone;
    }

    public void setToUserId(String toUserId) {
        this.toUserId = toUserId;
    }
}

/*
 * Holds one page of game entries: the object under "pageInfoDto" and a list of GameItem objects
 * under "list". Each GameItem has an activity id, name, order, status, image address and link
 * address. GameItem is declared inside the outer class and the list field is typed with it, so
 * Gson builds the items while reading the outer object.
 */
package com.galmetia.elife.model;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;
import java.util.List;

public class PointsParkGameModel {

    @Expose
    @SerializedName("pageInfoDto")
    private PageInfoDtoModel pageInfoDto;

    /**
     * Empty ArrayList by default, so a reply without "list" gives no games rather than null.
     */
    @Expose
    @SerializedName("list")
    private List<GameItem> list = new ArrayList<>();

    /**
     * GameItem is an inner class, not static, so Java code creating one needs an enclosing
     * instance, as in outer.new GameItem(). The list of items lives in the outer object.
     */
    public class GameItem{

        @Expose
        @SerializedName("activityId")
        private Integer activityId;

        @Expose
        @SerializedName("activityName")
        private String activityName;

        /**
         * activityOrder and activityStatus are boxed Integers, null when absent, unlike the
         * primitive ints in NavIconParamsModel.
         */
        @Expose
        @SerializedName("activityOrder")
        private Integer activityOrder;

        @Expose
        @SerializedName("activityStatus")
        private Integer activityStatus;

        @Expose
        @SerializedName("imageUrl")
        private String imageUrl;

        @Expose
        @SerializedName("linkUrl")
        private String linkUrl;

        public Integer getActivityId() {
            return activityId;
        }

        public String getActivityName() {
            return activityName;
        }

        public Integer getActivityOrder() {
            return activityOrder;
        }

        public Integer getActivityStatus() {
            return activityStatus;
        }

        public String getImageUrl() {
            return imageUrl;
        }

        public String getLinkUrl() {
            return linkUrl;
        }

        public void setActivityId(Integer activityId) {
            this.activityId = activityId;
        }

        public void setActivityName(String activityName) {
            this.activityName = activityName;
        }

        public void setActivityOrder(Integer activityOrder) {
            this.activityOrder = activityOrder;
        }

        public void setActivityStatus(Integer activityStatus) {
            this.activityStatus = activityStatus;
        }

        public void setImageUrl(String imageUrl) {
            this.imageUrl = imageUrl;
        }

        public void setLinkUrl(String linkUrl) {
            this.linkUrl = linkUrl;
        }
    }

    public List<GameItem> getList() {
        return list;
    }

    public PageInfoDtoModel getPageInfoDto() {
        return pageInfoDto;
    }

    public void setList(List<GameItem> list) {
        this.list = list;
    }

    public void setPageInfoDto(PageInfoDtoModel pageInfoDto) {
        this.pageInfoDto = pageInfoDto;
    }
}

/*
 * Maps a page of categories from JSON: a "list" of Category entries plus a "pageInfoDto" page
 * record, read and written only through plain getters and setters. The list field starts empty, so
 * a reply with no "list" key yields no entries rather than null.
 */
package com.galmetia.elife.model;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;
import java.util.List;

public class GroupMallCategoryModel {
    @SerializedName("list")
    @Expose
    private List<Category> list = new ArrayList<Category>();
    @SerializedName("pageInfoDto")
    @Expose
    private PageInfoDtoModel pageInfoDto;

    /**
     *
     * @return
     * The list
     */
    public List<Category> getList() {
        return list;
    }

    /**
     *
     * @param list
     * The list
     */
    public void setList(List<Category> list) {
        this.list = list;
    }

    /**
     *
     * @return
     * The pageInfoDto
     */
    public PageInfoDtoModel getPageInfoDto() {
        return pageInfoDto;
    }

    /**
     *
     * @param pageInfoDto
     * The pageInfoDto
     */
    public void setPageInfoDto(PageInfoDtoModel pageInfoDto) {
        this.pageInfoDto = pageInfoDto;
    }

    /**
     * Static nested, so Gson can build it without an enclosing GroupMallCategoryModel; each entry
     * holds a name, a numeric code and an image string, all read by their JSON keys.
     */
    public static class Category {
        @SerializedName("categoryName")
        @Expose
        private String categoryName;

        /**
         * Declared Integer rather than int, so a missing categoryCode reads back as null, and
         * unboxing it to int would throw a NullPointerException.
         */
        @SerializedName("categoryCode")
        @Expose
        private Integer categoryCode;

        @SerializedName("categoryImg")
        @Expose
        private String categoryImg;

        /**
         *
         * @return
         * The categoryCode
         */
        public Integer getCategoryCode() {
            return categoryCode;
        }

        /**
         *
         * @param categoryCode
         * The categoryCode
         */
        public void setCategoryCode(Integer categoryCode) {
            this.categoryCode = categoryCode;
        }

        /**
         *
         * @return
         * The categoryImg
         */
        public String getCategoryImg() {
            return categoryImg;
        }

        /**
         *
         * @param categoryImg
         * The categoryImg
         */
        public void setCategoryImg(String categoryImg) {
            this.categoryImg = categoryImg;
        }

        public String getCategoryName() {
            return categoryName;
        }

        public void setCategoryName(String categoryName) {
            this.categoryName = categoryName;
        }
    }
}

/*
 * Holds a list of Info entries, each a letter and a name, plus a total count, all read by Gson
 * from the keys in the @SerializedName marks. total is stored apart from infos, so nothing here
 * keeps it equal to the list size.
 */
package com.galmetia.elife.model;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;
import java.util.List;

public class SupportCityListModel {
    /**
     * Begins empty, so a parse with no infos key leaves an empty list rather than null.
     */
    @Expose
    @SerializedName("infos")
    private List<Info> infos = new ArrayList<Info>();
    @Expose
    @SerializedName("total")
    private Integer total;

    /**
     *
     * @return
     * The infos
     */
    public List<Info> getInfos() {
        return infos;
    }

    /**
     *
     * @param infos
     * The infos
     */
    public void setInfos(List<Info> infos) {
        this.infos = infos;
    }

    /**
     *
     * @return
     * The total
     */
    public Integer getTotal() {
        return total;
    }

    /**
     *
     * @param total
     * The total
     */
    public void setTotal(Integer total) {
        this.total = total;
    }

    /**
     * Info is an inner class, not a static one, so code outside must create it through an instance
     * of SupportCityListModel.
     */
    public class Info {
        @Expose
        @SerializedName("letter")
        private String letter;
        @Expose
        @SerializedName("name")
        private String name;

        /**
         *
         * @return
         * The letter
         */
        public String getLetter() {
            return letter;
        }

        /**
         *
         * @param letter
         * The letter
         */
        public void setLetter(String letter) {
            this.letter = letter;
        }

        /**
         *
         * @return
         * The name
         */
        public String getName() {
            return name;
        }

        /**
         *
         * @param name
         * The name
         */
        public void setName(String name) {
            this.name = name;
        }
    }
}

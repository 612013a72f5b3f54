/*
 * Pairs an int index with a local file path string; unlike the other models, it carries no Gson
 * annotations.
 */
package com.galmetia.elife.model;

/**
 * Hi趣试用报告添加本地图片model
 */
public class HiQuTrialReportLocalImageModel {
    /**
     * Primitive int, so a new instance starts at index 0 rather than null.
     */
    private int index;
    private String localPath;

    public int getIndex() {
        return index;
    }

    public String getLocalPath() {
        return localPath;
    }

    public void setIndex(int index) {
        this.index = index;
    }

    public void setLocalPath(String localPath) {
        this.localPath = localPath;
    }
}

package com.galmetia.elife.model;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

/**
 * Which services are up (GET server/status): the whole app and each tab, "on" or "off", each with
 * the page to show while it is off.
 */
public class ServerStatusModel {
    @Expose
    @SerializedName("all")
    private ServiceStatusModel all;
    @Expose
    @SerializedName("haiwan")
    private ServiceStatusModel haiwan;
    @Expose
    @SerializedName("haitao")
    private ServiceStatusModel haitao;
    @Expose
    @SerializedName("live")
    private ServiceStatusModel live;

    public ServiceStatusModel getAll() {
        return all;
    }

    public ServiceStatusModel getHaiwan() {
        return haiwan;
    }

    public ServiceStatusModel getHaitao() {
        return haitao;
    }

    public ServiceStatusModel getLive() {
        return live;
    }

    public static class ServiceStatusModel {
        @Expose
        @SerializedName("status")
        private String status;
        @Expose
        @SerializedName("url")
        private String url;

        public String getStatus() {
            return status;
        }

        public String getUrl() {
            return url;
        }
    }
}

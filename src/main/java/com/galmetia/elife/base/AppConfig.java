package com.galmetia.elife.base;

/**
 * Where the app's servers are. Each is read on every call from a Java system property, so a test
 * or the start command can point the app at another server: elife.api.url (the REST server),
 * elife.web.url (the H5 pages and the host of the token cookie) and elife.image.url (the public
 * address of uploaded pictures, before their key). All end in "/".
 */
public class AppConfig {

    /** The REST server sets the token cookie that the web pages on this host read, so both share it. */
    private static final String DEFAULT_HOST = "https://api.shop.example/";

    /** The app's WeChat id is not in the code; the share stand-in does not need one. */
    private static final String WECHAT_APP_ID = "";

    public static String getBaseUrl() {
        return withSlash(System.getProperty("elife.api.url", DEFAULT_HOST));
    }

    public static String getWebBaseUrl() {
        return withSlash(System.getProperty("elife.web.url", DEFAULT_HOST));
    }

    /** Where an uploaded picture is shown from: its key follows this address; host unless set. */
    public static String getImageUrl(String host) {
        return withSlash(System.getProperty("elife.image.url", host));
    }

    /** The URL the token cookie is set on for web pages. */
    public static String getDomain() {
        return getWebBaseUrl();
    }

    public static String getCommunityUrl() {
        return getWebBaseUrl() + "web/community/index.html";
    }

    public static String getWeChatAppId() {
        return WECHAT_APP_ID;
    }

    private static String withSlash(String url) {
        return url.endsWith("/") ? url : url + "/";
    }
}

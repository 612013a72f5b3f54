/*
 * Stand-in for the WeChat share SDK's SendMessageToWX,
 * which no package registry serves under this name: only the members the app calls.
 * It reports the app as not installed, so nothing is ever sent.
 */
package com.tencent.mm.sdk.modelmsg;

public class SendMessageToWX {

    public static class Req {
        public static final int WXSceneSession = 0;
        public static final int WXSceneTimeline = 1;

        public String transaction;
        public WXMediaMessage message;
        public int scene;
    }
}

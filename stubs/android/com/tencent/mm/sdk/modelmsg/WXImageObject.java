/*
 * Stand-in for the WeChat share SDK's WXImageObject,
 * which no package registry serves under this name: only the members the app calls.
 * It reports the app as not installed, so nothing is ever sent.
 */
package com.tencent.mm.sdk.modelmsg;

import android.graphics.Bitmap;

public class WXImageObject implements WXMediaMessage.IMediaObject {
    public final Bitmap bitmap;

    public WXImageObject(Bitmap bitmap) {
        this.bitmap = bitmap;
    }
}

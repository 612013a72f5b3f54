/*
 * Stand-in for the Weibo share SDK's ImageObject,
 * which no package registry serves under this name: only the members the app calls.
 * It reports the app as not installed, so nothing is ever sent.
 */
package com.sina.weibo.sdk.api;

import android.graphics.Bitmap;

public class ImageObject extends BaseMediaObject {
    public Bitmap image;

    public void setImageObject(Bitmap bitmap) {
        image = bitmap;
    }
}

/*
 * Starts Picasso load requests from a resource id, a Uri or a URL string. It returns the
 * RequestCreator so callers can chain options and choose a target.
 */
package com.galmetia.elife.util;

import android.content.Context;
import android.net.Uri;
import android.text.TextUtils;

import com.squareup.picasso.Picasso;
import com.squareup.picasso.RequestCreator;

/**
 * 图片请求类
 */

public class ImageRequests {
    public static RequestCreator loadResource(Context context, int resId) {
        return Picasso.with(context).load(resId);
    }

    public static RequestCreator loadUri(Context context, Uri uri) {
        return Picasso.with(context).load(uri);
    }

    public static RequestCreator loadUrl(Context context, String url) {
        // A null or empty URL is swapped for a fixed URL string, so load never receives an empty
        // path.
        if (TextUtils.isEmpty(url)) url = "http://????";
        return Picasso.with(context).load(url);
    }
}

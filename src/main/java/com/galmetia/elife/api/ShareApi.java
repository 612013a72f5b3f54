/*
 * Shares a web page link with a title, description and thumbnail to QQ, WeChat friends or Moments,
 * or Weibo. In share, the entry point, QQ receives the image URL directly. The other targets first
 * load the image with Picasso through ImageRequests and share once the bitmap arrives. Loads in
 * flight are held in the static sPendingTargets set until they succeed or fail. Each platform
 * helper creates its SDK object per call. If the client app is missing it shows a toast and stops;
 * otherwise it registers and sends the request.
 */
package com.galmetia.elife.api;

import android.app.Activity;
import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.text.TextUtils;

import com.galmetia.elife.util.ImageRequests;
import com.galmetia.elife.util.Logger;
import com.galmetia.elife.util.ToastUtil;
import com.sina.weibo.sdk.api.WebpageObject;
import com.sina.weibo.sdk.api.WeiboMultiMessage;
import com.sina.weibo.sdk.api.share.IWeiboShareAPI;
import com.sina.weibo.sdk.api.share.SendMultiMessageToWeiboRequest;
import com.sina.weibo.sdk.api.share.WeiboShareSDK;
import com.sina.weibo.sdk.utils.Utility;
import com.squareup.picasso.Picasso;
import com.squareup.picasso.Target;
import com.tencent.mm.sdk.modelmsg.SendMessageToWX;
import com.tencent.mm.sdk.modelmsg.WXMediaMessage;
import com.tencent.mm.sdk.modelmsg.WXWebpageObject;
import com.tencent.mm.sdk.openapi.IWXAPI;
import com.tencent.mm.sdk.openapi.WXAPIFactory;
import com.tencent.open.utils.Util;
import com.tencent.tauth.IUiListener;
import com.tencent.tauth.Tencent;
import com.tencent.tauth.UiError;

import java.io.ByteArrayOutputStream;
import java.util.HashSet;
import java.util.Set;

public class ShareApi {

    // Picasso keeps targets only weakly, so pending ones are held here until they finish.
    private static final Set<Target> sPendingTargets = new HashSet<Target>();

    public enum ShareType {
        WX_FRIEND(0),   //微信好友
        WX_MOMENTS(1),  //微信朋友圈
        QQ(2),  //QQ好友
        WEIBO(3);   //微博

        private int code;

        ShareType(int code) {
            this.code = code;
        }
    }

    /**
     * Does nothing when imageUrl is null or empty, so every share needs an image. A null type
     * throws NullPointerException at type.equals.
     */
    public static void share(Activity activity, String title, String desc, String imageUrl, String url, final ShareType type) {
        if (!TextUtils.isEmpty(imageUrl)) {
            if (type.equals(ShareType.QQ)) {
                // The listener only logs errors and ignores completion and cancel, so the caller
                // gets no result from a QQ share.
                shareToQQ(activity, title, desc, imageUrl, url, new IUiListener() {
                    @Override
                    public void onComplete(Object o) {

                    }

                    @Override
                    public void onError(UiError uiError) {
                        Logger.error("shareToQQ", uiError.toString());
                    }

                    @Override
                    public void onCancel() {

                    }
                });
            } else {
                // WX_FRIEND, WX_MOMENTS and WEIBO wait for an asynchronous image load, so their
                // share happens after this method has returned.
                shareWebpage(activity, title, desc, imageUrl, url, type);
            }
        }
    }

    /**
     * 按JPEG质量逐步编码，直到编码后的数据不超过32KB
     *
     * @param bmp picture bitmap
     * @return 传入的bitmap
     */
    public static Bitmap compressBitmap(Bitmap bmp) {
        // Starts at full quality and steps down by one, so there are at most 100 re-encodes before
        // quality reaches 0.
        int quality = 100;
        //分配内存空间,ByteArrayOutputStream()体现自动增长性
        ByteArrayOutputStream baos = new ByteArrayOutputStream();
        bmp.compress(Bitmap.CompressFormat.JPEG, quality, baos);
        // length / 1024 is integer division before widening to double, so 33,791 bytes counts as
        // 32 and is not above the limit. Only 33,792 bytes or more enter the loop.
        double imgSize = baos.toByteArray().length / 1024;
        if (imgSize > 32) {
            // Stops at quality 0 even if the data is still above 32 KB.
            while (baos.toByteArray().length / 1024 > 32 && quality > 0) {
                baos.reset();//重置baos,清空其中的数据
                quality--;
                bmp.compress(Bitmap.CompressFormat.JPEG, quality, baos);
            }
        }
        return bmp;
    }

    /**
     * Encodes as PNG, which is lossless, so the quality value 100 has no effect and the output has
     * no size limit.
     */
    public static byte[] bitmapToBytes(final Bitmap bitmap, boolean needRecycle) {
        ByteArrayOutputStream output = new ByteArrayOutputStream();
        bitmap.compress(Bitmap.CompressFormat.PNG, 100, output);
        // Recycling comes after compress has written the encoded bytes into output, so the result
        // is unaffected. With needRecycle true, the caller must not use bitmap afterwards.
        if (needRecycle) {
            bitmap.recycle();
        }

        byte[] result = output.toByteArray();
        try {
            // Closing a ByteArrayOutputStream has no effect. The try exists because close()
            // declares IOException.
            output.close();
        } catch (Exception e) {
            e.printStackTrace();
        }
        return result;
    }

    /**
     * Unlike compressBitmap, this returns the encoded JPEG bytes and compares exact byte counts.
     * The limit is 32 * 1024 = 32,768, so 32,769 bytes triggers another pass.
     */
    public static byte[] compressToBytes(Bitmap bmp) {
        int quality = 100;
        ByteArrayOutputStream baos = new ByteArrayOutputStream();
        bmp.compress(Bitmap.CompressFormat.JPEG, quality, baos);
        // At quality 0 the loop ends, and the last encoding is returned even if it is still above
        // 32,768 bytes.
        while (baos.size() > 32 * 1024 && quality > 0) {
            baos.reset();
            quality--;
            bmp.compress(Bitmap.CompressFormat.JPEG, quality, baos);
        }
        return baos.toByteArray();
    }

    /**
     * Only this path passes imageUrl as a string in the Bundle; no bitmap is loaded or compressed.
     */
    private static void shareToQQ(Activity activity, String title, String desc, String imageUrl, String url, IUiListener listener) {
        Tencent tencent = Tencent.createInstance("YOUR_QQ_APP_ID", activity.getApplicationContext());
        // When this check fails, a toast is shown and listener is never called.
        if (!Util.isMobileQQSupportShare(activity)) {
            ToastUtil.show("您还未安装QQ客户端");
        } else {
            Bundle params = new Bundle();
            params.putInt("req_type", 1);
            params.putString("title", title);
            params.putString("summary", desc);
            params.putString("targetUrl", url);
            params.putString("imageUrl", imageUrl);
            params.putString("appName", "示例应用");
            tencent.shareToQQ(activity, params, listener);
        }
    }

    private static void shareToWeibo(Activity activity, String title, String text, Bitmap
            bitmap, String url) {
        // A new Weibo API object is created on every share.
        IWeiboShareAPI mWeiboShareAPI = WeiboShareSDK.createWeiboAPI(activity, "YOUR_WEIBO_APP_KEY");
        if (!mWeiboShareAPI.isWeiboAppInstalled()) {
            ToastUtil.show("您还未安装微博客户端");
        } else {
            // registerApp runs before the request is built and sent.
            mWeiboShareAPI.registerApp();
            WebpageObject mediaObject = new WebpageObject();
            // Each share gets a fresh GUID as identify, and the current time in milliseconds as
            // its transaction.
            mediaObject.identify = Utility.generateGUID();
            mediaObject.title = title;
            mediaObject.description = text;
            mediaObject.setThumbImage(bitmap);
            mediaObject.actionUrl = url;
            mediaObject.defaultText = "";

            WeiboMultiMessage weiboMessage = new WeiboMultiMessage();
            weiboMessage.mediaObject = mediaObject;
            SendMultiMessageToWeiboRequest request = new SendMultiMessageToWeiboRequest();
            request.transaction = String.valueOf(System.currentTimeMillis());
            request.multiMessage = weiboMessage;

            mWeiboShareAPI.sendRequest(request);
        }
    }

    /**
     * toSession selects the scene: it is true for WX_FRIEND and false for WX_MOMENTS.
     */
    private static void shareToWeixin(Activity activity, String title, String describe, Bitmap
            bitmap, String url, boolean toSession) {
        String APP_ID = "YOUR_WECHAT_APP_ID";
        final IWXAPI api = WXAPIFactory.createWXAPI(activity, APP_ID, false);
        if (!api.isWXAppInstalled()) {
            ToastUtil.show("您还未安装微信客户端");
        } else {
            // The app is registered on every share, right before the request is built.
            api.registerApp(APP_ID);
            WXWebpageObject wxWebpageObject = new WXWebpageObject();
            wxWebpageObject.webpageUrl = url;
            WXMediaMessage wxMediaMessage = new WXMediaMessage(wxWebpageObject);
            wxMediaMessage.title = title;
            wxMediaMessage.description = describe;
            // thumbData comes from compressToBytes, which re-encodes as JPEG at falling quality
            // until the data is at most 32,768 bytes or quality reaches 0.
            Bitmap compressBitmap = compressBitmap(bitmap);
            // The loaded bitmap is not recycled here.
            wxMediaMessage.thumbData = compressToBytes(compressBitmap);
            SendMessageToWX.Req req = new SendMessageToWX.Req();
            req.transaction = String.valueOf(System.currentTimeMillis());
            req.message = wxMediaMessage;
            // 0: 微信好友, 1: 朋友圈
            req.scene = toSession ? SendMessageToWX.Req.WXSceneSession : SendMessageToWX.Req.WXSceneTimeline;
            // The boolean from sendReq is only logged, through Logger.error, and is not returned
            // to the caller.
            boolean sendReq = api.sendReq(req);
            Logger.error("boolean", sendReq + "");
        }
    }

    /**
     * 加载图片后分享网页
     */
    private static void shareWebpage(final Activity activity, final String title, final String desc, final String imageUrl, final String url, final ShareType type) {
        final Target target = new Target() {
            @Override
            public void onBitmapLoaded(Bitmap bitmap, Picasso.LoadedFrom from) {
                // Each callback first removes this target from sPendingTargets, so the set stops
                // holding it once loading ends.
                sPendingTargets.remove(this);
                Bitmap compressBitmap = compressBitmap(bitmap);
                // QQ would fall to default and share nothing, but share never sends QQ to this
                // method.
                switch (type) {
                    case WX_FRIEND:
                        shareToWeixin(activity, title, desc, compressBitmap, url,
                                true);
                        break;
                    case WX_MOMENTS:
                        shareToWeixin(activity, title, desc, compressBitmap, url, false);
                        break;
                    case WEIBO:
                        shareToWeibo(activity, title, desc, compressBitmap, url);
                        break;
                    default:
                        break;
                }
            }

            @Override
            public void onBitmapFailed(Drawable drawable) {
                // On failure the target is released and nothing is shared, with no message to the
                // user.
                sPendingTargets.remove(this);
            }

            @Override
            public void onPrepareLoad(Drawable drawable) {

            }
        };
        // The target is added before loading starts, so it is already held if Picasso delivers a
        // memory-cache hit synchronously inside into().
        sPendingTargets.add(target);
        ImageRequests.loadUrl(activity, imageUrl).into(target);
    }
}

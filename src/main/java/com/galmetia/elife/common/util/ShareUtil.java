/*
 * Sends either an image file or a web link to one of four targets: a WeChat chat, WeChat Moments,
 * QQ or Weibo. The public entry points first turn an integer sheet option into a ShareType. QQ
 * then goes straight to the Tencent SDK, with a listener that only logs errors. The other three
 * targets first get a thumbnail bitmap and then build a platform request. When a link share uses a
 * custom icon, the icon is fetched through Picasso and the send happens later in a callback, so
 * pendingTargets keeps that callback reachable until it runs. Each platform path checks that its
 * client can take the share, and shows a toast and returns if it cannot.
 */
package com.galmetia.elife.common.util;

import android.app.Activity;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.support.v4.content.ContextCompat;
import android.text.TextUtils;

import com.galmetia.elife.api.ShareApi;
import com.galmetia.elife.base.AppConfig;
import com.galmetia.elife.R;
import com.galmetia.elife.util.ImageRequests;
import com.galmetia.elife.util.Logger;
import com.galmetia.elife.util.ToastUtil;
import com.sina.weibo.sdk.api.ImageObject;
import com.sina.weibo.sdk.api.WebpageObject;
import com.sina.weibo.sdk.api.WeiboMultiMessage;
import com.sina.weibo.sdk.api.share.IWeiboShareAPI;
import com.sina.weibo.sdk.api.share.SendMultiMessageToWeiboRequest;
import com.sina.weibo.sdk.api.share.WeiboShareSDK;
import com.sina.weibo.sdk.utils.Utility;
import com.squareup.picasso.Picasso;
import com.squareup.picasso.Target;
import com.tencent.mm.sdk.modelmsg.SendMessageToWX;
import com.tencent.mm.sdk.modelmsg.WXImageObject;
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

public class ShareUtil {

    /**
     * Each constant carries an int code set in its constructor, but ofOption does not read it, so
     * changing a code does not change which option maps to which target.
     */
    public enum ShareType {
        WX_FRIEND(0),
        WX_MOMENTS(1),
        QQ(2),
        WEIBO(3);

        private int code;

        ShareType(int code) {
            this.code = code;
        }

        /**
         * The share sheets number their targets 1 WeChat friend, 2 WeChat moments, 3 Weibo, 4 QQ;
         * that order differs from the codes, so it is mapped here and not by code.
         */
        static ShareType ofOption(int option) {
            switch (option) {
                case 1:
                    return WX_FRIEND;
                case 2:
                    return WX_MOMENTS;
                case 3:
                    return WEIBO;
                default:
                    // Any option other than 1, 2 or 3 lands here, so option 4 gives QQ, and so do
                    // 0 and 9.
                    return QQ;
            }
        }
    }

    /**
     * Maps the sheet option first and then delegates; for example, option 3 becomes WEIBO and
     * reaches the ShareType overload of shareImage.
     */
    public static void shareImage(Activity activity, String imagePath, int option) {
        shareImage(activity, imagePath, ShareType.ofOption(option));
    }

    public static void share(Activity activity, String title, String desc, String imageUrl, String linkUrl, int option) {
        shareLink(activity, title, desc, imageUrl, linkUrl, ShareType.ofOption(option));
    }

    /**
     * The six-argument overload always passes false, while this one lets the caller ask for the
     * bundled icon instead of loading imageUrl.
     */
    public static void share(Activity activity, String title, String desc, boolean isDefaultIcon, String imageUrl, String linkUrl, int option) {
        shareLinkToPlatform(activity, title, desc, isDefaultIcon, imageUrl, linkUrl, ShareType.ofOption(option));
    }

    /**
     * Read once when the class is initialised; both WeChat paths use it to create and register
     * their API objects.
     */
    private static final String appId = AppConfig.getWeChatAppId();

    /**
     * Holds link-share thumbnail targets until their load ends, since the loader keeps them only weakly.
     */
    private static final Set<Target> pendingTargets = new HashSet<Target>();

    //region image share
    private static void shareImageToWeChat(Activity activity, String imagePath, Bitmap bitmap, boolean toFriend){		//toFriend是否微信好友，
        // Sends the file at imagePath as the image, and bitmap only as its PNG thumbnail. toFriend true
        // targets a chat, false targets Moments.
        IWXAPI api = WXAPIFactory.createWXAPI(activity, appId, false);

        // The install check comes before registerApp, so nothing is registered or sent when WeChat
        // is missing.
        if(!api.isWXAppInstalled()) {
            //提醒用户没有按照微信客户端
            ToastUtil.show("您还未安装微信客户端");
            return;
        }

        // The app id is registered on this fresh API instance before sendReq goes through it.
        api.registerApp(appId);

        //初始化一个WXImageObject对象
        Bitmap image = BitmapFactory.decodeFile(imagePath);
        // decodeFile returns null when the path cannot be decoded, and that result is handed to
        // WXImageObject as it is.
        WXImageObject imageObject = new WXImageObject(image);

        //初始化WXMediaMessage对象
        WXMediaMessage msg = new WXMediaMessage();
        msg.mediaObject = imageObject;

        // false keeps the thumbnail usable, because it is the bitmap held by a resource drawable,
        // and recycling it would leave that drawable's bitmap unusable for later shares.
        msg.thumbData = toPngBytes(bitmap, false);

        // 初始化 req
        SendMessageToWX.Req req = new SendMessageToWX.Req();
        req.transaction = String.valueOf(System.currentTimeMillis());
        req.message = msg;
        req.scene = toFriend ? SendMessageToWX.Req.WXSceneSession : SendMessageToWX.Req.WXSceneTimeline;
        // The boolean from sendReq is only logged, at error level, and is not returned to the
        // caller.
        Logger.e("boolean", ""+api.sendReq(req));
    }

    /**
     * A null or empty imagePath ends the call with no feedback, and a null type throws at
     * type.equals.
     */
    public static void shareImage(Activity activity, String imagePath, ShareType type) {
        if (TextUtils.isEmpty(imagePath)) {
            return;
        }
        if (type.equals(ShareType.QQ)) {
            IUiListener listener = new IUiListener() {
                @Override
                public void onCancel() {}

                @Override
                public void onComplete(Object o) {}

                @Override
                public void onError(UiError uiError) {
                    Logger.e("sharePicToQQ", uiError.toString());
                }
            };
            // QQ takes the file path directly and gets no thumbnail, so it skips the drawable
            // lookup below.
            shareImageToQQ(activity, imagePath, listener);
        } else {
            // The bundled QR code drawable supplies the thumbnail for every non-QQ target,
            // whatever imagePath holds.
            Drawable drawable = ContextCompat.getDrawable(activity, R.drawable.common_ic_share_qr_code);
            Bitmap bitmap = null;
            if (drawable instanceof BitmapDrawable) {
                BitmapDrawable bitmapDrawable = (BitmapDrawable) drawable;
                bitmap = bitmapDrawable.getBitmap();
            }

            // If the drawable is not a BitmapDrawable, bitmap stays null and nothing is shared,
            // with no message to the user.
            if (bitmap != null) {
                Bitmap thumb = compressThumbnail(bitmap);

                switch (type) {
                    case WX_FRIEND:
                        shareImageToWeChat(activity, imagePath, thumb, true);
                        break;
                    case WX_MOMENTS:
                        shareImageToWeChat(activity, imagePath, thumb, false);
                        break;
                    case WEIBO:
                        // Weibo gets the same fixed string as both its title and its description.
                        shareImageToWeibo(activity, "邀请码", "邀请码", thumb, imagePath);
                        break;
                    // QQ never reaches this switch, because the branch above takes it.
                    default:
                        break;
                }
            }
        }
    }

    private static void shareImageToQQ(Activity activity, String imagePath, IUiListener listener) {
        // A new Tencent instance is built on the application context on every call; when the
        // support check fails, a toast is shown and the instance is simply dropped.
        Tencent tencent = Tencent.createInstance("YOUR_QQ_APP_ID", activity.getApplicationContext());
        boolean isSupportSDK = Util.isMobileQQSupportShare(activity);
        if (!isSupportSDK) {
            ToastUtil.show("您还未安装QQ客户端");
            return;
        }

        Bundle params = new Bundle();
        // The image goes to QQ as a local file path, not as bitmap data.
        params.putString("imageLocalUrl", imagePath);
        params.putString("appName", "悦享家");
        params.putInt("req_type", 5);
        params.putInt("cflag", 2);
        tencent.shareToQQ(activity, params, listener);
    }
    //endregion

    //region link share
    public static void shareLink(Activity activity, String title, String desc, String imageUrl, String linkUrl, ShareType type) {
        // Always passes isDefaultIcon as false, so imageUrl is the thumbnail source on WeChat and
        // Weibo and is passed on to QQ.
        shareLinkToPlatform(activity, title, desc, false, imageUrl, linkUrl, type);
    }

    public static void shareLinkToPlatform(Activity activity, String title, String desc, boolean isDefaultIcon, String imageUrl, String linkUrl, ShareType type) {

        // This check runs even when isDefaultIcon is true and imageUrl would not be read, so
        // callers must still pass a non-empty URL in that case.
        if (TextUtils.isEmpty(imageUrl)) {
            return;
        }
        if (type.equals(ShareType.QQ)) {
            IUiListener listener = new IUiListener() {
                @Override
                public void onCancel() {}

                @Override
                public void onComplete(Object o) {}

                @Override
                public void onError(UiError uiError) {
                    Logger.e("shareToQQ", uiError.toString());
                }
            };
            shareLinkToQQ(activity, title, desc, isDefaultIcon, imageUrl, linkUrl, listener);
        } else {
            // Non-QQ targets need a bitmap thumbnail, which shareLinkByType obtains before
            // anything is sent.
            shareLinkByType(activity, title, desc, isDefaultIcon, imageUrl, linkUrl, type);
        }
    }

    private static void shareLinkToQQ(final Activity activity, String title, String desc, boolean isDefaultIcon, String imageUrl, String linkUrl, IUiListener listener) {
        Tencent mTencent = Tencent.createInstance("YOUR_QQ_APP_ID", activity.getApplicationContext());
        boolean isSupportSDK = Util.isMobileQQSupportShare(activity);
        // This is the same QQ support check as image sharing uses; an unsupported client gets a
        // toast and no share.
        if (!isSupportSDK) {
            ToastUtil.show("您还未安装QQ客户端");
            return;
        }

        Bundle params = new Bundle();
        params.putInt("req_type", 1);
        params.putString("title", title);
        params.putString("summary", desc);
        params.putString("targetUrl", linkUrl);
        // With the default icon, no imageUrl key is put in the bundle, so the QQ request carries
        // no image URL at all.
        if (!isDefaultIcon) {
            params.putString("imageUrl", imageUrl);
        }
        params.putString("appName", "悦享家");

        mTencent.shareToQQ(activity, params, listener);
    }
    //endregion

    /**
     * 将Bitmap对象转换为byte[]
     */
    private static byte[] toPngBytes(Bitmap img, boolean recycle) {
        ByteArrayOutputStream output = new ByteArrayOutputStream();
        //将Bitmap转换为byte[]的对象
        img.compress(Bitmap.CompressFormat.PNG, 100, output);//PNG 是无损的
        // Recycling happens only after compress has read the pixels; once recycle is true, the
        // caller must not use img again.
        if (recycle) {
            img.recycle();
        }

        // The bytes are copied out before close; closing a ByteArrayOutputStream has no effect, so
        // the catch is not expected to run.
        byte[] result = output.toByteArray();
        try {
            output.close();
        } catch (Exception e) {
            e.printStackTrace();
        }

        return result;
    }

    /**
     * 逐步降低JPEG压缩质量，直到编码后不超过32KB；返回的仍是原Bitmap
     */
    private static Bitmap compressThumbnail(Bitmap bitmap) {
        // Steps quality down by 1 from 100 until the JPEG encoding passes the size test or quality
        // reaches 0. Only the test uses the encoded bytes, and they are discarded afterwards.
        ByteArrayOutputStream os = new ByteArrayOutputStream();
        // Encodes once at full quality to find out whether any reduction is needed.
        bitmap.compress(Bitmap.CompressFormat.JPEG, 100, os);
        int quality = 100;
        // Integer division truncates before the compare, so a size only counts as over from 33 KB
        // (33,792 bytes) up; 33,000 bytes gives 32 and passes.
        if(os.toByteArray().length / 1024 > 32.0D) {
            // Starting from 100, the first pass tries quality 99, and the loop stops at quality 0
            // even if the encoding is still over the limit.
            do {
                // reset empties the stream so that each pass measures only the newest encoding.
                os.reset();
                --quality;
                bitmap.compress(Bitmap.CompressFormat.JPEG, quality, os);
            } while(os.toByteArray().length / 1024 > 32.0D && quality > 0);
        }
        return bitmap;
    }

    /**
     * 微博分享图片
     */
    private static void shareImageToWeibo(Activity context, String shareTitle, String shareDesc, Bitmap bitmap, String imgPath) {
        // A new Weibo API object is built for each call; the install check comes before
        // registerApp, so a missing client means nothing is registered or sent.
        IWeiboShareAPI mWeiboShareAPI = WeiboShareSDK.createWeiboAPI(context, "YOUR_WEIBO_APP_KEY");

        if(!mWeiboShareAPI.isWeiboAppInstalled()) {
            //提醒用户没有安装微博客户端
            ToastUtil.show("您还未安装微博客户端");
            return;
        }

        mWeiboShareAPI.registerApp();

        // 初始化一个WeiboMultiMessage对象
        WeiboMultiMessage weiboMessage = new WeiboMultiMessage();

        ImageObject imageObject = new ImageObject();
        // A freshly generated GUID identifies each media object.
        imageObject.identify = Utility.generateGUID();
        imageObject.title = shareTitle;
        imageObject.description = shareDesc;

        // The full image is decoded from the file, while the bitmap argument serves only as the
        // thumbnail.
        Bitmap shareBitmap = BitmapFactory.decodeFile(imgPath);
        imageObject.setImageObject(shareBitmap);
        imageObject.setThumbImage(bitmap);
        weiboMessage.mediaObject = imageObject;

        SendMultiMessageToWeiboRequest request = new SendMultiMessageToWeiboRequest();
        request.transaction = String.valueOf(System.currentTimeMillis());
        request.multiMessage = weiboMessage;
        mWeiboShareAPI.sendRequest(context, request);
    }

    /**
     * 微信分享网页
     */
    private static void shareWebpageToWeChat(Activity context, String title, String content, Bitmap bitmap, String urlStr, boolean toFriend){
        //IWXAPI 是第三方app和微信通信的openapi接口
        IWXAPI api = WXAPIFactory.createWXAPI(context, appId, false);

        if(!api.isWXAppInstalled()) {
            //提醒用户没有按照微信客户端
            ToastUtil.show("您还未安装微信客户端");
            return;
        }

        api.registerApp(appId);

        //初始化一个WXWebpageObject对象
        WXWebpageObject webpage = new WXWebpageObject();
        webpage.webpageUrl = urlStr;

        //用WXWebpageObject对象初始化一个WXMediaMessage对象
        WXMediaMessage msg = new WXMediaMessage(webpage);
        msg.title = title;
        msg.description = content;

        // Unlike the image path, which uses toPngBytes, this path gets its thumbnail bytes from
        // ShareApi.compressToBytes.
        msg.thumbData = ShareApi.compressToBytes(bitmap);

        // 初始化 req
        SendMessageToWX.Req req = new SendMessageToWX.Req();
        req.transaction = String.valueOf(System.currentTimeMillis());
        req.message = msg;
        // toFriend true sends to a chat and false sends to Moments, as in the image path.
        req.scene = toFriend ? SendMessageToWX.Req.WXSceneSession : SendMessageToWX.Req.WXSceneTimeline;
        Logger.e("boolean", ""+api.sendReq(req));
    }

    private static void shareLinkByType(final Activity activity, final String title, final String desc, boolean isDefaultIcon, String imageUrl, final String linkUrl, final ShareType type) {
        // The bundled-icon branch sends at once on the calling thread; the other branch sends only
        // after Picasso delivers the image.
        if (isDefaultIcon) {
            // Link shares use common_ic_share_icon here, not the QR code drawable used for image
            // shares.
            Drawable drawable = ContextCompat.getDrawable(activity, R.drawable.common_ic_share_icon);
            Bitmap bitmap = null;
            if (drawable instanceof BitmapDrawable) {
                BitmapDrawable bitmapDrawable = (BitmapDrawable) drawable;
                bitmap = bitmapDrawable.getBitmap();
            }
            // A drawable that is not a bitmap leaves bitmap null, and the share is dropped without
            // notice.
            if (bitmap != null) {
                Bitmap thumb = compressThumbnail(bitmap);

                switch (type) {
                    case WX_FRIEND:
                        shareWebpageToWeChat(activity, title, desc, thumb, linkUrl, true);
                        break;
                    case WX_MOMENTS:
                        shareWebpageToWeChat(activity, title, desc, thumb, linkUrl, false);
                        break;
                    case WEIBO:
                        shareWebpageToWeibo(activity, title, desc, thumb, linkUrl);
                        break;
                    // shareLinkToPlatform routes QQ elsewhere, so QQ never reaches this switch.
                    default:
                        break;
                }
            }

        } else {
            // Nothing but pendingTargets references this anonymous Target while it loads, so
            // without that set it could be collected and the share would never be sent.
            ImageRequests.loadUrl(activity, imageUrl).into(new Target() {
                @Override
                public void onBitmapLoaded(Bitmap bitmap, Picasso.LoadedFrom from) {
                    // The target is removed first, so the set does not keep it even if a send
                    // below throws; removing a target that was never added does nothing.
                    pendingTargets.remove(this);
                    // The thumbnail is the downloaded image itself.
                    Bitmap thumb = compressThumbnail(bitmap);
                    switch (type) {
                        case WX_FRIEND:
                            shareWebpageToWeChat(activity, title, desc, thumb, linkUrl, true);
                            break;
                        case WX_MOMENTS:
                            shareWebpageToWeChat(activity, title, desc, thumb, linkUrl, false);
                            break;
                        case WEIBO:
                            shareWebpageToWeibo(activity, title, desc, thumb, linkUrl);
                            break;
                        default:
                            break;
                    }
                }

                @Override
                public void onBitmapFailed(Drawable drawable) {
                    // A failed load drops the target and sends nothing, with no message to the
                    // user.
                    pendingTargets.remove(this);
                }

                @Override
                public void onPrepareLoad(Drawable drawable) {
                    // Added as the load starts, and released in whichever end callback runs.
                    pendingTargets.add(this);
                }
            });
        }
    }

    /**
     * 微博分享网页
     */
    private static void shareWebpageToWeibo(Activity context, String shareTitle, String shareDesc, Bitmap bitmap, String shareUrl) {
        // Uses the same install check and registration order as the Weibo image path.
        IWeiboShareAPI mWeiboShareAPI = WeiboShareSDK.createWeiboAPI(context, "YOUR_WEIBO_APP_KEY");

        if(!mWeiboShareAPI.isWeiboAppInstalled()) {
            //提醒用户没有安装微博客户端
            ToastUtil.show("您还未安装微博客户端");
            return;
        }

        mWeiboShareAPI.registerApp();

        // 初始化WebPage消息
        WebpageObject mediaObject = new WebpageObject();
        mediaObject.identify = Utility.generateGUID();
        mediaObject.title = shareTitle;
        mediaObject.description = shareDesc;

        // Only a thumbnail is attached here; the link itself travels in actionUrl.
        mediaObject.setThumbImage(bitmap);
        mediaObject.actionUrl = shareUrl;
        mediaObject.defaultText = "";

        // 初始化一个WeiboMultiMessage对象
        WeiboMultiMessage weiboMessage = new WeiboMultiMessage();
        // 将WebpageObject对象放入WeiboMultiMessage.mediaObject
        weiboMessage.mediaObject = mediaObject;

        SendMultiMessageToWeiboRequest request = new SendMultiMessageToWeiboRequest();
        request.transaction = String.valueOf(System.currentTimeMillis());
        request.multiMessage = weiboMessage;
        mWeiboShareAPI.sendRequest(context, request);
    }
}

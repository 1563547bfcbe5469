/*
 * Builds QQ, Qzone and WeChat share structs from plain arguments and passes them to dispatchShare,
 * which picks ShareQQ or WeChatShare by the struct's type. Each helper fills the content fields,
 * sets a request type (QQ) or scene (WeChat) that decides how the struct is sent, and attaches the
 * result listener. The WeChat helpers also start thumbnail loading on the struct before
 * dispatching it, so the struct carries both the content and its pending thumbnail state.
 */
package share;

import android.app.Activity;
import android.text.TextUtils;

import com.tencent.tcomponent.log.GLog;

import share.GlideBitmapLoader;
import qqauth.Pigeon;
import wxauth.WeChatShareListener;

public class ShareLauncher {
    /**
     * Empty marker base; dispatchShare routes on whether a value is a ShareQQ.BaseStruct or a
     * WXShareStruct.
     */
    public static class ShareStruct {

    }

    /**
     * A new ShareQQ or WeChatShare is built per call, bound to the given activity. Structs of any
     * other type match neither branch and nothing happens, and any exception from either channel
     * is logged here rather than thrown to the caller.
     */
    public static void dispatchShare(final Activity activity, final ShareStruct shareStruct) {
        try {
            if (shareStruct instanceof ShareQQ.BaseStruct) {
                ShareQQ shareQQ = new ShareQQ(activity);
                shareQQ.share(shareStruct);
            } else if (shareStruct instanceof WXShareStruct) {
                WeChatShare wxShare = new WeChatShare(activity);
                wxShare.share(shareStruct);
            }
        } catch (Exception e) {
            GLog.e("Share", "share exception:" + e.toString());
        }
    }

    public static void shareToQQ(final Activity activity, String title, String content, String targetUrl, String imageUrl, String appName, Pigeon listener) {
        ShareQQ.ImageTextStruct imageTextStruct = new ShareQQ.ImageTextStruct();
        imageTextStruct.summary = content;
        imageTextStruct.title = title;
        imageTextStruct.targetUrl = targetUrl;
        imageTextStruct.imageUrl = imageUrl;
        imageTextStruct.appName = appName;
        imageTextStruct.setListener(listener);
        // reqType 1 selects ShareQQ's image-text path (shared with 7), which sends the struct
        // through shareDefault.
        imageTextStruct.reqType = 1;
        dispatchShare(activity, imageTextStruct);

    }

    /**
     * Unlike shareToQQ, appName is not set here, so it stays null in the struct.
     */
    public static void shareToQZone(final Activity activity, String title, String content, String targetUrl, String imageUrl, Pigeon listener) {
        ShareQQ.ImageTextStruct imageTextStruct = new ShareQQ.ImageTextStruct();
        imageTextStruct.summary = content;
        imageTextStruct.title = title;
        imageTextStruct.targetUrl = targetUrl;
        imageTextStruct.imageUrl = imageUrl;
        imageTextStruct.setListener(listener);
        // 1000 makes ShareQQ call shareToQZoneStruct, which itself sends req_type 1 to the Qzone
        // API rather than this value.
        imageTextStruct.reqType = 1000;
        dispatchShare(activity, imageTextStruct);
    }

    public static void shareLocalImageToQQ(final Activity activity, String imageLocalUrl, Pigeon listener) {
        ShareQQ.LocalImageStruct localImageStruct = new ShareQQ.LocalImageStruct();
        localImageStruct.imageLocalUrl = imageLocalUrl;
        localImageStruct.setListener(listener);
        // 5 makes ShareQQ call shareLocalImage.
        localImageStruct.reqType = 5;
        dispatchShare(activity, localImageStruct);
    }

    public static void shareLocalImageToQZone(final Activity activity, String imageLocalUrl, Pigeon listener) {
        ShareQQ.LocalImageStruct localImageStruct = new ShareQQ.LocalImageStruct();
        localImageStruct.imageLocalUrl = imageLocalUrl;
        localImageStruct.setListener(listener);
        // 1001 makes ShareQQ rewrite the struct to reqType 3 and cflag 1 before publishing the
        // image to Qzone.
        localImageStruct.reqType = 1001;
        dispatchShare(activity, localImageStruct);
    }

    public static void shareWebPageToWX(final Activity activity, String title, String content, String targetUrl, String imageUrl, GlideBitmapLoader downloader, WeChatShareListener listener) {
        WeChatShare.WebPageStruct webPageStruct = new WeChatShare.WebPageStruct();
        webPageStruct.summary = content;
        webPageStruct.title = title;
        webPageStruct.url = targetUrl;
        webPageStruct.thumbUrl = imageUrl;
        // Stores the listener on the WeChatAuthManager singleton; the activity argument is not
        // used, so a later share replaces this listener.
        webPageStruct.setShareListener(listener, activity);
        // Scene 0 here and scene 1 in shareWebPageToWXCircle are the only differences between the
        // two methods besides the log line.
        webPageStruct.scene = 0;
        // A thumbnail is only requested when an image URL is given; prepareSmallThumb scales it to
        // at most 150 px wide and about 32768 JPEG bytes.
        if (!TextUtils.isEmpty(imageUrl)) {
            webPageStruct.prepareSmallThumb(activity, downloader);
        }
        dispatchShare(activity, webPageStruct);
    }

    public static void shareWebPageToWXCircle(final Activity activity, String title, String content, String targetUrl, String imageUrl,GlideBitmapLoader downloader, WeChatShareListener listener) {
        GLog.i("Share", "shareWebPageToWXCircle title=" + title + ",targetUrl=" +targetUrl);
        WeChatShare.WebPageStruct webPageStruct = new WeChatShare.WebPageStruct();
        webPageStruct.summary = content;
        webPageStruct.title = title;
        webPageStruct.url = targetUrl;
        webPageStruct.thumbUrl = imageUrl;
        webPageStruct.setShareListener(listener, activity);
        webPageStruct.scene = 1;
        if (!TextUtils.isEmpty(imageUrl)) {
            webPageStruct.prepareSmallThumb(activity, downloader);
        }
        dispatchShare(activity, webPageStruct);
    }

    public static void shareImageToWX(final Activity activity, String localImageUrl, GlideBitmapLoader downloader, WeChatShareListener listener) {
        GLog.i("Share", "shareImageToWX localImageUrl=" + localImageUrl);
        WeChatShare.ImageStruct imgStruct = new WeChatShare.ImageStruct();
        imgStruct.thumbUrl = imgStruct.url = "file://" + localImageUrl;
        imgStruct.setShareListener(listener, activity);
        imgStruct.scene = 0;
        // 10485760 bytes (10 MiB) caps the JPEG size of the full thumbnail; prepareThumb keeps the
        // original width and also builds a small 32768-byte copy.
        imgStruct.prepareThumb(activity, 10485760, downloader);
        dispatchShare(activity, imgStruct);
    }

    public static void shareImageToWXCircle(final Activity activity, String localImageUrl, GlideBitmapLoader downloader, WeChatShareListener listener) {
        GLog.i("Share", "shareImageToWXCircle localImageUrl=" + localImageUrl);
        WeChatShare.ImageStruct imgStruct = new WeChatShare.ImageStruct();
        imgStruct.thumbUrl = imgStruct.url = "file://" + localImageUrl;
        imgStruct.setShareListener(listener, activity);
        // Scene 1 is the only difference from shareImageToWX besides the log line.
        imgStruct.scene = 1;
        imgStruct.prepareThumb(activity, 10485760, downloader);
        dispatchShare(activity, imgStruct);
    }
}

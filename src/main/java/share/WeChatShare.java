/*
 * Turns a WXShareStruct into a WeChat SendMessageToWX request. share waits for the thumbnail only
 * when a thumbUrl is set. send then builds the message, picks the media object by subclass,
 * attaches a JPEG thumbnail and hands the request to the shared WeChatAuthManager. The
 * shareListener held by that manager later gets WeChat's answer, or an error at once when sending
 * fails.
 */
package share;

import android.app.Activity;
import android.graphics.Bitmap;
import android.text.TextUtils;

import com.tencent.mm.opensdk.modelmsg.SendMessageToWX;
import com.tencent.mm.opensdk.modelmsg.WXImageObject;
import com.tencent.mm.opensdk.modelmsg.WXMediaMessage;
import com.tencent.mm.opensdk.modelmsg.WXWebpageObject;

import java.io.ByteArrayOutputStream;

import wxauth.WeChatAuthManager;
import wxauth.WeChatShareListener;

/**
 * Sends a WeChat struct to WeChat once its thumbnail is ready (or failed to load). WeChat answers a
 * sent request itself; a request that cannot be sent is reported to the share listener at once.
 */
public class WeChatShare {
    private final Activity activity;

    public WeChatShare(Activity activity) {
        this.activity = activity;
    }

    public void share(ShareLauncher.ShareStruct shareStruct) {
        // The cast throws ClassCastException for any struct that is not a WXShareStruct.
        WXShareStruct struct = (WXShareStruct) shareStruct;
        if (TextUtils.isEmpty(struct.thumbUrl)) {
            send(struct);
            return;
        }
        // Both outcomes call send, so a thumbnail that fails to load does not stop the share; send
        // uses the struct the callback hands back.
        struct.setResizeCallback(new ImageCallback() {
            @Override
            public void onSuccess(WXShareStruct s) {
                send(s);
            }

            @Override
            public void onFailure(WXShareStruct s) {
                send(s);
            }
        });
    }

    private void send(WXShareStruct struct) {
        WXMediaMessage message = new WXMediaMessage();
        message.title = struct.title;
        message.description = struct.summary;
        Bitmap thumb = struct.getThumbBitmap();
        if (struct instanceof WebPageStruct) {
            WXWebpageObject page = new WXWebpageObject();
            page.webpageUrl = ((WebPageStruct) struct).url;
            message.mediaObject = page;
        } else if (struct instanceof ImageStruct) {
            WXImageObject image = new WXImageObject();
            String url = ((ImageStruct) struct).url;
            image.imagePath = url != null && url.startsWith("file://") ? url.substring("file://".length()) : url;
            message.mediaObject = image;
            // Image shares replace the regular thumbnail with the small one.
            thumb = struct.getThumbBitmapSmall();
        }
        // A missing or recycled bitmap leaves thumbData unset instead of failing in compress.
        if (thumb != null && !thumb.isRecycled()) {
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            thumb.compress(Bitmap.CompressFormat.JPEG, 85, out);
            message.thumbData = out.toByteArray();
        }
        SendMessageToWX.Req req = new SendMessageToWX.Req();
        // The time stamp keeps transactions of successive shares apart.
        req.transaction = "share" + System.currentTimeMillis();
        req.message = message;
        req.scene = struct.scene;
        boolean sent = WeChatAuthManager.getInstance().sendReq(req);
        // The struct is closed whether or not the request went out.
        struct.close();
        WeChatShareListener listener = WeChatAuthManager.getInstance().shareListener;
        // -3 equals WeChatAuthManager.ERR_SENT_FAILED. A request that did go out is answered later
        // through onResp, which reports to this same listener.
        if (!sent && listener != null) {
            listener.onError(-3, "send share request failed");
        }
    }

    public static class WebPageStruct extends WXShareStruct {
        public String url;
    }

    public static class ImageStruct extends WXShareStruct {
        public String url;
    }
}

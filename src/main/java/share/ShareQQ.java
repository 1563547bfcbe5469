/*
 * Turns QQ share structs into parameter Bundles and hands them to the QQShareApi taken from the
 * QqAuthManager singleton. share() picks a sending method from reqType and checks that the struct
 * has the matching subtype; a mismatch is logged and dropped, and an unmatched reqType does
 * nothing. Before sending, the struct's listener is stored on QqAuthManager, and right after the
 * API call returns notifyComplete reports completion with a null result to that stored listener.
 * Because the listener lives on the singleton, a newer share replaces the listener of an earlier
 * one.
 */
package share;

import android.app.Activity;
import android.os.Bundle;
import android.text.TextUtils;

import com.tencent.tcomponent.log.GLog;

import qqauth.Pigeon;
import qqauth.QqAuthManager;
import qqconnect.QQShareApi;

import java.util.ArrayList;

public class ShareQQ {
    private Activity activity;
    private QQShareApi api;

    public ShareQQ(Activity activity) {
        this.activity = activity;
        // The API handle is fetched once here and reused by every send method of this instance.
        this.api = QqAuthManager.getInstance().getApi();
    }

    /**
     * Anything that is not a BaseStruct is ignored without logging.
     */
    public void share(ShareLauncher.ShareStruct shareStruct) {
        if (shareStruct instanceof BaseStruct) {
            BaseStruct baseStruct = (BaseStruct) shareStruct;
            switch (baseStruct.reqType) {
                case 7:
                case 1:
                    // AudioStruct, MiniProgramStruct and ArkStruct all pass this check, since they
                    // extend ImageTextStruct; an AudioStruct sent here loses its audio URL.
                    if (shareStruct instanceof ImageTextStruct) {
                        QqAuthManager.getInstance().setListener(baseStruct.getListener());
                        // Both branches call the same shareDefault; the split only changes the
                        // debug log, since shareDefault adds the ark info itself for an ArkStruct.
                        if (shareStruct instanceof ArkStruct) {
                            GLog.d("ShareQQ", "ark");
                            shareDefault((ArkStruct) shareStruct);
                        } else {
                            GLog.d("ShareQQ", "default");
                            shareDefault((ImageTextStruct) shareStruct);
                        }
                    } else {
                        GLog.e("ShareQQ", "shareToQQDefault struct ClassType Error");
                    }

                    break;
                case 2:
                    if (shareStruct instanceof AudioStruct) {
                        QqAuthManager.getInstance().setListener(baseStruct.getListener());
                        shareAudio((AudioStruct) shareStruct);
                    } else {
                        GLog.e("ShareQQ", "shareAudio struct ClassType Error");
                    }
                    break;
                case 5:
                    if (shareStruct instanceof LocalImageStruct) {
                        QqAuthManager.getInstance().setListener(baseStruct.getListener());
                        shareLocalImage((LocalImageStruct) shareStruct);
                    } else {
                        GLog.e("ShareQQ", "shareLocalImage struct ClassType Error");
                    }
                    break;
                case 1001:
                    if (shareStruct instanceof LocalImageStruct) {
                        LocalImageStruct struct = ((LocalImageStruct) shareStruct);
                        // The struct is changed in place, so dispatching the same struct again
                        // hits reqType 3, which no case handles, and nothing is sent.
                        struct.reqType = 3;
                        struct.cflag = 1;
                        QqAuthManager.getInstance().setListener(baseStruct.getListener());
                        shareLocalImageToQZone(struct);
                    } else {
                        GLog.e("ShareQQ", "shareLocalImage struct ClassType Error");
                    }
                    break;
                case 1000:
                    if (shareStruct instanceof ImageTextStruct) {
                        QqAuthManager.getInstance().setListener(baseStruct.getListener());
                        shareToQZoneStruct((ImageTextStruct) shareStruct);
                    } else {
                        GLog.e("ShareQQ", "shareToQZone struct ClassType Error");
                    }
            }
        }

    }

    /**
     * Reads the listener from the singleton, not from a struct, and does nothing when none is
     * stored.
     */
    private static void notifyComplete() {
        Pigeon listener = QqAuthManager.getInstance().getListener();
        if (listener != null) {
            listener.onComplete(null);
        }
    }

    /**
     * 分享带链接的文本给qq
     *
     */
    public void shareDefault(ImageTextStruct struct) {
        if (struct == null) {
            return;
        }
        Bundle params = new Bundle();
        params.putInt("req_type", struct.reqType);
        params.putString("title", struct.title);// 标题
        params.putString("summary", struct.summary);// 图文预览
        // Only targetUrl is skipped when null; the other string fields are put even if null.
        if (struct.targetUrl != null) {
            params.putString("targetUrl", struct.targetUrl);
        }
        params.putString("imageUrl", struct.imageUrl);
        params.putString("appName", struct.appName);
        params.putInt("cflag", struct.cflag);
        if (struct instanceof MiniProgramStruct) {
            MiniProgramStruct miniStruct = (MiniProgramStruct) struct;
            // Both the app id and the path must be non-empty; otherwise the error is logged and
            // the share still goes out as plain image-text without mini program keys.
            if (TextUtils.isEmpty(miniStruct.miniProgramAppId) || TextUtils.isEmpty(miniStruct.miniProgramPath)) {
                GLog.e("ShareQQ", "share mini program struct error:" + struct);
            } else {
                params.putString("mini_program_appid", miniStruct.miniProgramAppId);
                params.putString("mini_program_path", miniStruct.miniProgramPath);

            }
        }
        if (struct instanceof ArkStruct) {
            ArkStruct arkStruct = (ArkStruct) struct;
            String arkInfo = arkStruct.arkInfo;
            params.putString("share_to_qq_ark_info", arkInfo);
            GLog.d("ShareQQ", "share to qq arkInfo: " + arkInfo);
        }
        // The struct's listener is passed to the API, and notifyComplete then calls the stored
        // listener straight after this call returns.
        api.shareToQQ(activity, params, struct.getListener());
        notifyComplete();
    }

    /**
     * 本地图片分享给qq
     *
     */
    public void shareLocalImage(LocalImageStruct struct) {
        // A null struct returns before any listener is notified.
        if (struct == null) {
            return;
        }
        Bundle params = new Bundle();
        params.putString("imageLocalUrl", struct.imageLocalUrl);
        params.putString("appName", struct.appName);
        params.putInt("req_type", struct.reqType);
        params.putInt("cflag", struct.cflag);
        api.shareToQQ(activity, params, struct.getListener());
        notifyComplete();
    }

    /**
     * 本地图片分享给QQ空间
     *
     */
    public void shareLocalImageToQZone(LocalImageStruct struct) {
        if (struct == null) {
            return;
        }
        Bundle params = new Bundle();
        // The Qzone API takes images as a list, so the one local image is wrapped in a single-item
        // list.
        ArrayList<String> imgs = new ArrayList<>();
        imgs.add(struct.imageLocalUrl);
        params.putStringArrayList("imageUrl", imgs);
        params.putString("appName", struct.appName);
        params.putInt("req_type", struct.reqType);
        params.putInt("cflag", struct.cflag);
        // Local images go to Qzone through publishToQzone, whereas image-text uses shareToQzone.
        api.publishToQzone(activity, params, struct.getListener());
        notifyComplete();
    }

    /**
     * 分享音频分享到qq
     *
     */
    public void shareAudio(AudioStruct struct) {
        if (struct == null) {
            return;
        }
        Bundle params = new Bundle();
        params.putInt("req_type", struct.reqType);
        params.putString("title", struct.title);// 标题
        params.putString("summary", struct.summary);// 图文预览
        params.putString("targetUrl", struct.targetUrl);// 跳转QQ内网页链接
        params.putString("imageUrl", struct.imageUrl);// 图片链接
        // Only this method sends audio_url; it is reached through reqType 2.
        params.putString("audio_url", struct.audioUrl);// 音频链接
        params.putString("appName", struct.appName);// 应用名称
        params.putInt("cflag", struct.cflag);

        api.shareToQQ(activity, params, struct.getListener());
        notifyComplete();

    }

    /**
     * 分享图文分享到QQ空间
     *
     */
    public void shareToQZoneStruct(ImageTextStruct struct) {
        if (struct == null) {
            return;
        }
        try {
            final Bundle params = new Bundle();
            // The struct's reqType (1000 from ShareLauncher) is replaced by 1 here, and cflag is
            // not sent.
            params.putInt("req_type", 1);
            params.putString("title", struct.title);// 标题
            params.putString("summary", struct.summary);// 摘要
            params.putString("targetUrl", struct.targetUrl);// 内容地址
            // The image list is only added when an image URL is present, so a share without one
            // carries no imageUrl key.
            if (!TextUtils.isEmpty(struct.imageUrl)) {
                ArrayList<String> list = new ArrayList<>();
                list.add(struct.imageUrl);
                params.putStringArrayList("imageUrl", list);
            }
            api.shareToQzone(activity, params, struct.getListener());
            notifyComplete();
        } catch (Throwable e) {
            GLog.e("ShareQQ", "shareToQZone exception:" + e.toString());
        }

    }

    /**
     * Defaults: reqType 1 selects the image-text path in share(), and cflag 2 is sent unless a
     * caller changes it.
     */
    public static class BaseStruct extends ShareLauncher.ShareStruct {
        public String appName;
        public int reqType = 1;
        public int cflag = 2;

        /**
         * The listener is read both when sending and when share() copies it to the QqAuthManager
         * singleton.
         */
        private Pigeon listener;

        public Pigeon getListener() {
            return listener;
        }

        public void setListener(Pigeon listener) {
            this.listener = listener;
        }

    }

    public static class ImageTextStruct extends BaseStruct {

        public String targetUrl;
        public String title;
        public String imageUrl;
        public String summary;
    }

    /**
     * 小程序的分享结构体
     */
    public static class MiniProgramStruct extends ImageTextStruct {
        public String miniProgramAppId;
        /**
         * Defaults to an empty string, which shareDefault treats as missing, so a caller must set
         * it for the mini program keys to be sent.
         */
        public String miniProgramPath = "";

        /**
         * Used in the error log when the mini program id or path is empty.
         */
        @Override
        public String toString() {
            return "MiniProgramShareStructQQ{" +
                    "targetUrl='" + targetUrl + '\'' +
                    ", title='" + title + '\'' +
                    ", imageUrl='" + imageUrl + '\'' +
                    ", summary='" + summary + '\'' +
                    ", miniProgramAppId='" + miniProgramAppId + '\'' +
                    ", miniProgramPath='" + miniProgramPath + '\'' +
                    '}';
        }
    }

    public static class ArkStruct extends ImageTextStruct {
        /**
         * Sent unchanged under share_to_qq_ark_info by shareDefault.
         */
        public String arkInfo;
    }

    public static class LocalImageStruct extends BaseStruct {

        public String imageLocalUrl;
    }

    public static class AudioStruct extends ImageTextStruct {

        /**
         * Only sent when reqType is 2; under reqType 1 the struct goes out as plain image-text.
         */
        public String audioUrl;
    }
}

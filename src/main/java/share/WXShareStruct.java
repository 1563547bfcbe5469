/*
 * Holds WeChat share content along with thumbnail bitmaps loaded through GlideBitmapLoader and
 * shrunk to byte limits. downloadThumb copies the loaded bitmap, may scale it to a width, halves
 * it until its JPEG size fits, and may also build a 32768-byte small copy; it then reports 0 for
 * success or 1 for failure through notifyResult. Results are delivered on the main thread to the
 * callback set by setResizeCallback, which is cleared after one delivery, while setResizeCallback
 * fires at once when a thumbnail already exists. The lock guards the callback across the loader
 * thread and the main thread, and close recycles both bitmaps and dismisses the dialog.
 */
package share;

import android.app.ProgressDialog;
import android.content.Context;
import android.graphics.Bitmap;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;

import com.tencent.tcomponent.log.GLog;

import imageloader.BitmapLoadCallback;
import share.GlideBitmapLoader;
import wxauth.WeChatAuthManager;
import wxauth.WeChatShareListener;

import java.io.ByteArrayOutputStream;
import java.lang.ref.WeakReference;

/**
 * 分享结构类, 微信分享
 *
 */

public class WXShareStruct extends ShareLauncher.ShareStruct {

    /**
     * Held weakly so the struct does not keep the dialog alive; close dismisses it only if it
     * still exists and is showing.
     */
    public WeakReference<ProgressDialog> progressDialog;
    public int scene = 0;
    public String thumbUrl;
    public String summary;
    public String title;

    private ImageCallback resizeCallback;
    private Bitmap thumbBitmap;
    private Bitmap thumbBitmapSmall;
    private final Object lock = new Object();
    /**
     * Bound to the main looper so notifyResult can post results there from loader threads.
     */
    private Handler handler = new Handler(Looper.getMainLooper());


    /**
     * 0 means success; any other value is delivered as failure.
     */
    private void notifyResult(final int result) {
        // Threads without a looper return null from myLooper and take the posting branch.
        if (Looper.myLooper() != null && Looper.myLooper() == Looper.getMainLooper()) { // 已在主线程则直接回调，否则切换到主线程
            dispatchResult(result);
        } else {
            handler.post(new Runnable() {
                @Override
                public void run() {
                    dispatchResult(result);
                }
            });
        }
    }

    private void dispatchResult(int result) {
        // A result that arrives with no callback set is only logged, and is not kept for a
        // callback registered later.
        synchronized (lock) {
            if (resizeCallback != null) {
                if (result == 0) {
                    resizeCallback.onSuccess(this);
                } else {
                    resizeCallback.onFailure(this);
                }
                resizeCallback = null;
            } else {
                GLog.e("ShareStructWX", "resizeImageRef failed, callback is null");
            }
        }
    }

    /**
     * Returns the input bitmap when its JPEG (quality 85) already fits; otherwise each round
     * scales the original bitmap by a halved factor, keeping the aspect ratio, and re-measures.
     * E.g. 1000x500 at 40000 bytes with maxSize 32768 becomes 500x250, then 250x125 if still too
     * large. Returns null for null input or on any error.
     */
    public static Bitmap resizeBitmap(Bitmap srcBitmap, int maxSize) {
        if (srcBitmap == null) {
            return null;
        }
        try {
            Bitmap bitmap = srcBitmap;
            int width = srcBitmap.getWidth();
            int height = srcBitmap.getHeight();
            ByteArrayOutputStream baos = new ByteArrayOutputStream(8 * 1024);
            srcBitmap.compress(Bitmap.CompressFormat.JPEG, 85, baos);
            int size = baos.size();
            GLog.i("ShareStructWX", "resizeBitmap bitmap maxSize=" + maxSize + ",size=" + size + ",srcWidth="+ srcBitmap.getWidth() + ",height=" + srcBitmap.getHeight());
            float hRatio = 1;
            // The width test uses the factor before halving, so the loop also stops once another
            // halving would reach 20 px or less; the result can then still exceed maxSize, and a
            // 30 px wide source ends at 15 px.
            while (size > maxSize && hRatio * srcBitmap.getWidth() > 20) {
                hRatio = 0.5f * hRatio;
                // Taken from the original dimensions, so every round keeps the source aspect
                // ratio.
                float ratio = width * 1.0f / height;
                int newWidth = (int) (srcBitmap.getWidth() * hRatio); // 按比例压缩
                int newHeight = (int) (newWidth / ratio);
                bitmap = Bitmap.createScaledBitmap(srcBitmap, newWidth, newHeight, true);
                baos = new ByteArrayOutputStream(8 * 1024);
                bitmap.compress(Bitmap.CompressFormat.JPEG, 85, baos);
                size = baos.size();
            }
            GLog.i("ShareStructWX", "resizeBitmap bitmap result size=" + size + ",destWidth="+ bitmap.getWidth() + ",height=" + bitmap.getHeight());
            return bitmap;
        } catch (Throwable e) {
            GLog.e("ShareStructWX", "resizeBitmap exception:" + e);
            return null;
        }
    }


    /**
     * After this, getThumbBitmap and getThumbBitmapSmall return recycled bitmaps; errors are
     * logged, not thrown.
     */
    void close() {
        try {
            if (thumbBitmap != null && !thumbBitmap.isRecycled()) {
                thumbBitmap.recycle();
            }
            if (thumbBitmapSmall != null && !thumbBitmapSmall.isRecycled()) {
                thumbBitmapSmall.recycle();
            }

            if (progressDialog != null && progressDialog.get() != null
                    && progressDialog.get().isShowing()) {
                progressDialog.get().dismiss();
            }
        } catch (Throwable e) {
            GLog.e("ShareStructWX", "close exception, error = " + e);
        }
    }

    /**
     * An empty thumbUrl or null context reports failure at once, and an existing thumbBitmap
     * reports success without reloading, whatever the size arguments. With a null downloader the
     * method returns without reporting any result.
     */
    void downloadThumb(final Context activity, final int thumbWidth, final int thumbSize, GlideBitmapLoader downloader, final boolean downloadSmall) {
        if (TextUtils.isEmpty(thumbUrl) || activity == null) {
            GLog.e("ShareStructWX", "downloadThumb error, illegal param thumbUrl=" + thumbUrl);
            notifyResult(1);
            return;
        }

        if (thumbBitmap != null) {
            notifyResult(0);
            return;
        }

        if (downloader == null) {
            GLog.e("ShareStructWX", "downloadImage, downloader is null");
            return;
        }
        downloader.loadBitmap(thumbUrl, new BitmapLoadCallback() {
            @Override
            public void onSuccess(Bitmap bitmap) {
                try {
                    if (bitmap == null || bitmap.isRecycled()) {
                        GLog.e("ShareStructWX", "downloadImage bitmap is null");
                        notifyResult(1);
                        return;
                    }
                    Bitmap copyBitmap = bitmap.copy(bitmap.getConfig(), true); // 复制原图， 防止压缩原始图片
                    if (copyBitmap == null) {
                        notifyResult(1);
                        return;
                    }
                    int width = bitmap.getWidth();
                    int height = bitmap.getHeight();
                    // Width is only ever reduced: with thumbWidth 150, a 600x400 image becomes
                    // 150x100, while a 100 px wide image is left as it is.
                    if (thumbWidth > 0 && thumbWidth < width){
                        int newWidth = thumbWidth;
                        int newHeight = (int) (height * (newWidth * 1.0f / width));
                        copyBitmap = Bitmap.createScaledBitmap(copyBitmap, newWidth, newHeight, true);
                    }

                    // The byte limit applies after the width step, so both limits hold when both
                    // are positive.
                    if (thumbSize > 0) {
                        copyBitmap = resizeBitmap(copyBitmap, thumbSize);
                    }
                    thumbBitmap = copyBitmap;
                    // The small copy is derived from the already limited thumbnail, not from the
                    // loaded bitmap.
                    if (downloadSmall) {
                        thumbBitmapSmall = WXShareStruct.resizeBitmap(copyBitmap, 32768);
                    }
                    notifyResult(0);
                } catch (Throwable e) {
                    GLog.e("ShareStructWX", "onGetImageSuccess error = " + e + ",url = " + thumbUrl);
                    notifyResult(1);
                }
            }

            @Override
            public void onFailure(Exception e) {
                GLog.e("ShareStructWX", "downloadImage exception:" + e);
                notifyResult(1);
            }
        });

    }

    void prepareThumb(Context activity, int thumbSize, GlideBitmapLoader downloader) {
        // Width -1 turns off width scaling, so only the byte limit applies, and a small copy is
        // also built.
        downloadThumb(activity, -1, thumbSize,  downloader, true);
    }

    void prepareSmallThumb(Context activity,GlideBitmapLoader downloader) {
        // Stores the 150 px, 32768-byte result as thumbBitmap itself and builds no separate small
        // copy.
        downloadThumb(activity, 150, 32768, downloader, false);
    }

    public Bitmap getThumbBitmap() {
        return thumbBitmap;
    }

    public Bitmap getThumbBitmapSmall() {
        return thumbBitmapSmall;
    }

    /**
     * When a thumbnail already exists the callback runs at once on the calling thread, not through
     * the handler, and it stays set afterwards.
     */
    void setResizeCallback(ImageCallback callback) {
        synchronized (lock) {
            this.resizeCallback = callback;
            if (thumbBitmap != null && callback != null) {
                callback.onSuccess(this);
            }
        }
    }

    void setShareListener(WeChatShareListener listener, Context context) {
        // The context is not used; the listener goes to the shared field on the WeChatAuthManager
        // singleton, replacing any earlier one.
        WeChatAuthManager.getInstance().shareListener = listener;
    }
}

/*
 * Receives the WeChat share struct once its thumbnail load and resize succeed or fail.
 */
package share;

/**
 * 下载以及压缩图片完成后的回调
 */

public interface ImageCallback {
    void onSuccess(WXShareStruct struct);

    void onFailure(WXShareStruct struct);
}

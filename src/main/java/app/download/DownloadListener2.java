/*
 * Callback contract for download updates: either a changed task record or an error code with its
 * message.
 */
package app.download;

public interface DownloadListener2 {
    void onChanged(DownloadInfo info);

    void onError(int errorCode, String errorInfo);
}

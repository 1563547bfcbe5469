/*
 * Contract for keeping a list of DownloadInfo records and a listener. A record can be built from a
 * download's URL, user agent, content disposition, MIME type and length.
 */
package webview;

import app.download.DownloadInfo;
import app.download.DownloadListener2;

import java.util.ArrayList;

public interface CookieRecorder {

    void addListener(DownloadListener2 listener);

    void removeRecord(DownloadInfo info);

    void addRecord(DownloadInfo info);

    ArrayList<DownloadInfo> getRecords();

    void saveRecord(WebViewHost host, String url, String userAgent, String contentDisposition, String mimeType, long contentLength);

    int indexOfRecord(DownloadInfo info);
}

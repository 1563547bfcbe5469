package app.download2;

import android.content.Context;

import java.util.Map;

/**
 * 下载的引擎
 */
public interface DownloadEngine {
    /**
     *
     * @param downloadUrl 下载的资源地址
     * @param destinationPath 下载的资源存储路径
     */
    public boolean start( Context context, String downloadUrl, String destinationPath, Map<String, String> headerMap, DownloadListener3 listener );

    /**
     * 暂停下载资源
     * @param downloadUrl
     */
    public void pause(String downloadUrl)  ;

    /**
     * 取消下载资源
     * @param downloadUrl
     */
    public void cancel(String downloadUrl) ;
}

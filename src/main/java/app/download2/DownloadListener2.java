package app.download2;

/**
 * Callbacks for one download. T is the request's getData type, which lets one listener tell
 * requests apart.
 */
public interface DownloadListener2<T> {

    /**
     * current download executor start to download
     *
     * @param request download request
     */
    void onStart(DownloadRequest<T> request);

    /**
     * called on pause with url
     *
     * @param request download request
     */
    void onPause(DownloadRequest<T> request);

    /**
     * called when fail to download the url
     *
     * @param request download request
     * @param errCode error code
     * @param errMsg  error message
     */
    void onError(DownloadRequest<T> request, int errCode, String errMsg);

    /**
     * called on completed
     *
     * @param request download request
     */
    void onComplete(DownloadRequest<T> request);

    /**
     * callback when download progress
     *
     * @param request download request
     * @param total   total byte
     * @param current current byte
     * @param percent current stage in 0-100
     */
    void onProgress(DownloadRequest<T> request, long total, long current, int percent);

}

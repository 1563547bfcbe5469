/*
 * Process-wide entry point that forwards each call to one DownloadRequestQueue built on the
 * application context. getInstance creates it lazily with double-checked locking on a volatile
 * field, so the context of the first caller is used and later context arguments are ignored.
 */
package app.download2;

import android.content.Context;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import app.util3.Preconditions;

/**
 * 下载管理中心, 单例模式
 */
public class DownloadManager {

    private DownloadRequestQueue store;
    private static volatile DownloadManager instance;

    /**
     * Public, so separate managers with their own queues can still be built beside the singleton.
     */
    public DownloadManager(Context context) {
        this.store = new DownloadRequestQueue(context.getApplicationContext());
    }

    /**
     * 获取下载管理中心单例
     *
     * @return 下载管理中心
     */
    public static DownloadManager getInstance(Context context) {
        if (instance == null) {
            synchronized (DownloadManager.class) {
                if (instance == null) {
                    instance = new DownloadManager(context);
                }
            }
        }
        return instance;
    }

    /**
     * 添加下载任务
     *
     * @param request 下载的请求, 查看{@link DownloadRequest}
     * @return 下载请求分配的id
     * @throws IllegalArgumentException DownloadRequest不能为null
     */
    public <T> int addRequest(@NonNull DownloadRequest<T> request)
            throws IllegalArgumentException {
        // A null request fails here with IllegalArgumentException, as the throws clause states,
        // before reaching the queue.
        Preconditions.checkArgument(request != null);
        return store.add(request);
    }

    /**
     * 更新下载请求
     *
     * @param request 下载请求
     */
    public <T> void updateRequest(@NonNull DownloadRequest<T> request) {
        // Calls the queue's cancel for this request.
        this.store.cancel(request);
    }

    /**
     * 根据url获取下载请求
     *
     * @return 下载请求
     */
    @Nullable
    public <T> DownloadRequest<T> getRequest(String url) {
        return store.findByUrl(url);
    }

    /**
     * 根据url移除下载请求
     */
    public void removeRequest(String url) {
        // Delegates to the queue's pauseByUrl.
        store.pauseByUrl(url);
    }

    /**
     * 移除下载请求
     */
    public <T> void deleteRequest(@NonNull DownloadRequest<T> request) {
        // Delegates to the queue's pause.
        this.store.pause(request);
    }

    /**
     * 获得下载状态
     */
    public int getStatus(String url) {
        return this.store.getStatus(url);
    }

}

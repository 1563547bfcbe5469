/*
 * Describes one download by URL, with target path, user data, headers, listeners and the paused
 * and cancelled flags that DownloadDispatcher reads when deciding what to do with it. It
 * implements Runnable so it can be passed to the dispatcher's execute, which wraps it in a task;
 * its own run does nothing. Two requests are equal when their URLs are equal.
 */
package app.download2;

import android.text.TextUtils;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import java.util.Collections;
import java.util.HashSet;
import java.util.Set;

import app.util3.Preconditions;

public class DownloadRequest<T> implements Runnable {

    //请求队列
    private DownloadRequestQueue storage;
    //下载的地址
    private String downloadUrl;
    //下载的状态
    private int downloadStatus;
    //下载文件本地的存储目录
    private String destinationPath;
    //paused to recovery later
    private boolean paused = false;
    /**
     * cancel sets it and clearCancel resets it; together with paused it decides whether the
     * dispatcher drops, pauses or requeues work.
     */
    private boolean cancelled = false;
    //请求ID
    private int requestId;
    //download用户自定义数据， 可以让listener知道是哪个下载请求
    private T data;
    //重试次数
    private int maxRetry = 2;
    //错误码
    private int errorCode = -1;
    //请求头
    private android.util.ArrayMap<String, String> headers;
    //下载Listener, 线程安全集合
    private Set<DownloadListener2<T>> listeners =
            Collections.synchronizedSet(new HashSet<DownloadListener2<T>>());

    /**
     * Null or empty URLs are rejected through Preconditions; status starts at 1 and the header map
     * starts empty.
     */
    public DownloadRequest(String url) {
        Preconditions.checkArgumentWithMessage(!TextUtils.isEmpty(url),
                "downloadUrl cannot be null");
        this.headers = new android.util.ArrayMap<>();
        this.downloadStatus = 1;
        this.downloadUrl = url;
    }

    /**
     * 添加下载Listener
     *
     * @param listener 下载状态监听, 监听不能为空
     * @return this
     */
    public DownloadRequest<T> addListener(
            @NonNull DownloadListener2<T> listener) {
        // Backed by a synchronized HashSet, so the same listener added twice is kept once and adds
        // from different threads don't corrupt the set.
        this.listeners.add(listener);
        return this;
    }

    /**
     * 暂停当前请求
     */
    public void pause() {
        paused = true;
    }

    /**
     * 请求入队列
     */
    void enqueue() {
        // Hands the request back to its queue's finish; setStorage must have been called first, or
        // storage is null.
        this.storage.finish(this);
    }

    android.util.ArrayMap<String, String> getHeaders() {
        return headers;
    }

    public String getDestinationPath() {
        return destinationPath;
    }

    @Override
    public boolean equals(@Nullable Object obj) {
        if (obj instanceof DownloadRequest) {
            DownloadRequest request = (DownloadRequest) obj;
            // TextUtils.equals treats two null URLs as equal; any other kind of object falls back
            // to identity.
            return TextUtils.equals(this.getDownloadUrl(), request.getDownloadUrl());
        }
        return super.equals(obj);
    }

    @Override
    public int hashCode() {
        // Every request has the same hash, so hashed collections tell requests apart only through
        // equals, that is by URL, which keeps hashCode consistent with equals.
        return 0;
    }

    final int getRequestId() {
        return requestId;
    }

    Set<DownloadListener2<T>> getListeners() {
        return listeners;
    }

    public String getDownloadUrl() {
        return downloadUrl;
    }

    public T getData() {
        return data;
    }

    int getDownloadStatus() {
        return downloadStatus;
    }

    public int getMaxRetry() {
        return maxRetry;
    }

    public int getErrorCode() {
        return errorCode;
    }

    public boolean isPaused() {
        return paused;
    }

    public boolean isCancelled() {
        return cancelled;
    }

    public void cancel() {
        this.cancelled = true;
    }

    public void resume() {
        this.paused = false;
    }

    public void clearCancel() {
        this.cancelled = false;
    }

    @Override
    public void run() {

    }

    public DownloadRequest<T> setDestinationPath(String path) {
        this.destinationPath = path;
        return this;
    }

    final void setRequestId(int id) {
        this.requestId = id;
    }

    @Override
    public String toString() {
        return "downloadUrl=" + downloadUrl
                + ",destinationPath=" + destinationPath
                + ",downloadStatus=" + downloadStatus;
    }

    public DownloadRequest<T> setData(T data) {
        this.data = data;
        return this;
    }

    void setStorage(DownloadRequestQueue storage) {
        this.storage = storage;
    }

    void setDownloadStatus(int downloadStatus) {
        this.downloadStatus = downloadStatus;
    }
}

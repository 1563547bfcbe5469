/*
 * Callbacks through which an engine reports download start, progress, success, error and pause; as
 * a Runnable, the implementer's run() drives the download.
 */
package app.download2;

/**
 * 下载过程的回调接口
 *    父类Runnable：由run()执行下载
 *    回调：开始、进度、成功、失败、暂停
 */
public interface DownloadListener3 extends Runnable {
    public void onSuccess();
    public void onProgress(int precents, long totalSize, long progressSize);
	public void onError(int errorCode,String errorMsg);
	public void onPaused();
    public void onStart();
    public String getDownloadUrl();
}

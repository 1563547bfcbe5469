/*
 * Runs DownloadEngine downloads on the downloader from g9.a_2 and keeps one TaskHolder per
 * download URL in taskHolders. start either creates a library task with taskListener or calls c()
 * on the task already held, and stores the caller's listener beside it. The taskListener callbacks
 * and the network listener look up holders by URL and forward events to the stored listener. They
 * drop entries through removeTask, which cancel also uses with file removal set to true.
 */
package app.download2

import android.content.Context
import android.text.TextUtils
import com.tencent.halley.downloader.DownloaderTaskCategory
import com.tencent.halley.downloader.b_2
import com.tencent.tcomponent.log.GLog
import device.DeviceInfo
import java.io.File
import java.util.concurrent.ConcurrentHashMap
import java.util.concurrent.atomic.AtomicBoolean
import network.NetworkChangeListener

class HalleyDownloader(context: Context) : DownloadEngine {

    companion object {

        /**
         * It lives in the companion, so every instance in the process shares it, and later
         * instances skip g9.a_2.b once it is set.
         */
        private val initialized = AtomicBoolean(false)

    }

    private val tag: String = "downloader.HalleyDownloader"

    private val downloader: com.tencent.halley.downloader.a_2
    private val initParam: g9.b_2
    /**
     * Keyed by the URL given to start, while callbacks look up by the library task's url, so a
     * holder is reached only when the two are equal.
     */
    private val taskHolders = ConcurrentHashMap<String, TaskHolder>()
    private val taskListener: aa.a_2

    /**
     * Only the wifi-to-none and wifi-to-mobile changes fail tasks; every other transition is
     * ignored.
     */
    private var netChangeListener = object : NetworkChangeListener {
        override fun onWifiToNone() {
            GLog.i(tag, "wifi 2 none")
            failTasksOnNetChange()
        }

        override fun onWifiToMobile(incomingIpAddress: String?) {
            GLog.i(tag, "wifi 2 mobile")
            failTasksOnNetChange()
        }

        override fun onNoneToWifi() {
        }

        override fun onNoneToMobile(incomingIpAddress: String?) {
        }

        override fun onMobileToWifi(incomingIpAddress: String?) {
        }

        override fun onMobileToNone(incomingIpAddress: String?) {
        }
    }

    /**
     * URLs are collected first and removed in a second loop, so the map is not changed while its
     * values are walked. The URL comes from the listener's downloadUrl, so a holder whose listener
     * reports null is skipped and stays in the map.
     */
    private fun failTasksOnNetChange() {
        val errorUrlList = mutableListOf<String>()
        for (value in taskHolders.values) {
            if (value == null) {
                continue
            }
            val downloadTask = value.bizTask ?: continue
            val downloadUrl = downloadTask.downloadUrl ?: continue
            errorUrlList.add(downloadUrl)
        }

        GLog.i(tag, "net changed, to fail list:$errorUrlList")
        for (url in errorUrlList) {
            val holder = taskHolders[url]
            holder?.bizTask?.onError(1005, "net changed")
            removeTask(url, false)
        }
    }

    init {
        initParam = g9.b_2(context, 3222, "", "")

        if (!initialized.get()) {
            initialized.set(true)
            g9.a_2.b(initParam)
        }

        downloader = g9.a_2.a(initParam)

        // Uses the same category that start gives each new task through n().
        downloader.b(DownloaderTaskCategory.Cate_CustomMass1, DownloadDispatcher.defaultPoolSize)

        downloader.e(5000)

        taskListener = object : aa.a_2 {
            // Callbacks with empty bodies ignore their event. Only g, a, o and i reach a stored
            // listener, and only a and o remove the task.
            override fun k(curDownload: b_2?) {
            }

            override fun l(curDownload: b_2?) {
            }

            override fun n(curDownload: b_2?) {

            }

            override fun c(curDownload: b_2?) {

            }

            override fun d(curDownload: b_2?) {
            }

            override fun e(curDownload: b_2?) {
            }

            override fun b(curDownload: b_2?) {
            }

            override fun j(curDownload: b_2?) {
            }

            override fun f(curDownload: b_2?) {
            }

            override fun g(curDownload: b_2?) {

                // g calls onSuccess but keeps the holder, so a later start with this URL calls c()
                // on the same task.
                if (curDownload == null) {
                    return
                }
                GLog.i(tag, "onTaskPaused url:${curDownload.url}")
                //暂停成功通知业务层
                val taskHolder = taskHolders[curDownload.url]
                taskHolder?.bizTask?.onSuccess()
            }

            override fun a(task: b_2?) {
                if (task == null) {
                    return
                }

                // y() and l() appear only in the message text; the listener always receives code
                // 1005.
                val errorMessage =
                    "onTaskFailed url:${task.url}, errorCode:${task.y()}, errorMsg:${task.l()}"
                GLog.e(tag, errorMessage)
                val holder = taskHolders[task.url]
                holder?.bizTask?.onError(1005, errorMessage)
                removeTask(task.url, false)
            }

            override fun o(curDownload: b_2?) {
                if (curDownload == null) {
                    return
                }
                GLog.i(tag, "onTaskCompleted url:${curDownload.url}")
                val taskHolder = taskHolders[curDownload.url]
                // Unlike g, o removes the holder after notifying, so a later start with this URL
                // builds a new task.
                taskHolder?.bizTask?.onPaused()
                removeTask(curDownload.url, false)
            }

            override fun i(task: b_2?) {
                if (task == null) {
                    return
                }

                val curLength = task.q()
                val totalLength = task.t()
                // The division is done in float before truncation, so 199 of 200 gives 99. A t()
                // of 0 does not throw: 0 of 0 is NaN, which toInt turns into 0.
                val percent = (curLength * 100.0f / totalLength).toInt()

                val holder = taskHolders[task.url]
                holder?.bizTask?.onProgress(percent, totalLength, curLength)
            }
        }

        DeviceInfo.addNetworkListener(context, netChangeListener)
    }

    /**
     * Pairs the library task with the listener that start received for one URL.
     */
    private class TaskHolder(val halleyTask: b_2, val bizTask: DownloadListener3) {
    }

    override fun start(
        context: Context,
        downloadUrl: String?,
        destinationPath: String?,
        headers: Map<String, String>?,
        downloadListener3: DownloadListener3?
    ): Boolean {
        // Returns false without notifying, since the listener itself may be the missing argument.
        if (downloadUrl == null || destinationPath == null || downloadListener3 == null) {
            GLog.e(
                tag,
                "downloadUrl:$downloadUrl destinationPath:$destinationPath downloadTask:$downloadListener3"
            )
            return false
        }

        GLog.i(
            tag,
            "startDownload, downloadUrl:$downloadUrl, destinationUrl:$destinationPath"
        )

        // 检查文件夹路径如果存在"../"，返回错误
        if (destinationPath.contains("../")) {
            // The listener gets onError with code 1007 before any file or directory is touched.
            downloadListener3.onError(1007, "startDownload fail, destinationUrl contains 【../】")
            GLog.e(tag, "startDownload fail, destinationUrl contains 【../】")
            return false
        }

        // 检查文件是否存在
        val file = File(destinationPath)
        // An existing file is never overwritten: the listener gets onPaused and no task is made.
        if (file.exists()) {
            downloadListener3.onPaused()
            GLog.i(tag, "download destination is exist, destinationUrl=$destinationPath")
            return false
        }

        // 检查文件的目录是否存在，不存在则创建
        val index = destinationPath.lastIndexOf("/")
        // destinationPath must contain '/'. "/data/d/a.apk" splits into "/data/d" and "a.apk",
        // while a path without '/' gives index -1 and substring(0, -1) throws.
        val directoryPath = destinationPath.substring(0, index)
        val fileName = destinationPath.substring(index + 1)
        val dirFile = File(directoryPath)
        if (!dirFile.exists()) {
            dirFile.mkdirs()
        }

        //已有任务则继续，否则新建任务并加入任务表
        var halleyTask = taskHolders[downloadUrl]?.halleyTask
        // A held task gets c() and keeps its first headers, so the headers passed now are not
        // applied.
        if (halleyTask != null) {
            halleyTask.c()
        } else {
            halleyTask = downloader.a(
                downloadUrl,
                directoryPath,
                fileName,
                taskListener
            )

            headers?.forEach {
                halleyTask.o(it.key, it.value)
            }

            halleyTask.n(DownloaderTaskCategory.Cate_CustomMass1)
            // The first listener stays stored. Later starts with the same URL do not replace it.
            // Stored before the start, so a task that fails at once still finds its listener.
            taskHolders[downloadUrl] = TaskHolder(halleyTask, downloadListener3)
            downloader.d(halleyTask)
        }
        return true
    }

    override fun pause(downloadUrl: String?) {
        if (TextUtils.isEmpty(downloadUrl)) {
            GLog.e(tag, "downloadUrl is empty, $downloadUrl")
            return
        }
        GLog.i(tag, "pauseDownload url:$downloadUrl")
        val holder = taskHolders[downloadUrl]
        val task = holder?.halleyTask
        task?.pause()
    }

    override fun cancel(downloadUrl: String?) {
        // TextUtils.isEmpty is true for null, so the !! below cannot throw.
        if (TextUtils.isEmpty(downloadUrl)) {
            GLog.e(tag, "downloadUrl is empty, $downloadUrl")
            return
        }
        GLog.i(tag, "cancelDownload url:$downloadUrl")
        // The removed holder's listener, if there was one, then gets onStart.
        val holder = removeTask(downloadUrl!!, true)
        holder?.bizTask?.onStart()
    }

    /**
     * Passes the task and flag to downloader.c before removing the entry. Returns the removed
     * holder, or null when the URL was not held.
     */
    private fun removeTask(downloadUrl: String, isRemoveFile: Boolean): TaskHolder? {
        val holder = taskHolders[downloadUrl]
        val task = holder?.halleyTask
        if (task != null) {
            downloader.c(task, isRemoveFile)
        }
        return taskHolders.remove(downloadUrl)
    }
}

/*
 * Sends GCReportItem events through DataReporter, starting the reporter on the first report and
 * keeping its shared header in step with login, logout and network changes. A single lazily
 * created builder holds the header fields. Listeners registered when the object initializes edit
 * that builder and push a new header through refreshHeader. refreshHeader does nothing until
 * initReporter has run, so edits made earlier reach the reporter through the first build in
 * initReporter.
 */
package com.synerio.android.helper.util

import app.account.AccountUtil
import com.synerio.android.app.account.LoginEvent
import com.tencent.crossing.sx.DataReporter
import com.tencent.tcomponent.log.GLog
import com.tencnet.gamehelper.floating_log_view.LogViewManager
import app.core.AppConfig
import device.DeviceInfo
import app.event.FrontBackEvent
import eventbus.EventBus
import knockknock.Gcreportsrv.GCReportItem

object ReportUtil {

    @Volatile
    private var isInit = false

    private val reportCommonBuilder by lazy {
        CommInfoProvider.buildCommInfo(bizId = 1)
    }

    /**
     * Object initializers run in source order, so DeviceInfo is initialized here before the later
     * init block registers the network listener on it.
     */
    init {
        DeviceInfo.initialize(AppUtil.getAppContext())
    }

    private val lock = Object()

    /**
     * Read once when the object initializes, so a change to this preference takes effect only in a
     * new process.
     */
    private val printLog = SpHelper.get(PrefFileNames.globalInfo,
            "test_report_print_log", false)

    init {
        //登录数据变化
        registerLoginListener()
        //网络变化
        registerNetworkListener()
        //注册前后台切换事件
        registerFrontBackListener()
    }

    /**
     * Double-checked locking: the volatile isInit lets later calls skip the monitor, and the
     * second check stops two racing first reports from calling DataReporter.init twice.
     */
    private fun initReporter() {
        if (!isInit) {
            synchronized(this) {
                if (!isInit) {
                    DataReporter.init(reportCommonBuilder.build())
                    // 非发布版本才输出上报 ID
                    val dumpReportingIdsEnable = !AppConfig.instance.isPublish()
                    DataReporter.enableDumpReportingIds(dumpReportingIdsEnable)
                    isInit = true
                }
            }
        }
    }

    private fun refreshHeader() {
        if (isInit) {
            DataReporter.updateHeader(reportCommonBuilder.build())
        }
    }

    /**
     * Logs the item only when printLog is set, starts the reporter on first use, then sends the
     * item at once or passes it to DataReporter.report, depending on immediately.
     */
    fun report(reportItem: GCReportItem, immediately: Boolean, customText: String? = null) {
        if (printLog) {
            GLog.d("ReportUtil", "report:${reportItem}")
            LogViewManager.instance.addLog("report", "${reportItem}")
        }
        initReporter()
        if (immediately)
            DataReporter.reportImmediately(reportItem)
        else
            DataReporter.report(reportItem)
    }

    private fun registerFrontBackListener() {
        EventBus.channel("SwitchFrontAndBackEvent", FrontBackEvent::class.java).observe {
            onFrontBackSwitch(it)
        }
    }

    private fun onFrontBackSwitch(event: FrontBackEvent) {
        // Only event type 1 triggers reportNow, and only once the reporter has started; any other
        // type is ignored.
        if (event.type == 1) {
            //立刻上报数据
            if (isInit)
                DataReporter.reportNow()
        }
    }

    //监听登录事件
    private fun registerLoginListener() {
        EventBus.channel("login_event", LoginEvent::class.java).observe {
            onLoginEvent(it)
        }
    }

    private fun onLoginEvent(ev: LoginEvent) {
        GLog.i("ReportUtil", "loginEventType = ${ev.eventType}, result = ${ev.result}")
        when (ev.eventType) {
            "auth" -> {
                // "auth" updates the builder and calls refreshHeader. Before init, the new token
                // reaches the reporter at init.
                reportCommonBuilder.apply {
                    setExpireTime(AccountUtil.getExpireTime().toString())
                    setToken(AccountUtil.getToken())
                }
                refreshHeader()
            }
            "login" -> {
                reportCommonBuilder.apply {
                    setExpireTime(AccountUtil.getExpireTime().toString())
                    setToken(AccountUtil.getToken())
                }
                refreshHeader()
            }
            "logout" -> {
                // Logout sets four account fields to empty strings, and the next header carries
                // those blanks.
                reportCommonBuilder.apply {
                    setAccountId("")
                    setExpireTime("")
                    setToken("")
                    setAccountKey("")
                }
                refreshHeader()
            }
            // An event of the default type only republishes the current header; event types that
            // match no branch do nothing.
            LoginEvent.getDefaultEventType() -> {
                refreshHeader()
            }
        }
    }

    //监听网络变化
    private fun registerNetworkListener() {
        DeviceInfo.addNetworkListener(AppUtil.getAppContext()) {
            onNetworkChanged(it)
        }
    }

    private fun onNetworkChanged(networkAvailable: Boolean) {
        GLog.i("ReportUtil", "network available:${networkAvailable}")
        // notify must hold lock's monitor or it throws IllegalMonitorStateException; it wakes at
        // most one thread waiting on lock.
        synchronized(lock) {
            lock.notify()
        }
        //更新network字段
        var network = ""
        // The network field is empty when the network is unavailable or currentNetwork returns
        // null.
        if (networkAvailable) {
            network = DeviceInfo.currentNetwork() ?: ""
        }
        reportCommonBuilder.setNetwork(network)
        //刷新header
        refreshHeader()
    }
}

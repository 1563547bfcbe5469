/*
 * Passes start arguments between this app and a separately installed restart helper. init must run
 * first: it keeps the application context, registers for activity lifecycle events and stores the
 * environment, version and branch values. launchOnceMore starts the helper with the given
 * arguments, then kills the app's other processes after a second. onActivityCreated stores any
 * OnceMoreArgs extra that arrives on an incoming intent.
 */
package app.oncemore

import android.annotation.SuppressLint
import android.app.Activity
import android.app.Application
import android.content.Context
import android.content.Intent
import android.content.pm.PackageInfo
import android.content.pm.PackageManager
import android.os.Bundle
import android.os.Handler
import android.util.Base64
import android.widget.Toast
import app.core.AppConfig
import app.core.AppManager
import app.util3.ProcessUtils
import com.tencent.argument_passing.ArgumentPassingManager
import com.tencent.tcomponent.log.GLog
import java.nio.charset.Charset
import org.json.JSONObject

@SuppressLint("StaticFieldLeak")
object OnceMoreManager : Application.ActivityLifecycleCallbacks {

    /**
     * This is set only by init, so any method that reads it before init throws
     * UninitializedPropertyAccessException.
     */
    private lateinit var appContext: Context


    private fun isPackageInstalled(packageName: String): Boolean {
        var packageInfo: PackageInfo? = null
        try {
            // A missing package makes getPackageInfo throw NameNotFoundException, which leaves
            // packageInfo null and returns false.
            packageInfo = appContext.packageManager.getPackageInfo(packageName, 0)
        } catch (e: PackageManager.NameNotFoundException) {
            e.printStackTrace()
        }
        return packageInfo != null
    }

    private fun isValidJson(jsonInString: String): Boolean {
        return try {
            // Only JSON object text parses here; an array or plain text throws, and the method
            // returns false.
            JSONObject(jsonInString)
            true
        } catch (e: Throwable) {
            false
        }
    }


    private fun onDelayedFinish() {
        ProcessUtils.killOtherProcesses(appContext)
    }


    fun init(application: Application) {
        GLog.i("OnceMoreManager", "init")
        ArgumentPassingManager.init()
        appContext = application
        application.registerActivityLifecycleCallbacks(this)
        ArgumentPassingManager.putArgument(
            "APP_START_ENV_KEY", AppConfig.getEnvironmentCode().let {
                when (it) {
                    0 -> 1
                    else -> 0
                }
            }.toString()
        )
        ArgumentPassingManager.putArgument("APP_START_VERSION_KEY", "0.8.0.86.86")
        ArgumentPassingManager.putArgument("APP_START_BRANCH_KEY", "master")
    }

    @SuppressLint("HardcodedStringDetector")
    fun launchOnceMore(args: String) {
        val pm = appContext.packageManager
        var restartIntent: Intent? = null
        if (isPackageInstalled("com.tencent.once_more")) {
            restartIntent = pm.getLaunchIntentForPackage("com.tencent.once_more")
            restartIntent?.putExtra("OnceMoreArgs", args)
            restartIntent?.putExtra("PackageName", appContext.packageName)
            appContext.startActivity(restartIntent)
        } else {
            Toast.makeText(AppManager.getCurrentActivity(), "请安装重启助手", Toast.LENGTH_SHORT).show()
        }
        // This runs whether or not the helper was found. The no-argument Handler binds to the
        // calling thread's Looper, so call this from a thread that has one, such as the main
        // thread.
        Handler().postDelayed({ onDelayedFinish() }, 1000)
    }

    /**
     * Only onActivityCreated does work; the other callbacks are empty overrides that the interface
     * requires.
     */
    override fun onActivityPaused(activity: Activity) {

    }

    override fun onActivityStarted(activity: Activity) {

    }

    override fun onActivityDestroyed(activity: Activity) {

    }

    override fun onActivitySaveInstanceState(activity: Activity, outState: Bundle) {

    }

    override fun onActivityStopped(activity: Activity) {

    }

    override fun onActivityCreated(activity: Activity, bundle: Bundle?) {
        val args = activity.intent?.extras?.get("OnceMoreArgs") as String?
        GLog.i("OnceMoreManager", "onActivityCreated: $args")
        if (args != null) {
            if (!isValidJson(args)) {
                // Anything that is not a JSON object is treated as Base64 and decoded with the
                // platform default charset.
                val decoded = String(Base64.decode(args, Base64.DEFAULT), Charset.defaultCharset())
                GLog.i("OnceMoreManager", "onActivityCreated base64 decode: $args")
                ArgumentPassingManager.putArgument("OnceMoreArgs", decoded)
            } else {
                ArgumentPassingManager.putArgument("OnceMoreArgs", args)
            }
        }
    }

    override fun onActivityResumed(activity: Activity) {

    }


}

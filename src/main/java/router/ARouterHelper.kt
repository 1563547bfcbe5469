package router

import android.app.Application
import android.net.Uri
import com.alibaba.android.arouter.facade.Postcard
import com.alibaba.android.arouter.launcher.ARouter
import com.alibaba.android.arouter.register.AutoRegister

/**
 * The app's entry to ARouter: set up once at application start, then builds postcards for paths
 * and links, and finds services by their interface.
 */
class ARouterHelper private constructor() {

    fun buildUri(uri: Uri): Postcard = ARouter.getInstance().build(uri)

    fun buildPath(path: String): Postcard = ARouter.getInstance().build(path)

    fun <T> navigation(service: Class<out T>): T? = ARouter.getInstance().navigation(service)

    companion object {
        private val instance = ARouterHelper()

        @JvmStatic
        fun getInstance(): ARouterHelper = instance

        @JvmStatic
        fun init(application: Application?) {
            AutoRegister.registerAll()
            ARouter.init(application)
        }
    }
}

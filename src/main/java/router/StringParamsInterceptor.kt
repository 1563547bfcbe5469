/*
 * Router interceptor that copies each query parameter of the postcard's URI into its extras as a
 * string. It skips keys already declared in paramsType of the route's registered metadata. The
 * postcard always continues afterwards, even when there is no route meta or no query parameter, so
 * this step never stops a navigation.
 */
package router

import android.content.Context
import com.alibaba.android.arouter.facade.Postcard
import com.alibaba.android.arouter.facade.annotation.Interceptor
import com.alibaba.android.arouter.facade.callback.InterceptorCallback
import com.alibaba.android.arouter.facade.template.IInterceptor
import com.tencent.tcomponent.log.GLog
import routemeta.RouteMetaRegistry
import utils.CollectionUtil
import utils.UriParamsUtil

@Interceptor(priority = 10000)
class StringParamsInterceptor : IInterceptor {
    override fun process(postcard: Postcard, callback: InterceptorCallback?) {
        val routeMeta = RouteMetaRegistry.findRouteMeta(postcard.path)
        val map = UriParamsUtil.parseQueryParams(postcard.uri)
        val injectParams = routeMeta?.paramsType
        if (CollectionUtil.isNotEmpty(map)) {
            for ((key, value) in map) {
                //如果已经注入了参数，不进行覆盖
                if (injectParams == null || !injectParams.containsKey(key)) {
                    try {
                        postcard.withString(key, value)
                    }catch (th: Throwable) {
                        GLog.e(TAG, "", th)
                    }
                }
            }
        }
        callback?.onContinue(postcard)
    }

    override fun init(context: Context?) {
    }

    companion object {
        private const val TAG = "ExtractStringParams"
    }
}

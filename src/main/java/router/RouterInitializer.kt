/*
 * Module startup hook that runs the base initializer first and then initializes the router helper
 * with the application.
 */
package router

import android.app.Application
import initializer.ModuleInitializer

class RouterInitializer : ModuleInitializer() {

    override fun init(application: Application?) {
        super.init(application)
        ARouterHelper.init(application)
    }
}

package initializer

import android.app.Application

/**
 * Sets up one module of the app at application start; subclasses add their own setup.
 */
open class ModuleInitializer {
    open fun init(application: Application?) {
    }
}

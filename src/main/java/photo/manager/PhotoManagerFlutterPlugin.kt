/*
 * Connects a PhotoManagerPlugin to the Flutter engine and to the activity lifecycle. Attaching to
 * the engine builds the plugin with the application context, the messenger and a shared
 * PermissionsUtils, then makes it the handler of one method channel. Attaching to an activity
 * binds the activity, adds a permission-result listener that forwards to that same
 * PermissionsUtils, and adds the plugin's deleteManager as an activity-result listener. Full
 * detachment removes both listeners and unbinds the activity. The engine must attach before the
 * activity, or the plugin-dependent steps are skipped because plugin is still null.
 */
package photo.manager

import io.flutter.embedding.engine.plugins.activity.ActivityAware
import io.flutter.embedding.engine.plugins.activity.ActivityPluginBinding
import io.flutter.plugin.common.BinaryMessenger
import io.flutter.plugin.common.MethodChannel
import io.flutter.plugin.common.PluginRegistry.RequestPermissionsResultListener
import io.flutter.embedding.engine.plugins.FlutterPlugin
import permission.PermissionsUtils
import top.kikt.imagescanner.core.PhotoManagerPlugin

class PhotoManagerFlutterPlugin : FlutterPlugin, ActivityAware {
    private var plugin: PhotoManagerPlugin? = null
    /**
     * Set on each activity attach and read on detach to remove the listeners; detaching does not
     * clear it.
     */
    var binding: ActivityPluginBinding? = null
        private set
    private val permissionsUtils = PermissionsUtils()
    /**
     * Kept so the exact listener instance added to the binding can be removed later.
     */
    private var permissionListener: RequestPermissionsResultListener? = null

    companion object PluginSetup {
        fun createPermissionCallback(permissionsUtils: PermissionsUtils):
                RequestPermissionsResultListener {
            return RequestPermissionsResultListener { requestCode, permissions, grantResults ->
                handlePermissionResult(permissionsUtils, requestCode, permissions,
                    grantResults)
            }
        }

        private fun handlePermissionResult(permissionsUtils: PermissionsUtils, requestCode: Int,
                                           permissions: Array<String>, grantResults: IntArray):
                Boolean {
            permissionsUtils.onRequestPermissionsResult(requestCode, permissions, grantResults)
            // Returning false reports the result as unhandled, so other registered listeners still
            // receive it.
            return false
        }

        fun registerWith(plugin: PhotoManagerPlugin, messenger: BinaryMessenger) {
            // Every call that arrives on this channel is dispatched to plugin.
            MethodChannel(messenger, "top.kikt/photo_manager").setMethodCallHandler(plugin)
        }
    }

    override fun onAttachedToActivity(binding: ActivityPluginBinding) {
        this.binding = binding
        plugin?.bindActivity(binding.activity)
        val listener = createPermissionCallback(permissionsUtils)
        permissionListener = listener
        binding.addRequestPermissionsResultListener(listener)
        // deleteManager receives activity results only when the engine has already created plugin.
        plugin?.let { binding.addActivityResultListener(it.deleteManager) }
    }

    override fun onAttachedToEngine(binding: FlutterPlugin.FlutterPluginBinding) {
        plugin = PhotoManagerPlugin(binding.applicationContext, binding.binaryMessenger, null, permissionsUtils)
        registerWith(plugin!!, binding.binaryMessenger)
    }

    override fun onDetachedFromActivity() {
        plugin?.let { binding?.removeActivityResultListener(it.deleteManager) }
        permissionListener?.let { binding?.removeRequestPermissionsResultListener(it) }
        permissionListener = null
        plugin?.bindActivity(null)
    }

    /**
     * Only the activity is unbound here; reattachment goes through onAttachedToActivity with the
     * new binding.
     */
    override fun onDetachedFromActivityForConfigChanges() {
        plugin?.bindActivity(null)
    }

    override fun onReattachedToActivityForConfigChanges(binding: ActivityPluginBinding) {
        onAttachedToActivity(binding)
    }

    override fun onDetachedFromEngine(binding: FlutterPlugin.FlutterPluginBinding) {}
}

/*
 * Points Flutter's AOT loader at a downloaded libapp.so instead of the bundled one.
 * applyFlutterPatch asks findAppSoLibrary for a path. That method gets the file from
 * HotFixCommonStep, loads it, and marks useDynamicDownloadSo. If loading fails, it clears the
 * stored so config. applyFlutterPatch then writes the path into
 * FlutterApplicationInfo.aotSharedLibraryName by reflection, clearing the final flag for the
 * write. The other public methods hand config fetching, clearing and crash registration to the
 * same HotFixCommonStep.
 */
package com.synerio.android.flutter.hotfix

import com.synerio.android.app.startup.step.CrashHandlerRegistry
import com.synerio.android.app.startup.step.HotFixBizInfo
import com.synerio.android.app.startup.step.HotFixCommonStep
import com.synerio.android.helper.util.AppUtil
import com.tencent.tcomponent.log.GLog
import io.flutter.FlutterInjector
import io.flutter.embedding.engine.loader.FlutterApplicationInfo
import io.flutter.embedding.engine.loader.FlutterLoader
import java.io.File
import java.lang.reflect.Field
import java.lang.reflect.Modifier

object FlutterPatch {


    private const val TAG = "FlutterPatch"

    private const val APP_HOTFIX_FAILED_MD5_KEY = "APP_HOTFIX_LOADED_MD5_KEY"
    private const val APP_LOAD_PATH = "APP_LOAD_PATH"
    // so 包名字
    private const val SO_NAME = "libapp.so"
    // so 压缩包名字
    private const val ZIP_NAME = "libapp.zip"
    // 动态So存放本地的目录
    private const val DIR_NAME = "app_lib"
    // 业务code
    private const val PROJECT_CODE = "kkappso"


    // 是否使用了动态下载的so
    private var useDynamicDownloadSo: Boolean = false


    /**
     * HotFixCommonStep reads these six values by position: config key, MD5 key, so file name, zip
     * name, directory and project code.
     */
    private val bizInfo = HotFixBizInfo(
        "flutter_app_so_hotfix_config",
        APP_HOTFIX_FAILED_MD5_KEY,
        SO_NAME,
        ZIP_NAME,
        DIR_NAME,
        PROJECT_CODE
    )

    /**
     * One shared instance, so loading, clearing, fetching and crash registration all act on the
     * same so config.
     */
    private val hotFixCommonStep = HotFixCommonStep(bizInfo)



    /**
     * Does nothing when no downloaded so exists, and only Exceptions are caught. On any reflection
     * failure the bundled library name stays in place.
     */
    fun applyFlutterPatch() {

        try {
            // 获取到FlutterLoader
            val flutterLoader = FlutterInjector.instance().flutterLoader()
            // A non-null path here has already been loaded by findAppSoLibrary.
            val libPath = findAppSoLibrary()

            if (libPath == null) {
                GLog.i(TAG, "flutter app so library is null")
                return
            }

            GLog.i(TAG, "libPath=$libPath")


            // Private fields of Flutter's classes are looked up by name. A missing field throws
            // NoSuchFieldException, which the outer catch swallows.
            val dF = FlutterLoader::class.java.getDeclaredField("flutterApplicationInfo")
            dF.isAccessible = true

            val dV = dF.get(flutterLoader)//获取到FlutterApplicationInfo
            val pF = FlutterApplicationInfo::class.java.getDeclaredField("aotSharedLibraryName")
            pF.isAccessible = true
            // 1：去掉 final 修饰符的影响（accessFlags 只在 ART 上有，其他运行时靠 isAccessible 写入）
            val modifiersField = try {
                Field::class.java.getDeclaredField("accessFlags")
            } catch (e: NoSuchFieldException) {
                null
            }
            modifiersField?.isAccessible = true
            // Clears the FINAL bit: a private final field with flags 0x12 becomes 0x02.
            modifiersField?.setInt(pF, ((pF.modifiers) and Modifier.FINAL.inv()))
            // 2：重新设置 library
            pF[dV] = libPath
            // 3: 恢复 final 修饰符
            modifiersField?.setInt(pF, ((pF.modifiers) or Modifier.FINAL))
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }


    /**
     * 匹配本地 flutter so 库， 优先采用动态下载的 基线so 》 内置 so
     */
    private fun findAppSoLibrary(): String? {

        // UnsatisfiedLinkError is an Error, not an Exception, so it needs its own catch. Both
        // paths force-clear the config.
        try{

            // 下载的动态 so
            var soPath = hotFixCommonStep.soFilePath()

            // 如果存在动态 so 库，优先load
            if (soPath != null && File(soPath!!).exists()) {

                soPath = soPath!!
                GLog.i(TAG, "doStep System.load: $soPath")
                // Set before loadSo, so the flag stays true even if loading then throws.
                useDynamicDownloadSo = true
                hotFixCommonStep.let {
                    it.loadSo()
                }


                GLog.i(TAG, "doStep System.load success!")
                return soPath
            }


            // Reached when no path is configured or the file is missing.
            return null
        }catch (e:Exception){
            GLog.e(TAG, "doStep System.load failed!", e)
            // so 库加载失败，清除相关 so 配置信息
            hotFixCommonStep.clearSoConfig(true)
        }catch (e: UnsatisfiedLinkError){
            GLog.e(TAG, "doStep System.load failed! UnsatisfiedLinkError: $e", e)
            // so 库加载失败，清除相关 so 配置信息
            hotFixCommonStep.clearSoConfig(true)
        }

        // Reached only after a caught load failure.
        return null

    }





    /**
     * 是否使用了动态下载的so
     */
    fun isUseDynamicDownloadSo(): Boolean {
        // True once this process found a downloaded so file; nothing shown resets it.
        return useDynamicDownloadSo
    }


    /**
     *  强制清除 so 配置
     */
    public fun clearSoConfig(force:Boolean = false) {
        // Defaults to a non-forced clear, whereas a load failure passes true.
        hotFixCommonStep.clearSoConfig(force)
    }


    /**
     *  拉取最新 so 配置信息
     */
    public fun fetchSoConfig() {
       hotFixCommonStep.fetchSoConfig()
    }



    /**
     *  初始化崩溃上报
     */
    public fun initCrashHandler(){
        CrashHandlerRegistry.register(AppUtil.getAppContext(),hotFixCommonStep)
    }


}

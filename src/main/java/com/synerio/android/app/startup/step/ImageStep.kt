/*
 * Empties the image cache directory at startup: it logs the directory through GlideImageUtil, then
 * deletes each entry under it recursively.
 */
package com.synerio.android.app.startup.step

import com.tencent.tcomponent.imageloader.GlideImageUtil
import app.core.AppPaths
import java.io.File

class ImageStep:Step(){
    override fun performStep() {
        clearImageCache()
    }

    /**
     * 清理图片缓存
     */
    private fun clearImageCache(){
        GlideImageUtil.log(AppPaths.imageDir) //缓存管理
        // listFiles gives null when the directory is missing, so nothing is deleted then; the
        // directory itself is kept.
        File(AppPaths.imageDir).listFiles()?.forEach { it.deleteRecursively() }
    }
}

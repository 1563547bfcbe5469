/*
 * Keeps copies of media assets as files directly in the app cache directory, with names built by
 * buildCacheFile from the asset id, an origin marker and a name. copyAssetToCache and saveToCache
 * both leave an existing file untouched, so the first copy written stays. clearCache deletes each
 * entry in that directory.
 */
package app.imagecache

import android.content.Context
import android.net.Uri
import app.log.ImageLog
import java.io.File
import java.io.FileOutputStream
import top.kikt.imagescanner.core.entity.AssetEntity
import top.kikt.imagescanner.core.utils.AndroidQDBUtils

/**
 * 缓存资源文件的 manager
 */
class AssetCache {
    /**
     * File.delete fails on a non-empty directory, so such entries stay. A null cacheDir or listing
     * returns without deleting anything.
     */
    fun clearCache(context: Context) {
        val children = context.cacheDir?.listFiles()?.filterNotNull() ?: return
        for (file in children) {
            file.delete()
        }
    }

    /**
     * Returns an existing cached copy without reading the source again. Returns null when the uri
     * is Uri.EMPTY, no input stream opens, or the copy throws.
     */
    fun copyAssetToCache(
        context: Context,
        assetId: String,
        extName: String,
        subType: Int,
        origin: Boolean
    ): File? {
        val file = buildCacheFile(context, assetId, extName, origin)
        if (file.exists()) {
            return file
        }
        val contentResolver = context.contentResolver
        val uri = AndroidQDBUtils.getUri(assetId, subType, origin)
        if (uri == Uri.EMPTY) {
            return null
        }
        try {
            val inputStream = contentResolver.openInputStream(uri) ?: return null
            inputStream.use { stream ->
                FileOutputStream(file).use { output ->
                    stream.copyTo(output)
                }
            }
            return file
        } catch (e: Exception) {
            // This removes a partly copied file, which the exists() check on the next call would
            // otherwise return.
            file.delete()
            ImageLog.d("$assetId , isOrigin: $origin, copy file error:${e.localizedMessage}")
            return null
        }
    }

    fun buildCacheFile(
        context: Context,
        id: String,
        displayName: String,
        isOrigin: Boolean
    ): File {
        val infix = if (isOrigin) "_origin" else ""
        // For id "42", origin true and "a.jpg" the name is "42_origin_a.jpg"; without origin it is
        // "42_a.jpg".
        val fileName = "${id}${infix}_$displayName"
        return File(context.cacheDir, fileName)
    }

    fun saveToCache(
        context: Context,
        asset: AssetEntity,
        byteArray: ByteArray,
        isOrigin: Boolean
    ) {
        val file = buildCacheFile(context, asset.id, asset.displayName, isOrigin)
        if (file.exists()) {
            ImageLog.d("${asset.id} , isOrigin: ${isOrigin}, cache file exists, ignore save")
            return
        }

        // 检查这个路径是否存在
        val parentFile = file.parentFile
        if (parentFile?.exists() == false) {
            parentFile.mkdirs()
        }
        file.writeBytes(byteArray)
        ImageLog.d("${asset.id} , isOrigin: ${isOrigin}, cached")
    }

}

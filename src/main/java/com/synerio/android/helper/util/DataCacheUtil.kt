/*
 * Stores one Serializable object per file path and reads it back with Java serialization. Saving
 * first serializes into a reusable in-memory buffer held by a soft reference, then copies those
 * bytes to the file. Both operations are synchronized on the object, so they never share the
 * buffer at the same time or overlap on a file. Failures are logged and reported as null or false
 * instead of being thrown.
 */
package com.synerio.android.helper.util

import app.core.AppConfig
import com.tencent.tcomponent.log.GLog
import java.io.BufferedInputStream
import java.io.ByteArrayOutputStream
import java.io.File
import java.io.FileInputStream
import java.io.FileOutputStream
import java.io.IOException
import java.io.ObjectInputStream
import java.io.ObjectOutputStream
import java.io.Serializable
import java.lang.ref.SoftReference

object DataCacheUtil {
    private const val TAG = "DataCacheUtil"

    private const val BUFFER_SIZE = 1024 * 12

    private var streamCache: SoftReference<ByteArrayOutputStream>? = null

    /**
     * Returns the cached stream if the GC has not cleared it, otherwise allocates a new one with
     * 12 KiB (12288 bytes) of initial capacity. Null means even that allocation failed, and
     * saveData then gives up at once.
     */
    private val buffer: ByteArrayOutputStream?
        get() {
            var bytesStream = streamCache?.get()
            if (bytesStream != null) {
                return bytesStream
            }
            try {
                bytesStream = ByteArrayOutputStream(BUFFER_SIZE)
                streamCache = SoftReference<ByteArrayOutputStream>(bytesStream)
                return bytesStream
            } catch (e: OutOfMemoryError) {
                return null
            }
        }

    /**
     * Any Throwable, such as a missing file, unreadable stream data or a result that fails the
     * Serializable cast, makes this return null.
     */
    @Synchronized
    fun loadData(filePath: String): Serializable? {
        var serializable: Serializable? = null
        var fis: FileInputStream? = null
        var ois: ObjectInputStream? = null
        try {
            fis = FileInputStream(filePath)
            ois = ObjectInputStream(BufferedInputStream(fis))
            serializable = ois.readObject() as Serializable
            // The streams are nulled after closing so the finally block does not close them a
            // second time.
            ois.close()
            ois = null
            fis.close()
            fis = null
            GLog.d(TAG, "GOOD, data loaded from file " + filePath)
        } catch (e: Throwable) {
            if (AppConfig.isDebug()) {
                e.printStackTrace()
            }
            GLog.d(TAG, e.toString())
        } finally {
            try {
                ois?.close()
            } catch (e: IOException) {
                GLog.e(TAG, "loadData error: $e")
            }
            try {
                fis?.close()
            } catch (e: IOException) {
                GLog.e(TAG, "loadData error: $e")
            }
        }
        return serializable
    }

    @Synchronized
    fun saveData(
        dataToSave: Serializable,
        filePath: String,
    ): Boolean {
        var ok = false
        var out: ObjectOutputStream? = null
        var fos: FileOutputStream? = null
        val stream = buffer ?: return false
        try {
            // create directories if needed
            File(filePath).getParentFile().mkdirs()
            // The buffer is reused across saves, so reset drops the previous object's bytes before
            // this object is written.
            stream.reset()
            out = ObjectOutputStream(stream)
            out.writeObject(dataToSave)
            out.flush()
            out.close()
            // The file is opened only after serialization has succeeded, so a failed writeObject
            // leaves any existing file untouched.
            fos = FileOutputStream(filePath)
            stream.writeTo(fos)
            stream.flush()
            stream.close()
            fos.flush()
            fos.close()
            GLog.d(TAG, "GOOD, data written to file $filePath")
            ok = true
        } catch (e: Throwable) {
            logError(TAG, e.toString())
        } finally {
            try {
                out?.close()
            } catch (e: IOException) {
                GLog.e(TAG, "saveData error: $e")
            }
            try {
                fos?.close()
            } catch (e: IOException) {
                GLog.e(TAG, "saveData error: $e")
            }
        }
        return ok
    }
}

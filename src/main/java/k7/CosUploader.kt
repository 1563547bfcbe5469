package k7

import app.util3.FileHashUtil
import com.synerio.android.helper.util.AppUtil
import com.synerio.android.helper.util.CosManager
import java.io.File

/**
 * Uploads bytes or a local file to COS under storagePath through CosManager; the object is named by
 * the bytes' MD5 plus the extension, or by the file's name.
 */
class CosUploader private constructor() {

    fun uploadBytes(
        bytes: ByteArray,
        extension: String,
        storagePath: String,
        listener: CosManager.UploadListener?,
        cosBucket: String
    ) {
        val name = FileHashUtil.bytesMd5(bytes) + if (extension.isEmpty()) "" else ".$extension"
        CosManager.upload(AppUtil.getAppContext(), null, bytes, cosPath(storagePath, name), listener, cosBucket)
    }

    fun uploadUrl(fileUrl: String, storagePath: String, listener: CosManager.UploadListener?, bucket: String) {
        val path = fileUrl.removePrefix("file://")
        CosManager.upload(AppUtil.getAppContext(), path, null, cosPath(storagePath, File(path).name), listener, bucket)
    }

    private fun cosPath(storagePath: String, name: String) = storagePath.trimEnd('/') + "/" + name

    companion object {
        @JvmStatic
        val instance = CosUploader()
    }
}

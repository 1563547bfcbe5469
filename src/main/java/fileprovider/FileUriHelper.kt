package fileprovider

import android.content.Context
import android.net.Uri
import androidx.core.content.FileProvider
import java.io.File

/**
 * content:// Uris for the app's own files, through the manifest's FileProvider
 * ("<package>.fileprovider"), to hand to other apps.
 */
object FileUriHelper {
    @JvmStatic
    fun getUri(context: Context, file: File): Uri =
        FileProvider.getUriForFile(context, context.packageName + ".fileprovider", file)
}

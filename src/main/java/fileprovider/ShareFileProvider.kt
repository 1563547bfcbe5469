package fileprovider

import androidx.core.content.FileProvider

/**
 * The manifest's FileProvider for the authority ShareStep hands the QQ SDK
 * ("com.synerio.android.provider"), over the same file paths; a class of its own, as Android
 * keeps one provider per class name.
 */
class ShareFileProvider : FileProvider()

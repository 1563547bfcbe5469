/*
 * Immutable bundle of what to share. ShareHandler reads the web fields for WEB content and
 * imageUri for IMAGE content.
 */
package share

import com.synerio.android.helper.share.ShareContentType

data class ShareContent(
    val contentType: ShareContentType,
    val title: String,
    val summary: String,
    val thumbUrl: String,
    val webUrl: String,
    val imageUri: String
)

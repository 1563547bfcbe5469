package imageloader

/**
 * Loads the bitmap at a url for the share code; the outcome goes to the callback.
 */
interface BitmapLoader {
    fun loadBitmap(url: String?, callback: BitmapLoadCallback?)
}

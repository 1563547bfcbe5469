/*
 * Declares selecting, deselecting and listing DownloadParam items.
 */
package app.download.db

import model.DownloadParam

interface SelectionStore {
    fun select(param: DownloadParam)

    fun deselect(param: DownloadParam)

    fun getSelected(): List<DownloadParam>
}

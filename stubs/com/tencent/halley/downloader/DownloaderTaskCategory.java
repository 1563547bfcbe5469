/*
 * Stand-in for the Halley downloader SDK (the maker's, not served by any registry): the task
 * categories. Each category has its own pool in the downloader stand-in.
 */
package com.tencent.halley.downloader;

public enum DownloaderTaskCategory {
    Cate_CustomMass1
}

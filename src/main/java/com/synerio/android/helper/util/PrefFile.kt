package com.synerio.android.helper.util

/**
 * 可以存储的文件名
 * @param fileName 文件名
 */
class PrefFile constructor(val fileName: String)

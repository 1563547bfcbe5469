package com.tencent.tcomponent.imageloader

/**
 * GlideImageUtil.log routes here, so its messages are dropped too.
 */
internal object ImageLoaderLog {

    // Messages are discarded; nothing is logged.
    fun log(log: String?){
    }
}

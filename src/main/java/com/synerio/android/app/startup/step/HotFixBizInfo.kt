/*
 * Holds the six required strings that describe one hot fix package. HotFixBizInfoJsonAdapter reads
 * and writes it through Moshi. Equality and hashing are value-based over all six fields, so two
 * instances parsed from the same JSON compare equal.
 */
package com.synerio.android.app.startup.step

import com.squareup.moshi.JsonClass

/**
 * Description:
 *  hot fix 业务上所要用到的配置对象
 */
@JsonClass(generateAdapter = true)
class HotFixBizInfo(

    /**
     * 配置的key，包含zipName、md5、projectCode信息
     */
    val hotFixConfigKey: String,

    /**
     * 从本地sp中获得的MD5值，方便对比新老版本的patch md5值
     */
    val hotFixLoadedMd5Key: String,

    /**
     * hot fix zip解压后的so文件名
     */
    val soName: String,

    /**
     * hot fix zip包文件名
     */
    val zipName: String,

    /**
     * hot fix so解压所要存放的文件夹
     */
    val dirName: String,

    /**
     * platform对应哪个项目的code
     */
    val projectCode: String,
) {

    /**
     * Lists every field in declaration order, ending with a period.
     */
    override fun toString(): String {
        val content = "hotFixConfigKey: $hotFixConfigKey" +
                ", hotFixLoadedMd5Key: $hotFixLoadedMd5Key" +
                ", soName: $soName" +
                ", zipName: $zipName" +
                ", dirName: $dirName" +
                ", projectCode: $projectCode."
        return content
    }

    /**
     * Two instances are equal only when all six strings match.
     */
    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is HotFixBizInfo) return false

        if (hotFixConfigKey != other.hotFixConfigKey) return false
        if (hotFixLoadedMd5Key != other.hotFixLoadedMd5Key) return false
        if (soName != other.soName) return false
        if (zipName != other.zipName) return false
        if (dirName != other.dirName) return false
        if (projectCode != other.projectCode) return false

        return true
    }

    /**
     * Combines the field hashes in declaration order with the multiplier 31, so objects equal by
     * equals also share a hash.
     */
    override fun hashCode(): Int {
        var result = hotFixConfigKey.hashCode()
        result = 31 * result + hotFixLoadedMd5Key.hashCode()
        result = 31 * result + soName.hashCode()
        result = 31 * result + zipName.hashCode()
        result = 31 * result + dirName.hashCode()
        result = 31 * result + projectCode.hashCode()
        return result
    }
}

/*
 * Converts between JSON objects and ImageConfig with Moshi, mapping six snake_case keys to the
 * class's properties. fromJson reads keys in any order, rejects explicit nulls, skips unknown keys
 * and records in a bit mask which keys it saw. toJson always writes all six keys. When every key
 * was seen, fromJson calls the plain constructor. Otherwise it calls ImageConfig's defaults
 * constructor through reflection, so absent keys take the class's own defaults, and it caches that
 * constructor after first use.
 */
package com.synerio.android.comm.data

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types
import com.squareup.moshi.internal.Util
import java.lang.reflect.Constructor

class ImageConfigJsonAdapter(
    moshi: Moshi
) : JsonAdapter<ImageConfig>() {
    /**
     * The index of each name here is what selectName returns, so the order must match the when
     * branches in fromJson: 0 is fix_cos_link through 5 for enable_webp.
     */
    private val options: JsonReader.Options = JsonReader.Options.of("fix_cos_link",
            "enable_home_img_url_fix", "width_levels", "url_whitelist",
            "upload_short_size_limit", "enable_webp")

    /**
     * Shared by all three Boolean properties: fixCosLink, enableHomeImgUrlFix and enableWebP.
     */
    private val booleanAdapter: JsonAdapter<Boolean> = moshi.adapter(Boolean::class.java,
            emptySet(), "fixCosLink")

    private val listOfIntAdapter: JsonAdapter<List<Int>> =
            moshi.adapter(Types.newParameterizedType(List::class.java, Int::class.javaObjectType),
            emptySet(), "widthLevels")

    private val listOfStringAdapter: JsonAdapter<List<String>> =
            moshi.adapter(Types.newParameterizedType(List::class.java, String::class.java),
            emptySet(), "urlWhiteList")

    private val intAdapter: JsonAdapter<Int> = moshi.adapter(Int::class.java, emptySet(),
            "uploadShortSizeLimit")

    @Volatile
    private var constructorRef: Constructor<ImageConfig>? = null

    override fun toString(): String = buildString(33) {
        append("GeneratedJsonAdapter(").append("ImageConfig").append(')') }

    override fun fromJson(reader: JsonReader): ImageConfig {
        // These starting values only fill the locals; when a key is absent its bit stays set and
        // the defaults constructor ignores the argument in that slot.
        var fixCosLink: Boolean? = false

        var enableHomeImgUrlFix: Boolean? = false

        var widthLevels: List<Int>? = null

        var urlWhiteList: List<String>? = null

        var uploadShortSizeLimit: Int? = 0

        var enableWebP: Boolean? = false

        // Each cleared bit marks a property that was present in the JSON
        var mask0 = -1

        reader.beginObject()
        while (reader.hasNext()) {
            // A repeated key is read again, so its last value wins.
            when (reader.selectName(options)) {
                0 -> {
                    // fixCosLink
                    fixCosLink = booleanAdapter.fromJson(reader)
                    if (fixCosLink == null) {
                        throw Util.unexpectedNull("fixCosLink", "fix_cos_link", reader)
                    }
                    mask0 = mask0 and (1 shl 0).inv()
                }
                1 -> {
                    // enableHomeImgUrlFix
                    enableHomeImgUrlFix = booleanAdapter.fromJson(reader)
                    if (enableHomeImgUrlFix == null) {
                        throw Util.unexpectedNull("enableHomeImgUrlFix",
                                "enable_home_img_url_fix", reader)
                    }
                    mask0 = mask0 and (1 shl 1).inv()
                }
                2 -> {
                    // widthLevels
                    widthLevels = listOfIntAdapter.fromJson(reader)
                    if (widthLevels == null) {
                        throw Util.unexpectedNull("widthLevels", "width_levels", reader)
                    }
                    mask0 = mask0 and (1 shl 2).inv()
                }
                3 -> {
                    // urlWhiteList
                    urlWhiteList = listOfStringAdapter.fromJson(reader)
                    if (urlWhiteList == null) {
                        throw Util.unexpectedNull("urlWhiteList", "url_whitelist", reader)
                    }
                    mask0 = mask0 and (1 shl 3).inv()
                }
                4 -> {
                    // uploadShortSizeLimit
                    uploadShortSizeLimit = intAdapter.fromJson(reader)
                    if (uploadShortSizeLimit == null) {
                        throw Util.unexpectedNull("uploadShortSizeLimit",
                                "upload_short_size_limit", reader)
                    }
                    mask0 = mask0 and (1 shl 4).inv()
                }
                5 -> {
                    // enableWebP
                    enableWebP = booleanAdapter.fromJson(reader)
                    if (enableWebP == null) {
                        throw Util.unexpectedNull("enableWebP", "enable_webp", reader)
                    }
                    mask0 = mask0 and (1 shl 5).inv()
                }
                -1 -> {
                    // Unknown name, skip.
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        // Clearing all six low bits of -1 leaves exactly 0xffffffc0, meaning every key was present
        // and every local is non-null, so the plain constructor needs no reflection.
        if (mask0 == 0xffffffc0.toInt()) {
            return ImageConfig(
                fixCosLink = fixCosLink!!,
                enableHomeImgUrlFix = enableHomeImgUrlFix!!,
                widthLevels = widthLevels!!,
                urlWhiteList = urlWhiteList!!,
                uploadShortSizeLimit = uploadShortSizeLimit!!,
                enableWebP = enableWebP!!
            )
        }

        // The parameters are the six properties as primitive boolean/int or List, then the int
        // mask and Kotlin's default-constructor marker. Example: JSON with only width_levels and
        // url_whitelist clears bits 2 and 3, giving mask 0xfffffff3, so the other four properties
        // come from ImageConfig's defaults.
        val localConstructor: Constructor<ImageConfig> = this.constructorRef ?:
                ImageConfig::class.java.getDeclaredConstructor(
                Boolean::class.java,
                Boolean::class.java,
                List::class.java,
                List::class.java,
                Int::class.javaPrimitiveType,
                Boolean::class.java,
                Int::class.javaPrimitiveType,
                Util.DEFAULT_CONSTRUCTOR_MARKER
            ).also { this.constructorRef = it }

        return localConstructor.newInstance(
            fixCosLink,
            enableHomeImgUrlFix,
            widthLevels,
            urlWhiteList,
            uploadShortSizeLimit ?: 0,
            enableWebP,
            mask0,
            null
        )
    }

    override fun toJson(writer: JsonWriter, value: ImageConfig?) {
        // A null ImageConfig is refused; wrapping this adapter with nullSafe() writes JSON null
        // instead.
        if (value == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable " +
                    "values.")
        }

        // Every property is written, defaults included, under the same keys fromJson reads, so the
        // output can be read back by fromJson.
        writer.beginObject()
        writer.name("fix_cos_link")
        booleanAdapter.toJson(writer, value.fixCosLink)

        writer.name("enable_home_img_url_fix")
        booleanAdapter.toJson(writer, value.enableHomeImgUrlFix)

        writer.name("width_levels")
        listOfIntAdapter.toJson(writer, value.widthLevels)

        writer.name("url_whitelist")
        listOfStringAdapter.toJson(writer, value.urlWhiteList)

        writer.name("upload_short_size_limit")
        intAdapter.toJson(writer, value.uploadShortSizeLimit)

        writer.name("enable_webp")
        booleanAdapter.toJson(writer, value.enableWebP)

        writer.endObject()
    }
}

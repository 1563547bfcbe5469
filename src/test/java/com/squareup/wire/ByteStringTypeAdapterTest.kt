/*
 * Checks ByteStringTypeAdapter registered on a Gson instance: the bytes 1, 2, 3 write as the
 * Base64 string "AQID" and read back equal, null writes and reads as JSON null, and text that is
 * not Base64 reads as null.
 */
package com.squareup.wire

import com.google.gson.GsonBuilder
import okio.ByteString
import okio.ByteString.Companion.toByteString
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Test

/** ByteString as Base64 in JSON, null as null. */
class ByteStringTypeAdapterTest {

    @Test
    fun byteStringsGoAsBase64AndNullStaysNull() {
        val adapter = GsonBuilder().registerTypeAdapter(ByteString::class.java, ByteStringTypeAdapter()).create()
            .getAdapter(ByteString::class.java)
        val bytes = byteArrayOf(1, 2, 3).toByteString()
        assertEquals("\"AQID\"", adapter.toJson(bytes))
        assertEquals(bytes, adapter.fromJson("\"AQID\""))
        assertEquals("null", adapter.toJson(null))
        assertNull(adapter.fromJson("null"))
        assertNull(adapter.fromJson("\"@@\""))
    }
}

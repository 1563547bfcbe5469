/*
 * Stand-in for the kk_image plugin's native bitmap util (the maker's native library, not to be had).
 * Plain and working: readBytes copies length bytes from native memory at an address (as Dart's FFI
 * hands it over) through the JDK's Unsafe, null for a null address or a negative length; pixelData
 * gives a bitmap's pixels as RGBA8888 bytes.
 */
package com.tencent.kk_image.util;

import android.graphics.Bitmap;

import java.lang.reflect.Field;
import java.nio.ByteBuffer;

public final class NativeBitmapUtil {

    public static byte[] readBytes(long address, int length) {
        if (address == 0 || length < 0) {
            return null;
        }
        try {
            Field field = Class.forName("sun.misc.Unsafe").getDeclaredField("theUnsafe");
            field.setAccessible(true);
            sun.misc.Unsafe unsafe = (sun.misc.Unsafe) field.get(null);
            byte[] bytes = new byte[length];
            unsafe.copyMemory(null, address, bytes, sun.misc.Unsafe.ARRAY_BYTE_BASE_OFFSET, length);
            return bytes;
        } catch (ReflectiveOperationException e) {
            return null;
        }
    }

    public static byte[] pixelData(Bitmap bitmap) {
        Bitmap rgba = bitmap.getConfig() == Bitmap.Config.ARGB_8888
                ? bitmap : bitmap.copy(Bitmap.Config.ARGB_8888, false);
        ByteBuffer buffer = ByteBuffer.allocate(rgba.getByteCount());
        rgba.copyPixelsToBuffer(buffer);
        return buffer.array();
    }
}

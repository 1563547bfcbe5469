/*
 * Null-tolerant helpers for joining strings, printing collections, closing quietly, hashing and
 * comparing.
 */
package util;

import android.text.TextUtils;

import java.io.Closeable;
import java.io.IOException;
import java.util.Arrays;
import java.util.Collection;

import logging.Log2;

public final class CommonUtils {

    public static String nullSafeToString(Object obj) {
        return obj == null ? "null" : obj.toString();
    }

    /**
     * Returns "" when the array is null or empty or when the separator victim is null or empty.
     * Otherwise it appends each element followed by victim, then cuts the trailing victim, so
     * {"a","b"} with "," gives "a,b".
     */
    public static String join(String[] strArr, String victim) {
        if (!isEmptyArray(strArr) && !TextUtils.isEmpty(victim)) {
            StringBuilder sb = new StringBuilder();
            for (String str : strArr) {
                sb.append(str).append(victim);
            }
            if (sb.length() > 0) {
                // 去掉末尾多余的分隔符
                sb.setLength(sb.length() - victim.length());
            }
            return sb.toString();
        }
        return "";
    }

    /**
     * A null or empty collection gives "[]". Otherwise each element is followed by ", " and the
     * last two characters are cut, so [1, null] gives "[1, null]".
     */
    public static <E> String collectionToString(Collection<E> collection) {
        StringBuilder sb = new StringBuilder("[");
        if (!isEmptyCollection(collection)) {
            for (E e : collection) {
                sb.append(nullSafeToString(e)).append(", ");
            }
            sb.setLength(sb.length() - 2);
        }
        sb.append(']');
        return sb.toString();
    }

    /**
     * A null argument is ignored. An IOException from close is swallowed, but runtime exceptions
     * still propagate.
     */
    public static void closeQuietly(Closeable closeable) {
        if (closeable != null) {
            Log2.log("Close %s", closeable);
            try {
                closeable.close();
            } catch (IOException ignored) {
            }
        }
    }

    /**
     * The hash depends on argument order, so hashAll(a, b) and hashAll(b, a) usually differ.
     */
    public static int hashAll(Object... objects) {
        return Arrays.hashCode(objects);
    }

    /**
     * Two nulls are equal. Otherwise a's equals decides, so an asymmetric equals follows a.
     */
    public static boolean safeEquals(Object a, Object b) {
        return a == b || (a != null && a.equals(b));
    }

    public static boolean isEmptyArray(Object[] arr) {
        return arr == null || arr.length == 0;
    }

    public static boolean isEmptyCollection(Collection<?> c) {
        return c == null || c.isEmpty();
    }


}

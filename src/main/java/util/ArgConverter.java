package util;

import java.util.HashMap;
import java.util.Map;

/**
 * Narrows the loosely typed values decoded from Flutter messages to the types the player takes.
 * Numbers may arrive as Integer, Long or Double; anything that is not a Number counts as 0.
 */
public final class ArgConverter {

    private ArgConverter() {
    }

    /**
     * Keys and values become their strings; entries with a null key or value are left out, and a
     * null map gives an empty one.
     */
    public static Map<String, String> toStringMap(Map<Object, Object> map) {
        Map<String, String> result = new HashMap<>();
        if (map == null) {
            return result;
        }
        for (Map.Entry<Object, Object> entry : map.entrySet()) {
            if (entry.getKey() != null && entry.getValue() != null) {
                result.put(entry.getKey().toString(), entry.getValue().toString());
            }
        }
        return result;
    }

    /** Keeps the low 32 bits, as a cast does. */
    public static int toInt(long value) {
        return (int) value;
    }

    public static long toLong(Object value) {
        return value instanceof Number ? ((Number) value).longValue() : 0L;
    }

    public static float toFloat(Object value) {
        return value instanceof Number ? ((Number) value).floatValue() : 0f;
    }
}

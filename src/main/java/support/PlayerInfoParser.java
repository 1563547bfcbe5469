package support;

import java.lang.reflect.Field;
import java.lang.reflect.Modifier;
import java.util.HashMap;
import java.util.Map;

/**
 * Turns the extra object of a player info callback into a map that the Flutter codec can carry:
 * each public instance field by name. Numbers, booleans, strings and null keep their value; any
 * other value is sent as its string.
 */
public final class PlayerInfoParser {

    private PlayerInfoParser() {
    }

    /** Null when the info carries no extra object. */
    public static Map<String, Object> parse(int infoType, Object extraInfo) throws IllegalAccessException {
        if (extraInfo == null) {
            return null;
        }
        Map<String, Object> map = new HashMap<>();
        for (Field field : extraInfo.getClass().getFields()) {
            if (Modifier.isStatic(field.getModifiers())) {
                continue;
            }
            Object value = field.get(extraInfo);
            if (value == null || value instanceof Number || value instanceof Boolean || value instanceof String) {
                map.put(field.getName(), value);
            } else {
                map.put(field.getName(), value.toString());
            }
        }
        return map;
    }
}

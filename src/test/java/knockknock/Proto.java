package knockknock;

import com.google.protobuf.GeneratedMessageLite;

import java.lang.reflect.Constructor;

import okio.ByteString;

/** Test helpers: hand-written hex to bytes, and parsing the way NetClient does it. */
final class Proto {
    private Proto() {
    }

    /** "0a 01 41" to bytes; spaces are for reading only. */
    static byte[] hex(String hex) {
        return ByteString.decodeHex(hex.replace(" ", "")).toByteArray();
    }

    static String hex(byte[] bytes) {
        return ByteString.of(bytes).hex();
    }

    /** NetClient's path: the private no-arg constructor, then getParserForType().parseFrom. */
    @SuppressWarnings("unchecked")
    static <T extends GeneratedMessageLite<T, ?>> T parse(Class<T> type, byte[] bytes) throws Exception {
        Constructor<T> constructor = type.getDeclaredConstructor();
        constructor.setAccessible(true);
        return (T) constructor.newInstance().getParserForType().parseFrom(bytes);
    }
}

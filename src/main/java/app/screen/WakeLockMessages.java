/*
 * Carries keep-screen-on calls from Dart over two Flutter message channels using the standard
 * codec. setup registers one handler per channel. The toggle handler turns the incoming map into a
 * KeepScreenMessage and passes it to setKeepScreenOn. The isEnabled handler returns
 * getKeepScreenState as a map. Each reply is a map holding either "result" or, when the api throws
 * a RuntimeException, "error" built by wrapError.
 */
package app.screen;

import io.flutter.plugin.common.BasicMessageChannel;
import io.flutter.plugin.common.BinaryMessenger;
import io.flutter.plugin.common.StandardMessageCodec;

import java.util.HashMap;
import java.util.Map;

/**
 * The keep-screen-on messages between Dart and ScreenWakeLock, as pigeon lays them out: each message is a
 * map, each reply {"result": map} or {"error": {"code", "message", "details"}}.
 */
public class WakeLockMessages {

    public static class KeepScreenMessage {
        public Boolean keepScreenOn;

        /**
         * The value is cast unchecked: a missing key gives null, and a non-Boolean value throws
         * ClassCastException, which the toggle handler turns into an error reply.
         */
        static KeepScreenMessage fromMap(Map<?, ?> map) {
            KeepScreenMessage message = new KeepScreenMessage();
            message.keepScreenOn = (Boolean) map.get("keepScreenOn");
            return message;
        }
    }

    public static class KeepScreenState {
        public Boolean keepScreenOn;

        Map<String, Object> toMap() {
            Map<String, Object> map = new HashMap<>();
            map.put("keepScreenOn", keepScreenOn);
            return map;
        }
    }

    public interface WakeLockApi {
        void setKeepScreenOn(KeepScreenMessage message);

        KeepScreenState getKeepScreenState();

        /** Sets (or, with a null api, clears) the handlers of the two channels. */
        static void setup(BinaryMessenger messenger, WakeLockApi api) {
            // These channel names must match the ones the Dart side sends on, exactly.
            BasicMessageChannel<Object> toggle = new BasicMessageChannel<>(messenger,
                    "dev.flutter.pigeon.WakelockApi.toggle", StandardMessageCodec.INSTANCE);
            BasicMessageChannel<Object> state = new BasicMessageChannel<>(messenger,
                    "dev.flutter.pigeon.WakelockApi.isEnabled", StandardMessageCodec.INSTANCE);
            // A null api removes both handlers, so the messenger no longer routes these messages
            // to an earlier api.
            if (api == null) {
                toggle.setMessageHandler(null);
                state.setMessageHandler(null);
                return;
            }
            toggle.setMessageHandler((message, reply) -> {
                Map<String, Object> wrapped = new HashMap<>();
                try {
                    api.setKeepScreenOn(KeepScreenMessage.fromMap((Map<?, ?>) message));
                    // setKeepScreenOn returns nothing, so success replies with an empty result
                    // map.
                    wrapped.put("result", new HashMap<>());
                } catch (RuntimeException e) {
                    // Only RuntimeExceptions are caught; the cast of the message to Map is inside
                    // the try, so a non-map message also gets an error reply.
                    wrapped.put("error", wrapError(e));
                }
                reply.reply(wrapped);
            });
            state.setMessageHandler((message, reply) -> {
                Map<String, Object> wrapped = new HashMap<>();
                try {
                    wrapped.put("result", api.getKeepScreenState().toMap());
                } catch (RuntimeException e) {
                    wrapped.put("error", wrapError(e));
                }
                reply.reply(wrapped);
            });
        }
    }

    /**
     * code is the exception's simple class name, such as "NullPointerException"; message is its
     * toString; details is always null.
     */
    static Map<String, Object> wrapError(Throwable e) {
        Map<String, Object> error = new HashMap<>();
        error.put("code", e.getClass().getSimpleName());
        error.put("message", e.toString());
        error.put("details", null);
        return error;
    }
}

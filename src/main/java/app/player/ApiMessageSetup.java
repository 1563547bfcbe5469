/*
 * Connects Dart-side calls on eleven named message channels to a PlayerSettingsApi implementation.
 * setUp builds one BasicMessageChannel per name with a StandardMessageCodec on the given
 * messenger. It then installs a lambda that forwards to the matching static handler, or removes
 * the handler when api is null. Each handler either ignores the message and returns a
 * StringMessage from a getter, or casts the message to a Map, decodes it with the message type's
 * fromMap and passes it to a setter. Every handler replies with a map holding a "result" entry on
 * success or an "error" entry built by PlayerMessages.wrapError on failure.
 */
package app.player;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import app.player.PlayerMessages.FlagMessage;
import app.player.PlayerMessages.GuidMessage;
import app.player.PlayerMessages.InitMessage;
import app.player.PlayerMessages.LogConfigMessage;
import app.player.PlayerMessages.LongMessage;
import app.player.PlayerMessages.PlayerSettingsApi;
import app.player.PlayerMessages.StringMessage;
import app.player.PlayerMessages.UpcMessage;
import app.player.PlayerMessages.UserMessage;

import io.flutter.plugin.common.BasicMessageChannel;
import io.flutter.plugin.common.BinaryMessenger;
import io.flutter.plugin.common.StandardMessageCodec;

import java.util.HashMap;
import java.util.Map;

/**
 * Holds only static methods and no state, so the api instance is carried solely by the lambdas
 * that setUp installs.
 */
public final class ApiMessageSetup {
    /**
     * Answers the thumbPlayerVersion channel with api.getPlatform(); the incoming message is
     * ignored. A null return makes toMap throw NullPointerException, which is caught like any
     * other RuntimeException and sent back as an "error" entry.
     */
    public static void handleThumbPlayerVersion(PlayerMessages.PlayerSettingsApi api, Object message, BasicMessageChannel.Reply<Object> reply) {
        // The reply map ends up with exactly one key: "result" is put only after the api call and
        // conversion succeed, and "error" only when they throw.
        Map<String, Object> wrapped = new HashMap<>();
        try {
            PlayerMessages.StringMessage result = api.getPlatform();
            wrapped.put("result", result.toMap());
        } catch (Error | RuntimeException exception) {
            // Catching Error as well as RuntimeException keeps a failure inside the api from
            // escaping the channel callback, so the reply below is still sent.
            wrapped.put("error", PlayerMessages.wrapError(exception));
        }
        reply.reply(wrapped);
    }

    /**
     * Answers the playerCoreVersion channel with api.getStringValue(), with the same reply shape
     * and error handling as handleThumbPlayerVersion.
     */
    public static void handlePlayerCoreVersion(
            @NonNull PlayerSettingsApi api, Object message, @NonNull BasicMessageChannel.Reply<Object> reply) {
                Map<String, Object> wrapped = new HashMap<>();
                try {
                    StringMessage output = api.getStringValue();
                    wrapped.put("result", output.toMap());
                } catch (Error | RuntimeException exception) {
                    wrapped.put("error", PlayerMessages.wrapError(exception));
                }
                reply.reply(wrapped);
                          }
    /**
     * Answers the setOutNetIP channel by decoding the message into a StringMessage and passing it
     * to api.setStringValue.
     */
    public static void handleSetOutNetIp(PlayerMessages.PlayerSettingsApi api, Object message, BasicMessageChannel.Reply<Object> reply) {
        Map<String, Object> wrapped = new HashMap<>();
        try {
            // The unchecked cast requires the codec to have delivered a Map; any other type throws
            // ClassCastException here, before the api is called, and becomes an "error" reply.
            StringMessage input = StringMessage.fromMap((Map<String, Object>) message);
            api.setStringValue(input);
            // A null "result" still signals success: HashMap stores the null value, so the key is
            // present in the reply.
            wrapped.put("result", null);
        } catch (Error | RuntimeException exception) {
            wrapped.put("error", PlayerMessages.wrapError(exception));
        }
        reply.reply(wrapped);
    }

    /**
     * Answers the downloadProxyVersion channel with api.getTextOption().
     */
    public static void handleDownloadProxyVersion(PlayerMessages.PlayerSettingsApi api, Object message, BasicMessageChannel.Reply<Object> reply) {
        Map<String, Object> wrapped = new HashMap<>();
        try {
            StringMessage result = api.getTextOption();
            wrapped.put("result", result.toMap());
        } catch (Error | RuntimeException exception) {
            wrapped.put("error", PlayerMessages.wrapError(exception));
        }
        reply.reply(wrapped);
    }
    /**
     * Answers the initSDK channel: the message is decoded as a GuidMessage and handed to
     * api.setGuid.
     */
    public static void handleInitSdk(PlayerMessages.PlayerSettingsApi api, Object message, BasicMessageChannel.Reply<Object> reply) {
        Map<String, Object> wrapped = new HashMap<>();
        try {
            GuidMessage input = GuidMessage.fromMap((Map<String, Object>) message);
            api.setGuid(input);
            wrapped.put("result", null);
        } catch (Error | RuntimeException exception) {
            wrapped.put("error", PlayerMessages.wrapError(exception));
        }
        reply.reply(wrapped);
    }
    /**
     * Answers the setLogEventEnable channel by passing a decoded LogConfigMessage to
     * api.setLogConfig.
     */
    public static void handleSetLogEventEnable(PlayerMessages.PlayerSettingsApi api, Object message, BasicMessageChannel.Reply<Object> reply) {
        Map<String, Object> wrapped = new HashMap<>();
        try {
            LogConfigMessage input = LogConfigMessage.fromMap((Map<String, Object>) message);
            api.setLogConfig(input);
            wrapped.put("result", null);
        } catch (Error | RuntimeException exception) {
            wrapped.put("error", PlayerMessages.wrapError(exception));
        }
        reply.reply(wrapped);
    }

    /**
     * Answers the setProxyEnable channel with a decoded FlagMessage passed to api.setProxyEnable.
     */
    public static void handleSetProxyEnable(PlayerMessages.PlayerSettingsApi api, Object message, BasicMessageChannel.Reply<Object> reply) {
        Map<String, Object> wrapped = new HashMap<>();
        try {
            FlagMessage input = FlagMessage.fromMap((Map<String, Object>) message);
            api.setProxyEnable(input);
            wrapped.put("result", null);
        } catch (Error | RuntimeException exception) {
            wrapped.put("error", PlayerMessages.wrapError(exception));
        }
        reply.reply(wrapped);
    }
    /**
     * Answers the setProxyServiceType channel; the decoded LongMessage goes to api.setLongValue.
     */
    public static void handleSetProxyServiceType(PlayerMessages.PlayerSettingsApi api, Object message, BasicMessageChannel.Reply<Object> reply) {
        Map<String, Object> wrapped = new HashMap<>();
        try {
            LongMessage input = LongMessage.fromMap((Map<String, Object>) message);
            api.setLongValue(input);
            wrapped.put("result", null);
        } catch (Error | RuntimeException exception) {
            wrapped.put("error", PlayerMessages.wrapError(exception));
        }
        reply.reply(wrapped);
    }

    /**
     * Answers the setProxyConfig channel: the message is decoded as an InitMessage and passed to
     * api.initSdk, so the channel named initSDK and this one reach different api methods.
     */
    public static void handleSetProxyConfig(PlayerMessages.PlayerSettingsApi api, Object message, BasicMessageChannel.Reply<Object> reply) {
        Map<String, Object> wrapped = new HashMap<>();
        try {
            InitMessage input = InitMessage.fromMap((Map<String, Object>) message);
            api.initSdk(input);
            wrapped.put("result", null);
        } catch (Error | RuntimeException exception) {
            wrapped.put("error", PlayerMessages.wrapError(exception));
        }
        reply.reply(wrapped);
    }
    /**
     * Answers the setUserInfo channel with a decoded UserMessage passed to api.setUserInfo.
     */
    public static void handleSetUserInfo(PlayerMessages.PlayerSettingsApi api, Object message, BasicMessageChannel.Reply<Object> reply) {
        Map<String, Object> wrapped = new HashMap<>();
        try {
            UserMessage input = UserMessage.fromMap((Map<String, Object>) message);
            api.setUserInfo(input);
            wrapped.put("result", null);
        } catch (Error | RuntimeException exception) {
            wrapped.put("error", PlayerMessages.wrapError(exception));
        }
        reply.reply(wrapped);
    }
    /**
     * Answers the setUpcInfo channel with a decoded UpcMessage passed to api.setUpc.
     */
    public static void handleSetUpcInfo(PlayerMessages.PlayerSettingsApi api, Object message, BasicMessageChannel.Reply<Object> reply) {
        Map<String, Object> wrapped = new HashMap<>();
        try {
            UpcMessage input = UpcMessage.fromMap((Map<String, Object>) message);
            api.setUpc(input);
            wrapped.put("result", null);
        } catch (Error | RuntimeException exception) {
            wrapped.put("error", PlayerMessages.wrapError(exception));
        }
        reply.reply(wrapped);
    }

    // api 为 null 时注销全部处理器
    public static void setUp(BinaryMessenger binaryMessenger, @Nullable PlayerSettingsApi api) {
        {
            // Each block makes a new channel object, but the messenger keys handlers by channel
            // name. Installing a handler or null here therefore replaces whatever was registered
            // earlier under the same name. The name and codec must agree with the Dart side or
            // messages will not be routed or decoded.
            BasicMessageChannel<Object> channel =
                    new BasicMessageChannel<>(
                            binaryMessenger, "dev.flutter.pigeon.FlutterThumbPlayerMgrAPI.thumbPlayerVersion", new StandardMessageCodec());
            if (api != null) {
                // The lambda captures api, so calls keep reaching that instance until setUp runs
                // again for this messenger.
                channel.setMessageHandler((message, reply) -> handleThumbPlayerVersion(api, message, reply));
            } else {
                channel.setMessageHandler(null);
            }
        }
        {
            BasicMessageChannel<Object> channel =
                    new BasicMessageChannel<>(
                            binaryMessenger, "dev.flutter.pigeon.FlutterThumbPlayerMgrAPI.playerCoreVersion", new StandardMessageCodec());
            if (api != null) {
                channel.setMessageHandler((message, reply) -> handlePlayerCoreVersion(api, message, reply));
            } else {
                channel.setMessageHandler(null);
            }
        }
        {
            BasicMessageChannel<Object> channel =
                    new BasicMessageChannel<>(
                            binaryMessenger, "dev.flutter.pigeon.FlutterThumbPlayerMgrAPI.downloadProxyVersion", new StandardMessageCodec());
            if (api != null) {
                channel.setMessageHandler((message, reply) -> handleDownloadProxyVersion(api, message, reply));
            } else {
                channel.setMessageHandler(null);
            }
        }
        {
            // The initSDK name routes to handleInitSdk, while the api's initSdk method is reached
            // through the setProxyConfig block further down.
            BasicMessageChannel<Object> channel =
                    new BasicMessageChannel<>(
                            binaryMessenger, "dev.flutter.pigeon.FlutterThumbPlayerMgrAPI.initSDK", new StandardMessageCodec());
            if (api != null) {
                channel.setMessageHandler((message, reply) -> handleInitSdk(api, message, reply));
            } else {
                channel.setMessageHandler(null);
            }
        }
        {
            BasicMessageChannel<Object> channel =
                    new BasicMessageChannel<>(
                            binaryMessenger, "dev.flutter.pigeon.FlutterThumbPlayerMgrAPI.setLogEventEnable", new StandardMessageCodec());
            if (api != null) {
                channel.setMessageHandler((message, reply) -> handleSetLogEventEnable(api, message, reply));
            } else {
                channel.setMessageHandler(null);
            }
        }
        {
            BasicMessageChannel<Object> channel =
                    new BasicMessageChannel<>(
                            binaryMessenger, "dev.flutter.pigeon.FlutterThumbPlayerMgrAPI.setProxyEnable", new StandardMessageCodec());
            if (api != null) {
                channel.setMessageHandler((message, reply) -> handleSetProxyEnable(api, message, reply));
            } else {
                channel.setMessageHandler(null);
            }
        }
        {
            BasicMessageChannel<Object> channel =
                    new BasicMessageChannel<>(
                            binaryMessenger, "dev.flutter.pigeon.FlutterThumbPlayerMgrAPI.setProxyServiceType", new StandardMessageCodec());
            if (api != null) {
                channel.setMessageHandler((message, reply) -> handleSetProxyServiceType(api, message, reply));
            } else {
                channel.setMessageHandler(null);
            }
        }
        {
            BasicMessageChannel<Object> channel =
                    new BasicMessageChannel<>(
                            binaryMessenger, "dev.flutter.pigeon.FlutterThumbPlayerMgrAPI.setProxyConfig", new StandardMessageCodec());
            if (api != null) {
                channel.setMessageHandler((message, reply) -> handleSetProxyConfig(api, message, reply));
            } else {
                channel.setMessageHandler(null);
            }
        }
        {
            BasicMessageChannel<Object> channel =
                    new BasicMessageChannel<>(
                            binaryMessenger, "dev.flutter.pigeon.FlutterThumbPlayerMgrAPI.setUserInfo", new StandardMessageCodec());
            if (api != null) {
                channel.setMessageHandler((message, reply) -> handleSetUserInfo(api, message, reply));
            } else {
                channel.setMessageHandler(null);
            }
        }
        {
            BasicMessageChannel<Object> channel =
                    new BasicMessageChannel<>(
                            binaryMessenger, "dev.flutter.pigeon.FlutterThumbPlayerMgrAPI.setUpcInfo", new StandardMessageCodec());
            if (api != null) {
                channel.setMessageHandler((message, reply) -> handleSetUpcInfo(api, message, reply));
            } else {
                channel.setMessageHandler(null);
            }
        }
        {
            // Registered last; the order of the blocks does not matter because each name is set or
            // cleared independently of the others.
            BasicMessageChannel<Object> channel =
                    new BasicMessageChannel<>(
                            binaryMessenger, "dev.flutter.pigeon.FlutterThumbPlayerMgrAPI.setOutNetIP", new StandardMessageCodec());
            if (api != null) {
                channel.setMessageHandler((message, reply) -> handleSetOutNetIp(api, message, reply));
            } else {
                channel.setMessageHandler(null);
            }
        }
    }
}

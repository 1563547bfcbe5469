/*
 * Connects named Flutter message channels to a PlayerMessages.PlayerHostApi so that each incoming
 * message becomes one api call and one reply. setUpMessageHandlers creates a BasicMessageChannel
 * for each operation name and installs a lambda that forwards to the matching static handle
 * method, or clears the handler when api is null. Each handle method casts the decoded message to
 * a Map, rebuilds a PlayerMessages request object with fromMap when the call needs one, calls one
 * api method, and answers with a map holding either "result" or "error". The class keeps no state
 * between calls. The only shared object is the api instance captured by the registered lambdas.
 */
package app.player;

import java.util.HashMap;
import java.util.Map;
import io.flutter.plugin.common.BasicMessageChannel;
import io.flutter.plugin.common.BinaryMessenger;
import io.flutter.plugin.common.StandardMessageCodec;

/**
 * Every handler uses the same reply envelope so the Dart side can read a single shape. Exactly one
 * key is put per call: "result", holding the return value converted with toMap or null for api
 * methods that return nothing, or "error", holding whatever PlayerMessages.wrapError builds from
 * the caught throwable.
 */
public final class ThumbPlayerHandlers {
	/**
	 * The message argument is ignored because api.initialize takes no input. Catching Error as
	 * well as RuntimeException means an Error thrown inside the api call is also sent back as an
	 * error reply instead of propagating out of the channel callback.
	 */
	public static void handleInitialize(PlayerMessages.PlayerHostApi api, Object message, BasicMessageChannel.Reply<Object> reply) {
		// A new map is built on every call, so two concurrent replies never share an envelope.
		Map<String, Object> wrapped = new HashMap<>();
		try {
			api.initialize();
			// Success is signalled by the presence of the "result" key even though its value is
			// null, so the reply map is never empty.
			wrapped.put("result", null);
		} catch (Error | RuntimeException exception) {
			wrapped.put("error", PlayerMessages.wrapError(exception));
		}
		// The reply is sent outside the try block, so it runs exactly once on both the success
		// path and the failure path. An exception thrown by reply.reply itself, for example from
		// the codec rejecting a value, is not caught here.
		reply.reply(wrapped);
	}

	/**
	 * Like handleInitialize, this handler ignores the message. It returns the TextureMessage
	 * produced by api.create as a map, and that map is what later requests pass back in as their
	 * TextureMessage payload.
	 */
	public static void handleCreate(PlayerMessages.PlayerHostApi api, Object message,
			BasicMessageChannel.Reply<Object> reply) {
		Map<String, Object> wrapped = new HashMap<>();
		try {
			PlayerMessages.TextureMessage result = api.create();
			// If api.create returns null, calling toMap throws NullPointerException, which is a
			// RuntimeException. The caller then receives an "error" envelope instead of a null
			// result.
			wrapped.put("result", result.toMap());
		} catch (Error | RuntimeException exception) {
			wrapped.put("error", PlayerMessages.wrapError(exception));
		}
		reply.reply(wrapped);
	}

	/**
	 * The sender must encode a TextureMessage. The reply carries the RateMessage returned by
	 * api.getPlaybackRate.
	 */
	public static void handleMaxPlaySpeedRatio(PlayerMessages.PlayerHostApi api, Object message,
			BasicMessageChannel.Reply<Object> reply) {
		// This handler is registered for the maxPlaySpeedRatio channel, so that channel is
		// answered by api.getPlaybackRate.
		Map<String, Object> wrapped = new HashMap<>();
		try {
			// The raw cast is the only type check on the payload. A List payload, for example,
			// throws ClassCastException here and becomes an error reply before any api method
			// runs. A null payload passes the cast, so what happens next depends on fromMap.
			Map map = (Map) message;
			// Any unchecked exception fromMap raises for a missing or mistyped entry ends in the
			// same error envelope.
			PlayerMessages.TextureMessage text = PlayerMessages.TextureMessage.fromMap(map);
			PlayerMessages.RateMessage result = api.getPlaybackRate(text);
			// The RateMessage is flattened with toMap because StandardMessageCodec can encode
			// maps, lists, strings, numbers, booleans and byte arrays, but not arbitrary objects.
			wrapped.put("result", result.toMap());
		} catch (Error | RuntimeException exception) {
			wrapped.put("error", PlayerMessages.wrapError(exception));
		}
		reply.reply(wrapped);
	}

	/**
	 * The sender must encode a TextureMessage. The reply carries the LongMessage returned by
	 * api.getSeekPosition.
	 */
	public static void handleDurationMs(PlayerMessages.PlayerHostApi api, Object message,
			BasicMessageChannel.Reply<Object> reply) {
		// This handler is bound to the durationMs channel, so a Dart call to durationMs receives
		// the LongMessage from api.getSeekPosition.
		Map<String, Object> wrapped = new HashMap<>();
		try {
			Map map = (Map) message;
			PlayerMessages.TextureMessage text = PlayerMessages.TextureMessage.fromMap(map);
			// Changing which api method backs durationMs means editing this call. The channel
			// registration in setUpMessageHandlers only selects the handler.
			PlayerMessages.LongMessage result = api.getSeekPosition(text);
			wrapped.put("result", result.toMap());
		} catch (Error | RuntimeException exception) {
			wrapped.put("error", PlayerMessages.wrapError(exception));
		}
		reply.reply(wrapped);
	}

	/**
	 * The sender must encode a TextureMessage. The reply carries the LongMessage returned by
	 * api.play2.
	 */
	public static void handleCurrentPositionMs(PlayerMessages.PlayerHostApi api, Object message,
			BasicMessageChannel.Reply<Object> reply) {
		// This handler is bound to the currentPositionMs channel, so each currentPositionMs
		// request runs api.play2 once.
		Map<String, Object> wrapped = new HashMap<>();
		try {
			Map map = (Map) message;
			PlayerMessages.TextureMessage text = PlayerMessages.TextureMessage.fromMap(map);
			// A null return from api.play2 makes the toMap call below throw, which turns the reply
			// into an "error" envelope.
			PlayerMessages.LongMessage result = api.play2(text);
			wrapped.put("result", result.toMap());
		} catch (Error | RuntimeException exception) {
			wrapped.put("error", PlayerMessages.wrapError(exception));
		}
		reply.reply(wrapped);
	}

	/**
	 * The sender must encode a TextureMessage. The reply carries the LongMessage returned by
	 * api.disposePlayer.
	 */
	public static void handleCurrentState(PlayerMessages.PlayerHostApi api, Object message,
			BasicMessageChannel.Reply<Object> reply) {
		// This handler is bound to the currentState channel, so each currentState request runs
		// this api call once with the decoded texture.
		Map<String, Object> wrapped = new HashMap<>();
		try {
			Map map = (Map) message;
			PlayerMessages.TextureMessage text = PlayerMessages.TextureMessage.fromMap(map);
			PlayerMessages.LongMessage result = api.disposePlayer(text);
			wrapped.put("result", result.toMap());
		} catch (Error | RuntimeException exception) {
			wrapped.put("error", PlayerMessages.wrapError(exception));
		}
		reply.reply(wrapped);
	}

	/**
	 * The sender must encode a TextureMessage. The reply carries the LongMessage returned by
	 * api.getVolume.
	 */
	public static void handlePlayableDurationMs(PlayerMessages.PlayerHostApi api, Object message,
			BasicMessageChannel.Reply<Object> reply) {
		// This handler is bound to the playableDurationMs channel.
		Map<String, Object> wrapped = new HashMap<>();
		try {
			Map map = (Map) message;
			PlayerMessages.TextureMessage text = PlayerMessages.TextureMessage.fromMap(map);
			// The returned LongMessage is passed through unchanged apart from the toMap
			// conversion. No units or ranges are checked on this side.
			PlayerMessages.LongMessage result = api.getVolume(text);
			wrapped.put("result", result.toMap());
		} catch (Error | RuntimeException exception) {
			wrapped.put("error", PlayerMessages.wrapError(exception));
		}
		reply.reply(wrapped);
	}

	/**
	 * The sender must encode a TextureMessage. The reply carries the LongMessage returned by
	 * api.getVideoSize.
	 */
	public static void handleVideoWidth(PlayerMessages.PlayerHostApi api, Object message,
			BasicMessageChannel.Reply<Object> reply) {
		// This handler is bound to the videoWidth channel, so each videoWidth request is served by
		// api.getVideoSize.
		Map<String, Object> wrapped = new HashMap<>();
		try {
			Map map = (Map) message;
			PlayerMessages.TextureMessage text = PlayerMessages.TextureMessage.fromMap(map);
			PlayerMessages.LongMessage result = api.getVideoSize(text);
			wrapped.put("result", result.toMap());
		} catch (Error | RuntimeException exception) {
			wrapped.put("error", PlayerMessages.wrapError(exception));
		}
		reply.reply(wrapped);
	}

	/**
	 * The sender must encode a TextureMessage. The reply carries the LongMessage returned by
	 * api.isPlaying.
	 */
	public static void handleVideoHeight(PlayerMessages.PlayerHostApi api, Object message,
			BasicMessageChannel.Reply<Object> reply) {
		// This handler is bound to the videoHeight channel, so each videoHeight request is served
		// by api.isPlaying.
		Map<String, Object> wrapped = new HashMap<>();
		try {
			Map map = (Map) message;
			PlayerMessages.TextureMessage text = PlayerMessages.TextureMessage.fromMap(map);
			PlayerMessages.LongMessage result = api.isPlaying(text);
			wrapped.put("result", result.toMap());
		} catch (Error | RuntimeException exception) {
			wrapped.put("error", PlayerMessages.wrapError(exception));
		}
		reply.reply(wrapped);
	}

	/**
	 * This handler decodes an OptionMessage and passes it to api.setOption, then sends back the
	 * LongMessage that call returns. It serves the setPlayerOptionalParam channel.
	 */
	public static void handleSetPlayerOptionalParam(PlayerMessages.PlayerHostApi api, Object message,
			BasicMessageChannel.Reply<Object> reply) {
		Map<String, Object> wrapped = new HashMap<>();
		try {
			Map map = (Map) message;
			// OptionMessage.fromMap is the only decoding step, so this side accepts any key or
			// value the payload carries. It rejects a payload only when fromMap or the api call
			// throws.
			PlayerMessages.OptionMessage option = PlayerMessages.OptionMessage.fromMap(map);
			PlayerMessages.LongMessage result = api.setOption(option);
			wrapped.put("result", result.toMap());
		} catch (Error | RuntimeException exception) {
			wrapped.put("error", PlayerMessages.wrapError(exception));
		}
		reply.reply(wrapped);
	}

	/**
	 * The request is decoded as a TextMessage and passed to api.setCaption. The reply is a
	 * LongMessage.
	 */
	public static void handleSetDataSource(PlayerMessages.PlayerHostApi api, Object message,
			BasicMessageChannel.Reply<Object> reply) {
		// This handler is bound to the setDataSource channel, so a setDataSource request reaches
		// api.setCaption rather than api.setDataSource2.
		Map<String, Object> wrapped = new HashMap<>();
		try {
			Map map = (Map) message;
			PlayerMessages.TextMessage text = PlayerMessages.TextMessage.fromMap(map);
			PlayerMessages.LongMessage result = api.setCaption(text);
			wrapped.put("result", result.toMap());
		} catch (Error | RuntimeException exception) {
			wrapped.put("error", PlayerMessages.wrapError(exception));
		}
		reply.reply(wrapped);
	}

	/**
	 * The request is decoded as a SourceMessage for api.setDataSource2. The reply is a
	 * LongMessage.
	 */
	public static void handleSetDataSourceWithHttpHeader(PlayerMessages.PlayerHostApi api, Object message,
			BasicMessageChannel.Reply<Object> reply) {
		// This handler is bound to the setDataSourceWithHttpHeader channel.
		Map<String, Object> wrapped = new HashMap<>();
		try {
			Map map = (Map) message;
			// The whole source description, including any header entries SourceMessage holds, must
			// survive the codec round trip. Values the codec cannot encode never reach this point.
			PlayerMessages.SourceMessage source = PlayerMessages.SourceMessage.fromMap(map);
			PlayerMessages.LongMessage result = api.setDataSource2(source);
			wrapped.put("result", result.toMap());
		} catch (Error | RuntimeException exception) {
			wrapped.put("error", PlayerMessages.wrapError(exception));
		}
		reply.reply(wrapped);
	}

	/**
	 * This handler serves the dispose channel. It calls api.release with the decoded texture and
	 * replies with a null "result" once release returns without throwing.
	 */
	public static void handleDispose(PlayerMessages.PlayerHostApi api, Object message,
			BasicMessageChannel.Reply<Object> reply) {
		Map<String, Object> wrapped = new HashMap<>();
		try {
			Map map = (Map) message;
			PlayerMessages.TextureMessage text = PlayerMessages.TextureMessage.fromMap(map);
			api.release(text);
			// Because api.release returns nothing, success can only be reported as the null
			// "result" key. An exception from release becomes an "error" envelope instead.
			wrapped.put("result", null);
		} catch (Error | RuntimeException exception) {
			wrapped.put("error", PlayerMessages.wrapError(exception));
		}
		reply.reply(wrapped);
	}

	/**
	 * The request is decoded as a PreloadMessage. The reply is a LongMessage from api.setVideoInfo.
	 */
	public static void handleSetVideoInfo(PlayerMessages.PlayerHostApi api, Object message,
			BasicMessageChannel.Reply<Object> reply) {
		// This handler is bound to the setVideoInfo channel.
		Map<String, Object> wrapped = new HashMap<>();
		try {
			Map map = (Map) message;
			// The payload must carry the fields PreloadMessage.fromMap reads. A missing field
			// surfaces only if fromMap or api.setVideoInfo throws.
			PlayerMessages.PreloadMessage preload = PlayerMessages.PreloadMessage.fromMap(map);
			PlayerMessages.LongMessage result = api.setVideoInfo(preload);
			wrapped.put("result", result.toMap());
		} catch (Error | RuntimeException exception) {
			wrapped.put("error", PlayerMessages.wrapError(exception));
		}
		reply.reply(wrapped);
	}

	/**
	 * The sender must encode a TextureMessage. The reply carries the LongMessage returned by
	 * api.getDurationMs2.
	 */
	public static void handlePrepareAsync(PlayerMessages.PlayerHostApi api, Object message,
			BasicMessageChannel.Reply<Object> reply) {
		// This handler is bound to the prepareAsync channel, so a prepareAsync request is answered
		// with the LongMessage from api.getDurationMs2.
		Map<String, Object> wrapped = new HashMap<>();
		try {
			Map map = (Map) message;
			PlayerMessages.TextureMessage text = PlayerMessages.TextureMessage.fromMap(map);
			PlayerMessages.LongMessage result = api.getDurationMs2(text);
			wrapped.put("result", result.toMap());
		} catch (Error | RuntimeException exception) {
			wrapped.put("error", PlayerMessages.wrapError(exception));
		}
		reply.reply(wrapped);
	}

	/**
	 * The sender must encode a TextureMessage. The reply carries the LongMessage returned by
	 * api.getBufferedPosition.
	 */
	public static void handlePlay(PlayerMessages.PlayerHostApi api, Object message,
			BasicMessageChannel.Reply<Object> reply) {
		// This handler is bound to the play channel, so a play request is answered by
		// api.getBufferedPosition.
		Map<String, Object> wrapped = new HashMap<>();
		try {
			Map map = (Map) message;
			PlayerMessages.TextureMessage text = PlayerMessages.TextureMessage.fromMap(map);
			PlayerMessages.LongMessage result = api.getBufferedPosition(text);
			wrapped.put("result", result.toMap());
		} catch (Error | RuntimeException exception) {
			wrapped.put("error", PlayerMessages.wrapError(exception));
		}
		reply.reply(wrapped);
	}

	/**
	 * The sender must encode a TextureMessage. The reply carries the LongMessage returned by
	 * api.pause.
	 */
	public static void handlePause(PlayerMessages.PlayerHostApi api, Object message,
			BasicMessageChannel.Reply<Object> reply) {
		// This handler is bound to the pause channel. It is one of the few where the api method
		// name matches the channel name.
		Map<String, Object> wrapped = new HashMap<>();
		try {
			Map map = (Map) message;
			PlayerMessages.TextureMessage text = PlayerMessages.TextureMessage.fromMap(map);
			// The reply carries whatever LongMessage api.pause returns. Nothing here interprets
			// its value as success or failure.
			PlayerMessages.LongMessage result = api.pause(text);
			wrapped.put("result", result.toMap());
		} catch (Error | RuntimeException exception) {
			wrapped.put("error", PlayerMessages.wrapError(exception));
		}
		reply.reply(wrapped);
	}

	/**
	 * The sender must encode a TextureMessage. The reply carries the LongMessage returned by
	 * api.getCurrentPosition.
	 */
	public static void handleStop(PlayerMessages.PlayerHostApi api, Object message,
			BasicMessageChannel.Reply<Object> reply) {
		// This handler is bound to the stop channel, so a stop request is answered by
		// api.getCurrentPosition.
		Map<String, Object> wrapped = new HashMap<>();
		try {
			Map map = (Map) message;
			PlayerMessages.TextureMessage texture = PlayerMessages.TextureMessage.fromMap(map);
			PlayerMessages.LongMessage result = api.getCurrentPosition(texture);
			wrapped.put("result", result.toMap());
		} catch (Error | RuntimeException exception) {
			wrapped.put("error", PlayerMessages.wrapError(exception));
		}
		reply.reply(wrapped);
	}

	/**
	 * api.stop returns nothing. Success is a "result" key mapped to null.
	 */
	public static void handleStopAsync(PlayerMessages.PlayerHostApi api, Object message,
			BasicMessageChannel.Reply<Object> reply) {
		// This handler is bound to the stopAsync channel. It is the path that actually invokes
		// api.stop.
		Map<String, Object> wrapped = new HashMap<>();
		try {
			Map map = (Map) message;
			PlayerMessages.TextureMessage text = PlayerMessages.TextureMessage.fromMap(map);
			// The "result" key is written only after api.stop returns. If it throws, the envelope
			// holds "error" alone.
			api.stop(text);
			wrapped.put("result", null);
		} catch (Error | RuntimeException exception) {
			wrapped.put("error", PlayerMessages.wrapError(exception));
		}
		reply.reply(wrapped);
	}

	/**
	 * The sender must encode a TextureMessage. The reply carries the LongMessage returned by
	 * api.getStatus.
	 */
	public static void handleReset(PlayerMessages.PlayerHostApi api, Object message,
			BasicMessageChannel.Reply<Object> reply) {
		// This handler is bound to the reset channel, so a reset request is answered by
		// api.getStatus.
		Map<String, Object> wrapped = new HashMap<>();
		try {
			Map map = (Map) message;
			PlayerMessages.TextureMessage text = PlayerMessages.TextureMessage.fromMap(map);
			PlayerMessages.LongMessage result = api.getStatus(text);
			wrapped.put("result", result.toMap());
		} catch (Error | RuntimeException exception) {
			wrapped.put("error", PlayerMessages.wrapError(exception));
		}
		reply.reply(wrapped);
	}

	/**
	 * A VolumeMessage goes in and a LongMessage comes back from api.setVolume.
	 */
	public static void handleSeekTo(PlayerMessages.PlayerHostApi api, Object message,
			BasicMessageChannel.Reply<Object> reply) {
		// This handler is bound to the seekTo channel, so the seekTo payload must be shaped as a
		// VolumeMessage.
		Map<String, Object> wrapped = new HashMap<>();
		try {
			Map map = (Map) message;
			// A Dart caller of seekTo must therefore send the fields VolumeMessage.fromMap reads,
			// not those SeekMessage reads. SeekMessage is decoded only by handleSeekToWithMode.
			PlayerMessages.VolumeMessage volume = PlayerMessages.VolumeMessage.fromMap(map);
			PlayerMessages.LongMessage result = api.setVolume(volume);
			wrapped.put("result", result.toMap());
		} catch (Error | RuntimeException exception) {
			wrapped.put("error", PlayerMessages.wrapError(exception));
		}
		reply.reply(wrapped);
	}

	/**
	 * The request is decoded as a SeekMessage for api.seekTo2. The reply is a LongMessage.
	 */
	public static void handleSeekToWithMode(PlayerMessages.PlayerHostApi api, Object message,
			BasicMessageChannel.Reply<Object> reply) {
		// This handler is bound to the seekToWithMode channel.
		Map<String, Object> wrapped = new HashMap<>();
		try {
			Map map = (Map) message;
			PlayerMessages.SeekMessage seek = PlayerMessages.SeekMessage.fromMap(map);
			PlayerMessages.LongMessage result = api.seekTo2(seek);
			wrapped.put("result", result.toMap());
		} catch (Error | RuntimeException exception) {
			wrapped.put("error", PlayerMessages.wrapError(exception));
		}
		reply.reply(wrapped);
	}

	/**
	 * The request is decoded as a ToggleMessage for api.setLooping. The reply is a LongMessage.
	 */
	public static void handleSetLoopback(PlayerMessages.PlayerHostApi api, Object message,
			BasicMessageChannel.Reply<Object> reply) {
		// This handler is bound to the setLoopback channel.
		Map<String, Object> wrapped = new HashMap<>();
		try {
			Map map = (Map) message;
			// ToggleMessage is also decoded by handleSetVolumeUiVisible and handleSetOutputMute,
			// so a change to its map layout affects all three channels.
			PlayerMessages.ToggleMessage toggle = PlayerMessages.ToggleMessage.fromMap(map);
			PlayerMessages.LongMessage result = api.setLooping(toggle);
			wrapped.put("result", result.toMap());
		} catch (Error | RuntimeException exception) {
			wrapped.put("error", PlayerMessages.wrapError(exception));
		}
		reply.reply(wrapped);
	}

	/**
	 * This handler serves the setVolume channel. It decodes a DoubleMessage, passes it to
	 * api.setPlaybackSpeed, and replies with a null "result" because that method returns nothing.
	 */
	public static void handleSetVolume(PlayerMessages.PlayerHostApi api, Object message,
			BasicMessageChannel.Reply<Object> reply) {
		Map<String, Object> wrapped = new HashMap<>();
		try {
			Map map = (Map) message;
			// A payload shaped as a VolumeMessage rather than a DoubleMessage reaches
			// DoubleMessage.fromMap anyway. Whether that throws depends on that method.
			PlayerMessages.DoubleMessage volume = PlayerMessages.DoubleMessage.fromMap(map);
			api.setPlaybackSpeed(volume);
			wrapped.put("result", null);
		} catch (Error | RuntimeException exception) {
			wrapped.put("error", PlayerMessages.wrapError(exception));
		}
		reply.reply(wrapped);
	}

	/**
	 * The request is decoded as a LoopingMessage for api.setLoopRange. The reply is a
	 * LongMessage.
	 */
	public static void handleSetLoopbackWithStartAndEnd(PlayerMessages.PlayerHostApi api, Object message,
			BasicMessageChannel.Reply<Object> reply) {
		// This handler is bound to the setLoopbackWithStartAndEnd channel.
		Map<String, Object> wrapped = new HashMap<>();
		try {
			Map map = (Map) message;
			// The start and end values travel together inside one LoopingMessage. Any ordering
			// check between them must live in fromMap or api.setLoopRange, because none is made
			// here.
			PlayerMessages.LoopingMessage loop = PlayerMessages.LoopingMessage.fromMap(map);
			PlayerMessages.LongMessage result = api.setLoopRange(loop);
			wrapped.put("result", result.toMap());
		} catch (Error | RuntimeException exception) {
			wrapped.put("error", PlayerMessages.wrapError(exception));
		}
		reply.reply(wrapped);
	}

	/**
	 * This handler serves the captureVideo channel. It calls api.selectTrack with the decoded
	 * texture and replies with a null "result".
	 */
	public static void handleCaptureVideo(PlayerMessages.PlayerHostApi api, Object message,
			BasicMessageChannel.Reply<Object> reply) {
		Map<String, Object> wrapped = new HashMap<>();
		try {
			Map map = (Map) message;
			PlayerMessages.TextureMessage texture = PlayerMessages.TextureMessage.fromMap(map);
			api.selectTrack(texture);
			wrapped.put("result", null);
		} catch (Error | RuntimeException exception) {
			wrapped.put("error", PlayerMessages.wrapError(exception));
		}
		reply.reply(wrapped);
	}

	/**
	 * A VolumeMessage goes in and a LongMessage comes back from api.setSpeed.
	 */
	public static void handleGetPropertyLong(PlayerMessages.PlayerHostApi api, Object message,
			BasicMessageChannel.Reply<Object> reply) {
		// This handler is bound to the getPropertyLong channel, so the request is decoded as a
		// VolumeMessage and answered by api.setSpeed.
		Map<String, Object> wrapped = new HashMap<>();
		try {
			Map map = (Map) message;
			PlayerMessages.VolumeMessage volume = PlayerMessages.VolumeMessage.fromMap(map);
			PlayerMessages.LongMessage result = api.setSpeed(volume);
			wrapped.put("result", result.toMap());
		} catch (Error | RuntimeException exception) {
			wrapped.put("error", PlayerMessages.wrapError(exception));
		}
		reply.reply(wrapped);
	}

	/**
	 * A VolumeMessage goes in and a StringMessage comes back from api.getStringOption.
	 */
	public static void handleGetPropertyString(PlayerMessages.PlayerHostApi api, Object message,
			BasicMessageChannel.Reply<Object> reply) {
		// This handler is bound to the getPropertyString channel. It is the only handler whose
		// reply wraps a StringMessage.
		Map<String, Object> wrapped = new HashMap<>();
		try {
			Map map = (Map) message;
			PlayerMessages.VolumeMessage volume = PlayerMessages.VolumeMessage.fromMap(map);
			// A null StringMessage from the api throws at toMap and is reported as an error rather
			// than as an empty result.
			PlayerMessages.StringMessage result = api.getStringOption(volume);
			wrapped.put("result", result.toMap());
		} catch (Error | RuntimeException exception) {
			wrapped.put("error", PlayerMessages.wrapError(exception));
		}
		reply.reply(wrapped);
	}

	/**
	 * This handler serves the setReportInfo channel. It decodes a VolumeMessage, calls
	 * api.setVolumeMute, and replies with a null "result".
	 */
	public static void handleSetReportInfo(PlayerMessages.PlayerHostApi api, Object message,
			BasicMessageChannel.Reply<Object> reply) {
		Map<String, Object> wrapped = new HashMap<>();
		try {
			Map map = (Map) message;
			PlayerMessages.VolumeMessage volume = PlayerMessages.VolumeMessage.fromMap(map);
			api.setVolumeMute(volume);
			wrapped.put("result", null);
		} catch (Error | RuntimeException exception) {
			wrapped.put("error", PlayerMessages.wrapError(exception));
		}
		reply.reply(wrapped);
	}

	/**
	 * This handler serves the requestAudioFocus channel. It decodes a TextureMessage, calls
	 * api.prepare, and replies with a null "result".
	 */
	public static void handleRequestAudioFocus(PlayerMessages.PlayerHostApi api, Object message,
			BasicMessageChannel.Reply<Object> reply) {
		Map<String, Object> wrapped = new HashMap<>();
		try {
			Map map = (Map) message;
			PlayerMessages.TextureMessage texture = PlayerMessages.TextureMessage.fromMap(map);
			api.prepare(texture);
			wrapped.put("result", null);
		} catch (Error | RuntimeException exception) {
			wrapped.put("error", PlayerMessages.wrapError(exception));
		}
		reply.reply(wrapped);
	}

	/**
	 * This handler serves the abandonAudioFocus channel. It decodes a TextureMessage, calls
	 * api.clearCache, and replies with a null "result".
	 */
	public static void handleAbandonAudioFocus(PlayerMessages.PlayerHostApi api, Object message,
			BasicMessageChannel.Reply<Object> reply) {
		Map<String, Object> wrapped = new HashMap<>();
		try {
			Map map = (Map) message;
			PlayerMessages.TextureMessage texture = PlayerMessages.TextureMessage.fromMap(map);
			api.clearCache(texture);
			wrapped.put("result", null);
		} catch (Error | RuntimeException exception) {
			wrapped.put("error", PlayerMessages.wrapError(exception));
		}
		reply.reply(wrapped);
	}

	/**
	 * This handler serves the setVolumeUIVisbible channel. It decodes a ToggleMessage, calls
	 * api.setAutoPlay, and replies with a null "result".
	 */
	public static void handleSetVolumeUiVisible(PlayerMessages.PlayerHostApi api, Object message,
			BasicMessageChannel.Reply<Object> reply) {
		Map<String, Object> wrapped = new HashMap<>();
		try {
			Map map = (Map) message;
			PlayerMessages.ToggleMessage toggle = PlayerMessages.ToggleMessage.fromMap(map);
			api.setAutoPlay(toggle);
			wrapped.put("result", null);
		} catch (Error | RuntimeException exception) {
			wrapped.put("error", PlayerMessages.wrapError(exception));
		}
		reply.reply(wrapped);
	}

	/**
	 * The sender must encode a TextureMessage. The reply carries the RateMessage returned by
	 * api.getRate.
	 */
	public static void handleVolume(PlayerMessages.PlayerHostApi api, Object message,
			BasicMessageChannel.Reply<Object> reply) {
		// This handler is bound to the volume channel, so a volume request is answered with a
		// RateMessage rather than a LongMessage.
		Map<String, Object> wrapped = new HashMap<>();
		try {
			Map map = (Map) message;
			PlayerMessages.TextureMessage texture = PlayerMessages.TextureMessage.fromMap(map);
			PlayerMessages.RateMessage result = api.getRate(texture);
			wrapped.put("result", result.toMap());
		} catch (Error | RuntimeException exception) {
			wrapped.put("error", PlayerMessages.wrapError(exception));
		}
		reply.reply(wrapped);
	}

	/**
	 * This handler serves the setOutputMute channel. It decodes a ToggleMessage, calls
	 * api.setMuted, and replies with a null "result".
	 */
	public static void handleSetOutputMute(PlayerMessages.PlayerHostApi api, Object message,
			BasicMessageChannel.Reply<Object> reply) {
		Map<String, Object> wrapped = new HashMap<>();
		try {
			Map map = (Map) message;
			PlayerMessages.ToggleMessage draw = PlayerMessages.ToggleMessage.fromMap(map);
			api.setMuted(draw);
			wrapped.put("result", null);
		} catch (Error | RuntimeException exception) {
			wrapped.put("error", PlayerMessages.wrapError(exception));
		}
		reply.reply(wrapped);
	}

	/**
	 * This handler serves the setAudioGainRatio channel. It decodes a DoubleMessage, calls
	 * api.setPitch, and replies with a null "result".
	 */
	public static void handleSetAudioGainRatio(PlayerMessages.PlayerHostApi api, Object message,
			BasicMessageChannel.Reply<Object> reply) {
		Map<String, Object> wrapped = new HashMap<>();
		try {
			Map map = (Map) message;
			PlayerMessages.DoubleMessage draw = PlayerMessages.DoubleMessage.fromMap(map);
			api.setPitch(draw);
			wrapped.put("result", null);
		} catch (Error | RuntimeException exception) {
			wrapped.put("error", PlayerMessages.wrapError(exception));
		}
		reply.reply(wrapped);
	}

	/**
	 * This handler serves the setAudioNormalizeVolumeParams channel. It decodes a TextMessage,
	 * calls api.setSubtitle, and replies with a null "result".
	 */
	public static void handleSetAudioNormalizeVolumeParams(PlayerMessages.PlayerHostApi api, Object message,
			BasicMessageChannel.Reply<Object> reply) {
		Map<String, Object> wrapped = new HashMap<>();
		try {
			Map map = (Map) message;
			PlayerMessages.TextMessage draw = PlayerMessages.TextMessage.fromMap(map);
			api.setSubtitle(draw);
			wrapped.put("result", null);
		} catch (Error | RuntimeException exception) {
			wrapped.put("error", PlayerMessages.wrapError(exception));
		}
		reply.reply(wrapped);
	}

	/**
	 * This handler serves the setPlaySpeedRatio channel. It decodes a DoubleMessage, calls
	 * api.setScale, and replies with a null "result".
	 */
	public static void handleSetPlaySpeedRatio(PlayerMessages.PlayerHostApi api, Object message,
			BasicMessageChannel.Reply<Object> reply) {
		Map<String, Object> wrapped = new HashMap<>();
		try {
			Map map = (Map) message;
			PlayerMessages.DoubleMessage draw = PlayerMessages.DoubleMessage.fromMap(map);
			api.setScale(draw);
			wrapped.put("result", null);
		} catch (Error | RuntimeException exception) {
			wrapped.put("error", PlayerMessages.wrapError(exception));
		}
		reply.reply(wrapped);
	}

	/**
	 * Call this with a live api to attach every channel, and call it again with null on the same
	 * messenger to detach them. Setting a handler for a channel name replaces any handler already
	 * registered under that name, so a repeated call rebinds instead of stacking. The lambdas
	 * capture api, which keeps that instance reachable until the handlers are cleared.
	 */
	public static void setUpMessageHandlers(BinaryMessenger binder, PlayerMessages.PlayerHostApi api) {
		// The channel name must match the Dart sender character for character, and both sides must
		// use StandardMessageCodec. Otherwise the message is never delivered to this handler or
		// cannot be decoded.
		BasicMessageChannel<Object> initializeChannel = new BasicMessageChannel<>(binder,
				"dev.flutter.pigeon.FlutterThumbPlayerAPI.initialize", new StandardMessageCodec());
		// The null check is repeated for every channel so that one call either binds all handlers
		// to api or clears all of them.
		if (api != null) {
			initializeChannel.setMessageHandler((message, reply) -> handleInitialize(api, message, reply));
		} else {
			// With the handler cleared, a message arriving on this name gets no handler call from
			// this class, and the Flutter engine answers it with a null reply.
			initializeChannel.setMessageHandler(null);
		}

		// Each channel gets its own codec instance. StandardMessageCodec keeps no per-message
		// state, so separate instances behave the same as a shared one.
		BasicMessageChannel<Object> createChannel = new BasicMessageChannel<>(binder,
				"dev.flutter.pigeon.FlutterThumbPlayerAPI.create", new StandardMessageCodec());
		if (api != null) {
			createChannel.setMessageHandler((message, reply) -> handleCreate(api, message, reply));
		} else {
			createChannel.setMessageHandler(null);
		}

		// The dispose name is wired to handleDispose, which ends in api.release.
		BasicMessageChannel<Object> disposeChannel = new BasicMessageChannel<>(binder,
				"dev.flutter.pigeon.FlutterThumbPlayerAPI.dispose", new StandardMessageCodec());
		if (api != null) {
			disposeChannel.setMessageHandler((message, reply) -> handleDispose(api, message, reply));
		} else {
			disposeChannel.setMessageHandler(null);
		}

		// The setVolume name is wired to handleSetVolume, which ends in api.setPlaybackSpeed.
		BasicMessageChannel<Object> setVolumeChannel = new BasicMessageChannel<>(binder,
				"dev.flutter.pigeon.FlutterThumbPlayerAPI.setVolume", new StandardMessageCodec());
		if (api != null) {
			setVolumeChannel.setMessageHandler((message, reply) -> handleSetVolume(api, message, reply));
		} else {
			setVolumeChannel.setMessageHandler(null);
		}

		// The channel name is written exactly as "setVolumeUIVisbible", so the Dart side must send
		// that same spelling to reach handleSetVolumeUiVisible.
		BasicMessageChannel<Object> setVolumeUIVisbibleChannel = new BasicMessageChannel<>(binder,
				"dev.flutter.pigeon.FlutterThumbPlayerAPI.setVolumeUIVisbible", new StandardMessageCodec());
		if (api != null) {
			setVolumeUIVisbibleChannel.setMessageHandler((message, reply) -> handleSetVolumeUiVisible(api, message, reply));
		} else {
			setVolumeUIVisbibleChannel.setMessageHandler(null);
		}

		// The volume name is wired to handleVolume, so its reply is the RateMessage from
		// api.getRate.
		BasicMessageChannel<Object> volumeChannel = new BasicMessageChannel<>(binder,
				"dev.flutter.pigeon.FlutterThumbPlayerAPI.volume", new StandardMessageCodec());
		if (api != null) {
			volumeChannel.setMessageHandler((message, reply) -> handleVolume(api, message, reply));
		} else {
			volumeChannel.setMessageHandler(null);
		}

		BasicMessageChannel<Object> setOutputMuteChannel = new BasicMessageChannel<>(binder,
				"dev.flutter.pigeon.FlutterThumbPlayerAPI.setOutputMute", new StandardMessageCodec());
		if (api != null) {
			setOutputMuteChannel.setMessageHandler((message, reply) -> handleSetOutputMute(api, message, reply));
		} else {
			setOutputMuteChannel.setMessageHandler(null);
		}

		BasicMessageChannel<Object> setAudioGainRatioChannel = new BasicMessageChannel<>(binder,
				"dev.flutter.pigeon.FlutterThumbPlayerAPI.setAudioGainRatio", new StandardMessageCodec());
		if (api != null) {
			setAudioGainRatioChannel.setMessageHandler((message, reply) -> handleSetAudioGainRatio(api, message, reply));
		} else {
			setAudioGainRatioChannel.setMessageHandler(null);
		}

		BasicMessageChannel<Object> setAudioNormalizeVolumeParamsChannel = new BasicMessageChannel<>(binder,
				"dev.flutter.pigeon.FlutterThumbPlayerAPI.setAudioNormalizeVolumeParams", new StandardMessageCodec());
		if (api != null) {
			setAudioNormalizeVolumeParamsChannel
					.setMessageHandler((message, reply) -> handleSetAudioNormalizeVolumeParams(api, message, reply));
		} else {
			setAudioNormalizeVolumeParamsChannel.setMessageHandler(null);
		}

		BasicMessageChannel<Object> setPlaySpeedRatioChannel = new BasicMessageChannel<>(binder,
				"dev.flutter.pigeon.FlutterThumbPlayerAPI.setPlaySpeedRatio", new StandardMessageCodec());
		if (api != null) {
			setPlaySpeedRatioChannel.setMessageHandler((message, reply) -> handleSetPlaySpeedRatio(api, message, reply));
		} else {
			setPlaySpeedRatioChannel.setMessageHandler(null);
		}

		// The maxPlaySpeedRatio name is wired to handleMaxPlaySpeedRatio, which replies with
		// api.getPlaybackRate.
		BasicMessageChannel<Object> maxPlaySpeedRatioChannel = new BasicMessageChannel<>(binder,
				"dev.flutter.pigeon.FlutterThumbPlayerAPI.maxPlaySpeedRatio", new StandardMessageCodec());
		if (api != null) {
			maxPlaySpeedRatioChannel.setMessageHandler((message, reply) -> handleMaxPlaySpeedRatio(api, message, reply));
		} else {
			maxPlaySpeedRatioChannel.setMessageHandler(null);
		}

		// The durationMs name reaches api.getSeekPosition through handleDurationMs.
		BasicMessageChannel<Object> durationMsChannel = new BasicMessageChannel<>(binder,
				"dev.flutter.pigeon.FlutterThumbPlayerAPI.durationMs", new StandardMessageCodec());
		if (api != null) {
			durationMsChannel.setMessageHandler((message, reply) -> handleDurationMs(api, message, reply));
		} else {
			durationMsChannel.setMessageHandler(null);
		}

		// The currentPositionMs name reaches api.play2 through handleCurrentPositionMs.
		BasicMessageChannel<Object> currentPositionMsChannel = new BasicMessageChannel<>(binder,
				"dev.flutter.pigeon.FlutterThumbPlayerAPI.currentPositionMs", new StandardMessageCodec());
		if (api != null) {
			currentPositionMsChannel.setMessageHandler((message, reply) -> handleCurrentPositionMs(api, message, reply));
		} else {
			currentPositionMsChannel.setMessageHandler(null);
		}

		// The currentState name reaches api.disposePlayer through handleCurrentState.
		BasicMessageChannel<Object> currentStateChannel = new BasicMessageChannel<>(binder,
				"dev.flutter.pigeon.FlutterThumbPlayerAPI.currentState", new StandardMessageCodec());
		if (api != null) {
			currentStateChannel.setMessageHandler((message, reply) -> handleCurrentState(api, message, reply));
		} else {
			currentStateChannel.setMessageHandler(null);
		}

		BasicMessageChannel<Object> playableDurationMsChannel = new BasicMessageChannel<>(binder,
				"dev.flutter.pigeon.FlutterThumbPlayerAPI.playableDurationMs", new StandardMessageCodec());
		if (api != null) {
			playableDurationMsChannel.setMessageHandler((message, reply) -> handlePlayableDurationMs(api, message, reply));
		} else {
			playableDurationMsChannel.setMessageHandler(null);
		}

		BasicMessageChannel<Object> videoWidthChannel = new BasicMessageChannel<>(binder,
				"dev.flutter.pigeon.FlutterThumbPlayerAPI.videoWidth", new StandardMessageCodec());
		if (api != null) {
			videoWidthChannel.setMessageHandler((message, reply) -> handleVideoWidth(api, message, reply));
		} else {
			videoWidthChannel.setMessageHandler(null);
		}

		BasicMessageChannel<Object> videoHeightChannel = new BasicMessageChannel<>(binder,
				"dev.flutter.pigeon.FlutterThumbPlayerAPI.videoHeight", new StandardMessageCodec());
		if (api != null) {
			videoHeightChannel.setMessageHandler((message, reply) -> handleVideoHeight(api, message, reply));
		} else {
			videoHeightChannel.setMessageHandler(null);
		}

		BasicMessageChannel<Object> setPlayerOptionalParamChannel = new BasicMessageChannel<>(binder,
				"dev.flutter.pigeon.FlutterThumbPlayerAPI.setPlayerOptionalParam", new StandardMessageCodec());
		if (api != null) {
			setPlayerOptionalParamChannel.setMessageHandler((message, reply) -> handleSetPlayerOptionalParam(api, message, reply));
		} else {
			setPlayerOptionalParamChannel.setMessageHandler(null);
		}

		// The setDataSource name reaches api.setCaption through handleSetDataSource.
		BasicMessageChannel<Object> setDataSourceChannel = new BasicMessageChannel<>(binder,
				"dev.flutter.pigeon.FlutterThumbPlayerAPI.setDataSource", new StandardMessageCodec());
		if (api != null) {
			setDataSourceChannel.setMessageHandler((message, reply) -> handleSetDataSource(api, message, reply));
		} else {
			setDataSourceChannel.setMessageHandler(null);
		}

		BasicMessageChannel<Object> setDataSourceWithHttpHeaderChannel = new BasicMessageChannel<>(binder,
				"dev.flutter.pigeon.FlutterThumbPlayerAPI.setDataSourceWithHttpHeader", new StandardMessageCodec());
		if (api != null) {
			setDataSourceWithHttpHeaderChannel.setMessageHandler((message, reply) -> handleSetDataSourceWithHttpHeader(api, message, reply));
		} else {
			setDataSourceWithHttpHeaderChannel.setMessageHandler(null);
		}

		BasicMessageChannel<Object> setVideoInfoChannel = new BasicMessageChannel<>(binder,
				"dev.flutter.pigeon.FlutterThumbPlayerAPI.setVideoInfo", new StandardMessageCodec());
		if (api != null) {
			setVideoInfoChannel.setMessageHandler((message, reply) -> handleSetVideoInfo(api, message, reply));
		} else {
			setVideoInfoChannel.setMessageHandler(null);
		}

		// The prepareAsync name reaches api.getDurationMs2 through handlePrepareAsync.
		BasicMessageChannel<Object> prepareAsyncChannel = new BasicMessageChannel<>(binder,
				"dev.flutter.pigeon.FlutterThumbPlayerAPI.prepareAsync", new StandardMessageCodec());
		if (api != null) {
			prepareAsyncChannel.setMessageHandler((message, reply) -> handlePrepareAsync(api, message, reply));
		} else {
			prepareAsyncChannel.setMessageHandler(null);
		}

		// The play name reaches api.getBufferedPosition through handlePlay.
		BasicMessageChannel<Object> playChannel = new BasicMessageChannel<>(binder,
				"dev.flutter.pigeon.FlutterThumbPlayerAPI.play", new StandardMessageCodec());
		if (api != null) {
			playChannel.setMessageHandler((message, reply) -> handlePlay(api, message, reply));
		} else {
			playChannel.setMessageHandler(null);
		}

		BasicMessageChannel<Object> pauseChannel = new BasicMessageChannel<>(binder,
				"dev.flutter.pigeon.FlutterThumbPlayerAPI.pause", new StandardMessageCodec());
		if (api != null) {
			pauseChannel.setMessageHandler((message, reply) -> handlePause(api, message, reply));
		} else {
			pauseChannel.setMessageHandler(null);
		}

		// The stop name reaches api.getCurrentPosition, while the stopAsync name registered next
		// is the one that calls api.stop.
		BasicMessageChannel<Object> stopChannel = new BasicMessageChannel<>(binder,
				"dev.flutter.pigeon.FlutterThumbPlayerAPI.stop", new StandardMessageCodec());
		if (api != null) {
			stopChannel.setMessageHandler((message, reply) -> handleStop(api, message, reply));
		} else {
			stopChannel.setMessageHandler(null);
		}

		BasicMessageChannel<Object> stopAsyncChannel = new BasicMessageChannel<>(binder,
				"dev.flutter.pigeon.FlutterThumbPlayerAPI.stopAsync", new StandardMessageCodec());
		if (api != null) {
			stopAsyncChannel.setMessageHandler((message, reply) -> handleStopAsync(api, message, reply));
		} else {
			stopAsyncChannel.setMessageHandler(null);
		}

		// The reset name reaches api.getStatus through handleReset.
		BasicMessageChannel<Object> resetChannel = new BasicMessageChannel<>(binder,
				"dev.flutter.pigeon.FlutterThumbPlayerAPI.reset", new StandardMessageCodec());
		if (api != null) {
			resetChannel.setMessageHandler((message, reply) -> handleReset(api, message, reply));
		} else {
			resetChannel.setMessageHandler(null);
		}

		// The seekTo name reaches api.setVolume through handleSeekTo, and seekToWithMode reaches
		// api.seekTo2.
		BasicMessageChannel<Object> seekToChannel = new BasicMessageChannel<>(binder,
				"dev.flutter.pigeon.FlutterThumbPlayerAPI.seekTo", new StandardMessageCodec());
		if (api != null) {
			seekToChannel.setMessageHandler((message, reply) -> handleSeekTo(api, message, reply));
		} else {
			seekToChannel.setMessageHandler(null);
		}

		BasicMessageChannel<Object> seekToWithModeChannel = new BasicMessageChannel<>(binder,
				"dev.flutter.pigeon.FlutterThumbPlayerAPI.seekToWithMode", new StandardMessageCodec());
		if (api != null) {
			seekToWithModeChannel.setMessageHandler((message, reply) -> handleSeekToWithMode(api, message, reply));
		} else {
			seekToWithModeChannel.setMessageHandler(null);
		}

		BasicMessageChannel<Object> setLoopbackChannel = new BasicMessageChannel<>(binder,
				"dev.flutter.pigeon.FlutterThumbPlayerAPI.setLoopback", new StandardMessageCodec());
		if (api != null) {
			setLoopbackChannel.setMessageHandler((message, reply) -> handleSetLoopback(api, message, reply));
		} else {
			setLoopbackChannel.setMessageHandler(null);
		}

		BasicMessageChannel<Object> setLoopbackWithStartAndEndChannel = new BasicMessageChannel<>(binder,
				"dev.flutter.pigeon.FlutterThumbPlayerAPI.setLoopbackWithStartAndEnd", new StandardMessageCodec());
		if (api != null) {
			setLoopbackWithStartAndEndChannel.setMessageHandler((message, reply) -> handleSetLoopbackWithStartAndEnd(api, message, reply));
		} else {
			setLoopbackWithStartAndEndChannel.setMessageHandler(null);
		}

		// The captureVideo name reaches api.selectTrack through handleCaptureVideo.
		BasicMessageChannel<Object> captureVideoChannel = new BasicMessageChannel<>(binder,
				"dev.flutter.pigeon.FlutterThumbPlayerAPI.captureVideo", new StandardMessageCodec());
		if (api != null) {
			captureVideoChannel.setMessageHandler((message, reply) -> handleCaptureVideo(api, message, reply));
		} else {
			captureVideoChannel.setMessageHandler(null);
		}

		// The getPropertyLong name reaches api.setSpeed, and getPropertyString reaches
		// api.getStringOption.
		BasicMessageChannel<Object> getPropertyLongChannel = new BasicMessageChannel<>(binder,
				"dev.flutter.pigeon.FlutterThumbPlayerAPI.getPropertyLong", new StandardMessageCodec());
		if (api != null) {
			getPropertyLongChannel.setMessageHandler((message, reply) -> handleGetPropertyLong(api, message, reply));
		} else {
			getPropertyLongChannel.setMessageHandler(null);
		}

		BasicMessageChannel<Object> getPropertyStringChannel = new BasicMessageChannel<>(binder,
				"dev.flutter.pigeon.FlutterThumbPlayerAPI.getPropertyString", new StandardMessageCodec());
		if (api != null) {
			getPropertyStringChannel.setMessageHandler((message, reply) -> handleGetPropertyString(api, message, reply));
		} else {
			getPropertyStringChannel.setMessageHandler(null);
		}

		// The setReportInfo name reaches api.setVolumeMute through handleSetReportInfo.
		BasicMessageChannel<Object> setReportInfoChannel = new BasicMessageChannel<>(binder,
				"dev.flutter.pigeon.FlutterThumbPlayerAPI.setReportInfo", new StandardMessageCodec());
		if (api != null) {
			setReportInfoChannel.setMessageHandler((message, reply) -> handleSetReportInfo(api, message, reply));
		} else {
			setReportInfoChannel.setMessageHandler(null);
		}

		// The requestAudioFocus name reaches api.prepare, and abandonAudioFocus, registered last,
		// reaches api.clearCache.
		BasicMessageChannel<Object> requestAudioFocusChannel = new BasicMessageChannel<>(binder,
				"dev.flutter.pigeon.FlutterThumbPlayerAPI.requestAudioFocus", new StandardMessageCodec());
		if (api != null) {
			requestAudioFocusChannel.setMessageHandler((message, reply) -> handleRequestAudioFocus(api, message, reply));
		} else {
			requestAudioFocusChannel.setMessageHandler(null);
		}

		BasicMessageChannel<Object> abandonAudioFocusChannel = new BasicMessageChannel<>(binder,
				"dev.flutter.pigeon.FlutterThumbPlayerAPI.abandonAudioFocus", new StandardMessageCodec());
		if (api != null) {
			abandonAudioFocusChannel.setMessageHandler((message, reply) -> handleAbandonAudioFocus(api, message, reply));
		} else {
			abandonAudioFocusChannel.setMessageHandler(null);
		}
	}

}

/*
 * Exposes the player SDK to Dart as a Flutter plugin that serves both the per-player PlayerHostApi
 * and the global PlayerSettingsApi from one object. onAttachedToEngine stores the context,
 * messenger and texture registry in an EngineBinding and registers this object with
 * ThumbPlayerHandlers and ApiMessageSetup. onDetachedFromEngine unregisters both, disposes every
 * player and drops the binding. create allocates a SurfaceTexture and stores a new VideoPlayer
 * under its id; the other per-player methods look that id up and forward to the VideoPlayer or its
 * getPlayer() object, wrapping any return value in a message. Settings methods forward mainly to
 * static TPPlayerMgr and TPPlayerConfig calls.
 */
package app.player;

import android.content.Context;
import android.util.LongSparseArray;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import app.player.PlayerMessages.DoubleMessage;
import app.player.PlayerMessages.FlagMessage;
import app.player.PlayerMessages.GuidMessage;
import app.player.PlayerMessages.InitMessage;
import app.player.PlayerMessages.LogConfigMessage;
import app.player.PlayerMessages.LongMessage;
import app.player.PlayerMessages.LoopingMessage;
import app.player.PlayerMessages.OptionMessage;
import app.player.PlayerMessages.PlayerHostApi;
import app.player.PlayerMessages.PlayerSettingsApi;
import app.player.PlayerMessages.PreloadMessage;
import app.player.PlayerMessages.RateMessage;
import app.player.PlayerMessages.SeekMessage;
import app.player.PlayerMessages.SourceMessage;
import app.player.PlayerMessages.StringMessage;
import app.player.PlayerMessages.TextMessage;
import app.player.PlayerMessages.TextureMessage;
import app.player.PlayerMessages.ToggleMessage;
import app.player.PlayerMessages.UpcMessage;
import app.player.PlayerMessages.UserMessage;
import app.player.PlayerMessages.VolumeMessage;

import com.tencent.thumbplayer.api.TPOptionalParam;
import com.tencent.thumbplayer.api.TPPlayerMgr;
import com.tencent.thumbplayer.api.TPVideoInfo;
import com.tencent.thumbplayer.api.proxy.TPDownloadParamData;
import com.tencent.thumbplayer.config.TPPlayerConfig;
import com.tencent.thumbplayer.utils.TPLogUtil;

import util.ArgConverter;

import io.flutter.FlutterInjector;
import io.flutter.embedding.engine.loader.FlutterLoader;
import io.flutter.embedding.engine.plugins.FlutterPlugin;
import io.flutter.plugin.common.BinaryMessenger;
import io.flutter.plugin.common.EventChannel;
import io.flutter.view.TextureRegistry;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.Objects;

public class FlutterThumbPlayerPlugin implements FlutterPlugin, PlayerMessages.PlayerHostApi, PlayerMessages.PlayerSettingsApi {

    /**
     * Live players keyed by texture id. Entries are added only by create and removed by release or
     * clearPlayers. A lookup for an absent id returns null, so each per-player method requires an
     * id that create returned and release has not yet removed.
     */
    private final LongSparseArray<VideoPlayer> players = new LongSparseArray<>();

    /**
     * Set by onAttachedToEngine and cleared by onDetachedFromEngine. create, clearCache,
     * selectTrack, setGuid and setLogConfig read it, so they need the plugin to be attached.
     */
    private EngineBinding binding;

    /** The highest speed ratio offered to Dart (maxPlaySpeedRatio). */
    private static final double MAX_PLAY_SPEED_RATIO = 2.0;

    /**
     * Memberless interfaces that serve only as parameter types of the EngineBinding constructor.
     */
    interface RegistrarHook { }
    interface ChannelFactory { }

    /**
     * Discards every existing player through clearPlayers, leaving the map empty.
     */
    @Override public void initialize() { clearPlayers(); }

    @NonNull @Override
    public TextureMessage create() {
        // The texture entry's id ties everything together: it indexes players, is returned to
        // Dart, and is appended directly to the event channel name, so id 3 gives
        // "flutter.io/FTPPlayer/CoreEvents3".
        TextureRegistry.SurfaceTextureEntry entry = binding.textures.createSurfaceTexture();
        EventChannel channel = new EventChannel(binding.messenger, "flutter.io/FTPPlayer/CoreEvents" + entry.id());
        VideoPlayer player = new VideoPlayer(binding.context, channel, entry);
        // Stored before the id is returned, so any later call carrying this id finds the player.
        players.put(entry.id(), player);

        PlayerMessages.TextureMessage result = new PlayerMessages.TextureMessage();
        result.setTextureId(entry.id());
        return result;
    }
    @Override public void clearCache(@NonNull TextureMessage msg) {
        VideoPlayer player = players.get(msg.getTextureId());
        // clearCache only asks the player to abandon audio focus, using the application context.
        player.abandonAudioFocus(binding.context);
    }
    @Override public void release(@NonNull TextureMessage msg) {
        // Disposed while still reachable, then removed, so later calls with this id look up null.
        VideoPlayer player = players.get(msg.getTextureId());
        player.dispose();
        players.remove(msg.getTextureId());
    }
    @Override public void setAutoPlay(@NonNull ToggleMessage msg) {
        VideoPlayer player = players.get(msg.getTextureId());
        // setAutoPlay forwards the toggle value to VideoPlayer.setMuted.
        player.setMuted(msg.getValue());
    }
    @Override public void prepare(@NonNull TextureMessage msg) {
        VideoPlayer player = players.get(msg.getTextureId());
        // prepare only requests audio focus; prepareAsync is called from getDurationMs2 instead.
        player.requestAudioFocus();
    }
    @Override public void stop(@NonNull TextureMessage msg) {
        VideoPlayer player = players.get(msg.getTextureId());
        // Uses stopAsync, whereas getCurrentPosition calls stop().
        player.getPlayer().stopAsync();
    }
    @Override public void selectTrack(@NonNull TextureMessage msg) {
        VideoPlayer player = players.get(msg.getTextureId());
        // selectTrack captures a frame through the wrapper, passing the application context.
        player.captureFrame(binding.context);
    }

    @Override public void setMuted(@NonNull ToggleMessage msg) {
        VideoPlayer player = players.get(msg.getTextureId());
        player.getPlayer().setOutputMute(msg.getValue());
    }
    @Override public void setScale(@NonNull DoubleMessage msg) {
        VideoPlayer player = players.get(msg.getTextureId());
        // The Double ratio is narrowed to float, so 1.5 arrives as 1.5f.
        player.getPlayer().setPlaySpeedRatio(msg.getValue().floatValue());
    }
    @NonNull
    @Override
    public LongMessage setVolume(@NonNull VolumeMessage msg) {
        VideoPlayer player = players.get(msg.getTextureId());
        // setVolume seeks to the message value narrowed to int and replies 0.
        player.getPlayer().seekTo(msg.getValue().intValue());
        return wrapLong(0);
    }
    @Override public void setVolumeMute(@NonNull VolumeMessage msg) {
        VideoPlayer player = players.get(msg.getTextureId());
        // setVolumeMute sets the wrapper's report type from the value narrowed to int.
        player.setReportType(msg.getValue().intValue());
    }
    @Override public void setSubtitle(@NonNull TextMessage msg) {
        VideoPlayer player = players.get(msg.getTextureId());
        // setSubtitle passes the text value straight to setAudioNormalizeVolumeParams.
        player.getPlayer().setAudioNormalizeVolumeParams(msg.getValue());
    }
    @NonNull
    @Override
    public LongMessage setCaption(@NonNull TextMessage msg) {
        VideoPlayer player = players.get(msg.getTextureId());
        // Starts as OK and is overwritten only by the two caught exception types:
        // IllegalArgumentException gives ARGUMENT_ERROR and IllegalStateException gives
        // STATE_ERROR. Any other exception from setDataSource propagates to the caller.
        long value = errors.PlayerErrors.OK;
        try {
            player.getPlayer().setDataSource(msg.getValue());
        } catch (IllegalArgumentException e) {
            value = errors.PlayerErrors.ARGUMENT_ERROR;
        } catch (IllegalStateException e) {
            value = errors.PlayerErrors.STATE_ERROR;
        }
        PlayerMessages.LongMessage result = new PlayerMessages.LongMessage();
        result.setValue(value);
        return result;
    }
    @Override public void setPitch(@NonNull DoubleMessage msg) {
        VideoPlayer player = players.get(msg.getTextureId());
        player.getPlayer().setAudioGainRatio(msg.getValue().floatValue());
    }

    @NonNull
    @Override
    public RateMessage getRate(@NonNull TextureMessage msg) {
        VideoPlayer player = players.get(msg.getTextureId());
        // getRate reports the wrapper's current volume as the rate value.
        return wrapDouble(player.getVolume());
    }
    @Override
    public RateMessage getPlaybackRate(@NonNull TextureMessage msg) {
        // Ignores the texture id and reports the fixed maximum ratio, so it answers even before
        // any player exists.
        return wrapDouble(MAX_PLAY_SPEED_RATIO);
    }
    @Override public void setPlaybackSpeed(@NonNull DoubleMessage msg) {
        VideoPlayer player = players.get(msg.getTextureId());
        // setPlaybackSpeed sets the wrapper's volume from the value narrowed to float.
        player.setVolume(msg.getValue().floatValue());
    }

    @NonNull
    @Override
    public LongMessage seekTo2(@NonNull SeekMessage msg) {
        VideoPlayer player = players.get(msg.getTextureId());
        // Both the position in milliseconds and the seek mode are narrowed to int before the
        // two-argument seekTo.
        player.getPlayer().seekTo(msg.getPositionMs().intValue(), msg.getMode().intValue());
        return wrapLong(0);
    }
    @NonNull
    @Override
    public LongMessage getStatus(@NonNull TextureMessage msg) {
        VideoPlayer player = players.get(msg.getTextureId());
        // Resets the underlying player first, then calls refreshSurface on the wrapper; the reply
        // is 0.
        player.getPlayer().reset();
        player.refreshSurface();
        return wrapLong(0);
    }

    @NonNull
    @Override
    public LongMessage getVolume(@NonNull TextureMessage msg) {
        VideoPlayer player = players.get(msg.getTextureId());
        PlayerMessages.LongMessage result = new PlayerMessages.LongMessage();
        // getVolume returns the playable duration in milliseconds.
        result.setValue(player.getPlayer().getPlayableDurationMs());
        return result;
    }
    @NonNull
    @Override
    public LongMessage setOption(@NonNull OptionMessage msg) {
        VideoPlayer player = players.get(msg.getTextureId());
        // For a type outside 1 to 7, buildOptionalParam returns null, which is still passed on;
        // the reply is OK whenever no exception is thrown.
        TPOptionalParam param = buildOptionalParam(msg);
        player.getPlayer().setPlayerOptionalParam(param);
        return wrapLong(errors.PlayerErrors.OK);
    }

    @NonNull
    @Override
    public LongMessage setSpeed(@NonNull VolumeMessage msg) {
        VideoPlayer player = players.get(msg.getTextureId());
        PlayerMessages.LongMessage result = new PlayerMessages.LongMessage();
        // The message value is used as a property key for getPropertyLong, narrowed to int.
        result.setValue(player.getPlayer().getPropertyLong(msg.getValue().intValue()));
        return result;
    }
    @NonNull
    @Override
    public LongMessage getSeekPosition(@NonNull TextureMessage msg) {
        VideoPlayer player = players.get(msg.getTextureId());
        PlayerMessages.LongMessage result = new PlayerMessages.LongMessage();
        // getSeekPosition returns the total duration in milliseconds.
        result.setValue(player.getPlayer().getDurationMs());
        return result;
    }

    @NonNull
    @Override
    public StringMessage getStringOption(@NonNull VolumeMessage msg) {
        VideoPlayer player = players.get(msg.getTextureId());
        StringMessage result = new PlayerMessages.StringMessage();
        // Same key handling as setSpeed, but read through getPropertyString.
        result.setValue(player.getPlayer().getPropertyString(msg.getValue().intValue()));
        return result;
    }
    @NonNull
    @Override
    public StringMessage getTextOption() {
        // Version of the library registered under "DownloadProxy", served to the
        // downloadProxyVersion channel; no player or binding is needed.
        return wrapString(TPPlayerMgr.getLibVersion("DownloadProxy"));
    }
    @NonNull
    @Override
    public StringMessage getStringValue() {
        // Version of the "TPCore" library, served to the playerCoreVersion channel.
        return wrapString(TPPlayerMgr.getLibVersion("TPCore"));
    }
    @NonNull
    @Override
    public StringMessage getPlatform() {
        // Returns TPPlayerMgr.getThumbPlayerVersion() for the thumbPlayerVersion channel.
        return wrapString(TPPlayerMgr.getThumbPlayerVersion());
    }

    @NonNull
    @Override
    public LongMessage disposePlayer(@NonNull TextureMessage msg) {
        VideoPlayer player = players.get(msg.getTextureId());
        PlayerMessages.LongMessage result = new PlayerMessages.LongMessage();
        // disposePlayer reports the current state code widened to long and leaves the player in
        // the map.
        result.setValue((long) player.getPlayer().getCurrentState());
        return result;
    }

    @NonNull
    @Override
    public LongMessage play2(@NonNull TextureMessage msg) {
        VideoPlayer player = players.get(msg.getTextureId());
        PlayerMessages.LongMessage result = new PlayerMessages.LongMessage();
        // play2 returns the current position in milliseconds.
        result.setValue(player.getPlayer().getCurrentPositionMs());
        return result;
    }

    @NonNull
    @Override
    public LongMessage getVideoSize(@NonNull TextureMessage msg) {
        VideoPlayer player = players.get(msg.getTextureId());
        PlayerMessages.LongMessage result = new PlayerMessages.LongMessage();
        // Only the width is returned; the height is served by isPlaying.
        result.setValue((long) player.getPlayer().getVideoWidth());
        return result;
    }

    @NonNull
    @Override
    public LongMessage setDataSource2(@NonNull SourceMessage msg) {
        VideoPlayer player = players.get(msg.getTextureId());
        long value = errors.PlayerErrors.OK;
        try {
            // Headers are converted with ArgConverter.toStringMap before the two-argument
            // setDataSource; exceptions map to codes as in setCaption.
            player.getPlayer().setDataSource(msg.getDataSource(), ArgConverter.toStringMap(msg.getHttpHeader()));
        } catch (IllegalArgumentException e) {
            value = errors.PlayerErrors.ARGUMENT_ERROR;
        } catch (IllegalStateException e) {
            value = errors.PlayerErrors.STATE_ERROR;
        }
        return wrapLong(value);
    }

    @NonNull
    @Override
    public LongMessage setVideoInfo(@NonNull PreloadMessage msg) {
        VideoPlayer player = players.get(msg.getTextureId());
        // The preload message is turned into a TPVideoInfo by buildVideoInfo before being applied.
        TPVideoInfo info = buildVideoInfo(msg);
        player.getPlayer().setVideoInfo(info);
        return wrapLong(0);
    }

    @NonNull
    @Override
    public LongMessage getCurrentPosition(@NonNull TextureMessage msg) {
        VideoPlayer player = players.get(msg.getTextureId());
        // getCurrentPosition stops the player with stop() and replies 0.
        player.getPlayer().stop();
        return wrapLong(0);
    }

    @NonNull
    @Override
    public LongMessage setLooping(@NonNull ToggleMessage msg) {
        VideoPlayer player = players.get(msg.getTextureId());
        // Unboxing the Boolean throws NullPointerException if the value is null.
        player.getPlayer().setLoopback(msg.getValue().booleanValue());
        return wrapLong(0);
    }

    @NonNull
    @Override
    public LongMessage setLoopRange(@NonNull LoopingMessage msg) {
        VideoPlayer player = players.get(msg.getTextureId());
        // Loop range: the start and end positions in milliseconds are narrowed to int.
        player.getPlayer().setLoopback(msg.isLoopback().booleanValue(), msg.getStartPositionMs().intValue(), msg.getEndPositionMs().intValue());
        return wrapLong(0);
    }

    @NonNull
    @Override
    public LongMessage getDurationMs2(@NonNull TextureMessage msg) {
        VideoPlayer player = players.get(msg.getTextureId());
        long value = errors.PlayerErrors.OK;
        try {
            // getDurationMs2 starts asynchronous preparation. IllegalStateException maps to
            // STATE_ERROR and IOException to IO_ERROR; other exceptions propagate.
            player.getPlayer().prepareAsync();
        } catch (IllegalStateException e) {
            value = errors.PlayerErrors.STATE_ERROR;
        } catch (IOException e) {
            value = errors.PlayerErrors.IO_ERROR;
        }
        return wrapLong(value);
    }

    @NonNull
    @Override
    public LongMessage isPlaying(@NonNull TextureMessage msg) {
        VideoPlayer player = players.get(msg.getTextureId());
        PlayerMessages.LongMessage result = new PlayerMessages.LongMessage();
        // isPlaying returns the video height widened to long.
        result.setValue((long) player.getPlayer().getVideoHeight());
        return result;
    }

    @NonNull
    @Override
    public LongMessage getBufferedPosition(@NonNull TextureMessage msg) {
        VideoPlayer player = players.get(msg.getTextureId());
        // getBufferedPosition resumes playback through the wrapper when it is paused.
        player.resumeIfPaused();
        return wrapLong(0);
    }

    @NonNull
    @Override
    public LongMessage pause(@NonNull TextureMessage msg) {
        VideoPlayer player = players.get(msg.getTextureId());
        // Pauses through the wrapper only if it is playing; the reply is 0.
        player.pauseIfPlaying();
        return wrapLong(0);
    }

    @Override public void setGuid(@NonNull GuidMessage msg){
        // Initialises the SDK with the application context, so setGuid only works while attached.
        TPPlayerMgr.initSdk(binding.context, msg.getGuid(), msg.getPlatform().intValue());
    }
    @Override public void setLongValue(@NonNull LongMessage msg){
        // setLongValue sets the proxy service type from the value narrowed to int.
        TPPlayerMgr.setProxyServiceType(msg.getValue().intValue());
    }
    @Override public void setUpc(@NonNull UpcMessage msg) {
        TPPlayerMgr.setUpcInfo(msg.getUserUpc(), msg.getUserUpcState().intValue());
    }
    @Override public void setUserInfo(@NonNull UserMessage msg) {
        TPPlayerMgr.setUserInfo(msg.getUin(), msg.isVip());
    }
    @Override public void setLogConfig(@NonNull LogConfigMessage msg) {
        // Debug output and print level are set before PlayerLogger is configured with the
        // messenger and installed as the SDK's log listener. The same enable flag and level feed
        // both the SDK and the logger.
        TPPlayerMgr.setDebugEnable(msg.isEnable());
        TPLogUtil.setLogPrintLevel(msg.getLogLevel().intValue());
        PlayerLogger.getInstance().configure(binding.messenger, msg.isEnable(), msg.getLogLevel().intValue());
        TPPlayerMgr.setOnLogListener(PlayerLogger.getInstance());
    }

    @Override public void setStringValue(@NonNull StringMessage msg) {
        TPPlayerMgr.setOutNetIP(msg.getValue());
    }

    @Override public void initSdk(@NonNull InitMessage msg) {
        // initSdk sets the host from configStr, then sets the platform, proxy cache directory and
        // proxy data directory on TPPlayerConfig; TPPlayerMgr.initSdk is called from setGuid
        // instead.
        TPPlayerMgr.setHost(msg.getConfigStr());
        TPPlayerConfig.setPlatform(msg.getPlatform().intValue());
        TPPlayerConfig.setProxyCacheDir(msg.getCacheDir());
        TPPlayerConfig.setProxyDataDir(msg.getDataDir());
    }
    @Override public void setProxyEnable(@NonNull FlagMessage msg) {
        TPPlayerMgr.setProxyEnable(msg.getValue());
    }

    private void clearPlayers() {
        // Reads by position with valueAt and removes nothing inside the loop, so indices stay
        // valid; the map is emptied only after every player is disposed.
        for (int i = 0; i < players.size(); i++) {
            players.valueAt(i).dispose();
        }
        players.clear();
    }

    /**
     * wrapLong, wrapDouble and wrapString each box a single value into the matching reply message.
     */
    private static PlayerMessages.LongMessage wrapLong(long value) {
        PlayerMessages.LongMessage m = new PlayerMessages.LongMessage();
        m.setValue(value);
        return m;
    }

    private static PlayerMessages.RateMessage wrapDouble(double value) {
        PlayerMessages.RateMessage m = new PlayerMessages.RateMessage();
        m.setRate(value);
        return m;
    }

    private static PlayerMessages.StringMessage wrapString(String value) {
        PlayerMessages.StringMessage m = new PlayerMessages.StringMessage();
        m.setValue(value);
        return m;
    }

    // 按 type 构造对应类型的可选参数，未知类型返回 null
    private TPOptionalParam buildOptionalParam(OptionMessage msg) {
        // The long key is narrowed to int through ArgConverter.toInt before any case is chosen.
        int key = ArgConverter.toInt(msg.getKey().longValue());
        // The type selects the builder and the fields read from the value map: 1 boolean, 2 long,
        // 3 string, 4 int array, 5 string list, 6 float, 7 raw object. For example, type 2 with
        // {"value": 5, "param1": 0, "param2": 0} gives buildLong(key, 5, 0, 0).
        switch (msg.getType().intValue()) {
            case 1: {
                return new TPOptionalParam().buildBoolean(key, (Boolean) msg.getValueMap().get("value"));
            }
            case 2: {
                return new TPOptionalParam().buildLong(key, ArgConverter.toLong(msg.getValueMap().get("value")), ArgConverter.toLong(msg.getValueMap().get("param1")), ArgConverter.toLong(msg.getValueMap().get("param2")));
            }
            case 3: {
                // String.valueOf turns a missing entry into the text "null", not a null reference.
                return new TPOptionalParam().buildString(key, String.valueOf(msg.getValueMap().get("value")), String.valueOf(msg.getValueMap().get("param1")), String.valueOf(msg.getValueMap().get("param2")));
            }
            case 4: {
                return new TPOptionalParam().buildQueueInt(key, (int[]) msg.getValueMap().get("value"));
            }
            case 5: {
                // toArray(new String[0]) throws ArrayStoreException if the list holds any
                // non-String element.
                return new TPOptionalParam().buildQueueString(key, ((List<?>) msg.getValueMap().get("value")).toArray(new String[0]));
            }
            case 6: {
                return new TPOptionalParam().buildFloat(key, ArgConverter.toFloat(msg.getValueMap().get("value")), ArgConverter.toFloat(msg.getValueMap().get("param1")), ArgConverter.toFloat(msg.getValueMap().get("param2")));
            }
            case 7: {
                return new TPOptionalParam().buildObject(key, msg.getValueMap().get("value"));
            }
            default:
                return null;
        }
    }

    /**
     * Builds a TPVideoInfo from the file id, width, height and a list of download parameters.
     */
    TPVideoInfo buildVideoInfo(PreloadMessage msg) {
        TPVideoInfo.Builder builder = new TPVideoInfo.Builder();
        builder.fileId(msg.getDownloadFileId());
        builder.size(msg.getWidth(), msg.getHeight());

        List<?> downloadParamList = msg.getDownloadParamList();
        List<TPDownloadParamData> output = new ArrayList<>();
        // 跳过不是 Map 的条目
        for (Object param : downloadParamList) {
            if (!(param instanceof Map)) continue;
            Map<?, ?> p = (Map<?, ?>) param;
            Object fileIdObj = p.get("downloadFileID");
            Object dlTypeObj = p.get("dlType");
            // A missing key yields a null file id or dlType 0; a present value of another type
            // throws ClassCastException. For example, {"downloadFileID": "a", "dlType": 2} adds
            // TPDownloadParamData("a", 2).
            String fileId = fileIdObj == null ? null : (String) fileIdObj;
            int dlType = dlTypeObj == null ? 0 : (Integer) dlTypeObj;
            output.add(new TPDownloadParamData(fileId, dlType));
        }
        builder.downloadParamList(output);
        return builder.build();
    }

    // 绑定了 FlutterEngine 后：
    @Override
    public void onAttachedToEngine(@NonNull FlutterPluginBinding binding) {
        FlutterLoader loader = FlutterInjector.instance().flutterLoader();
        Context context = binding.getApplicationContext();
        BinaryMessenger messenger = binding.getBinaryMessenger();
        // Fails with NullPointerException before any field is set if no loader is available.
        Objects.requireNonNull(loader);
        PlayerOptionsImpl channels = new PlayerOptionsImpl(loader);
        PlayerConfigImpl registrar = new PlayerConfigImpl(loader);
        TextureRegistry textures = binding.getTextureRegistry();
        // The binding is stored before the handlers are registered, so a message arriving right
        // after registration already finds the context, messenger and textures.
        this.binding = new EngineBinding(context, messenger, registrar, channels, textures);
        this.binding.bindMessages(this, binding.getBinaryMessenger());
        this.binding.bindFlutterApi(this, binding.getBinaryMessenger());
    }
    @Override
    public void onDetachedFromEngine(@NonNull FlutterPluginBinding binding) {
        if (this.binding == null) {
            TPLogUtil.e("FlutterThumbPlayerPlugin", "Detached from the engine before registering to it.");
        }
        // Both handler sets are unregistered before players are cleared, so no new message is
        // dispatched to a player while they are being disposed.
        this.binding.unbindMessages(binding.getBinaryMessenger());
        this.binding.unbindFlutterApi(binding.getBinaryMessenger());
        clearPlayers();
        // Dropped last; later calls that read binding need a new attach.
        this.binding = null;
    }

    /**
     * Keeps only the context, messenger and texture registry; the bind and unbind methods delegate
     * to the two static registration helpers.
     */
    private static final class EngineBinding {
        private final BinaryMessenger messenger;
        private final Context context;
        private final TextureRegistry textures;
        // channels 与 registrarHook 只作为参数传入，不保存
        EngineBinding(
                @NonNull Context context,
                @NonNull BinaryMessenger messenger,
                @NonNull ChannelFactory channels,
                @NonNull RegistrarHook registrarHook,
                @NonNull TextureRegistry textures) {
            this.context = context;
            this.messenger = messenger;
            this.textures = textures;
        }

        void bindMessages(PlayerHostApi api, @NonNull BinaryMessenger messenger) {
            ThumbPlayerHandlers.setUpMessageHandlers(messenger, api);
        }
        void bindFlutterApi(@Nullable PlayerSettingsApi flutterApiCore, @NonNull BinaryMessenger messenger) {
            ApiMessageSetup.setUp(messenger, flutterApiCore);
        }

        void unbindMessages(@NonNull BinaryMessenger messenger) {
            // Passes null in place of the api.
            ThumbPlayerHandlers.setUpMessageHandlers(messenger, null);
        }
        void unbindFlutterApi(@NonNull BinaryMessenger messenger) {
            // Passing null makes ApiMessageSetup.setUp clear all eleven settings channels.
            ApiMessageSetup.setUp(messenger, null);
        }
    }
}

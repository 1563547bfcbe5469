/*
 * Defines the host interfaces and the message types of a player bridge that exchanges string-keyed
 * maps. Each incoming map is decoded by a class's static fromMap, which reads fixed keys and casts
 * each value. Replies are encoded by toMap, which writes one key. PlayerHostApi holds the
 * per-player calls, and all of them except create and initialize take a message carrying a texture
 * id. PlayerSettingsApi holds global calls with no texture id. Whole numbers are widened so that
 * either Integer or Long input becomes Long. wrapError turns any throwable into the error map that
 * is sent back instead of a result.
 */
package app.player;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class PlayerMessages {

    /**
     * Per-player operations. Every method except create and initialize names its target player
     * through the texture id in its argument. Most queries and several commands reply with a
     * LongMessage whose value field carries the result.
     */
    public interface PlayerHostApi {
        LongMessage getCurrentPosition(TextureMessage msg);

        LongMessage setLooping(ToggleMessage msg);

        void setPlaybackSpeed(DoubleMessage msg);

        LongMessage getBufferedPosition(TextureMessage msg);

        LongMessage getSeekPosition(TextureMessage msg);

        void setPitch(DoubleMessage msg);

        void stop(TextureMessage msg);

        LongMessage setDataSource2(SourceMessage msg);

        void prepare(TextureMessage msg);

        void setAutoPlay(ToggleMessage msg);

        LongMessage setVideoInfo(PreloadMessage msg);

        LongMessage setLoopRange(LoopingMessage msg);

        LongMessage getVideoSize(TextureMessage msg);

        void clearCache(TextureMessage msg);

        void release(TextureMessage msg);

        /**
         * Takes no argument; its reply is a TextureMessage, the type whose id the other methods
         * take.
         */
        TextureMessage create();

        LongMessage getDurationMs2(TextureMessage msg);

        LongMessage getVolume(TextureMessage msg);

        LongMessage setCaption(TextMessage msg);

        LongMessage isPlaying(TextureMessage msg);

        void initialize();

        LongMessage play2(TextureMessage msg);

        LongMessage pause(TextureMessage msg);

        LongMessage setVolume(VolumeMessage msg);

        RateMessage getRate(TextureMessage msg);

        LongMessage getStatus(TextureMessage msg);

        void setSubtitle(TextMessage msg);

        StringMessage getStringOption(VolumeMessage msg);

        LongMessage disposePlayer(TextureMessage msg);

        LongMessage setSpeed(VolumeMessage msg);

        LongMessage setOption(OptionMessage msg);

        void setScale(DoubleMessage msg);

        void setMuted(ToggleMessage msg);

        LongMessage seekTo2(SeekMessage msg);

        void setVolumeMute(VolumeMessage msg);

        RateMessage getPlaybackRate(TextureMessage msg);

        void selectTrack(TextureMessage msg);
    }

    /**
     * Global settings calls. None of the message types these methods take or return has a texture
     * id field.
     */
    public interface PlayerSettingsApi {
        StringMessage getPlatform();

        StringMessage getStringValue();

        void setStringValue(StringMessage msg);

        void setLogConfig(LogConfigMessage msg);

        void setUserInfo(UserMessage msg);

        void setLongValue(LongMessage msg);

        void initSdk(InitMessage msg);

        StringMessage getTextOption();

        void setGuid(GuidMessage msg);

        void setUpc(UpcMessage msg);

        void setProxyEnable(FlagMessage msg);
    }

    /**
     * A single string under the key "value", used both for replies through toMap and for incoming
     * settings through fromMap.
     */
    public static class StringMessage {
        private String value;
        public String getValue() {
            return value;
        }

        public void setValue(String val) {
            value = val;
        }

        /**
         * A missing key decodes to null; a value of any other type throws ClassCastException at
         * the cast.
         */
        static StringMessage fromMap(Map<String, Object> map) {
            StringMessage info = new StringMessage();
            info.value = (String) map.get("value");
            return info;
        }

        Map<String, Object> toMap() {
            HashMap<String, Object> msg = new HashMap<String, Object>();
            msg.put("value", value);
            return msg;
        }
    }

    /**
     * A single nullable Long under "value", the reply type of most PlayerHostApi calls and the
     * argument of setLongValue.
     */
    public static class LongMessage {
        private Long value;

        public Long getValue() {
            return value;
        }

        public void setValue(Long val) {
            value = val;
        }

        static LongMessage fromMap(Map<String, Object> map) {
            LongMessage info = new LongMessage();
            Object value = map.get("value");
            // A whole number may arrive as Integer or Long, so an Integer is widened first. For
            // example, Integer 5 becomes 5L, while a Long such as 5000000000 is simply cast. Any
            // other type, such as Double, throws ClassCastException.
            info.value = value == null ? null : (value instanceof Integer ? (Long)((Integer)value).longValue() : (Long) value);
            return info;
        }

        /**
         * A null value is still written, so the map always contains the "value" key.
         */
        Map<String, Object> toMap() {
            HashMap<String, Object> msg = new HashMap<String, Object>();
            msg.put("value", value);
            return msg;
        }
    }


    /**
     * A texture id plus a floating-point value, used by setPlaybackSpeed, setPitch and setScale.
     * It has no toMap, so it is only decoded.
     */
    public static class DoubleMessage {
        private Long textureId;

        public Long getTextureId() {
            return textureId;
        }

        private Double value;

        public Double getValue() {
            return value;
        }

        static DoubleMessage fromMap(Map<String, Object> map) {
            
            DoubleMessage info = new DoubleMessage();
            Object textureId = map.get("textureId");
            info.textureId = textureId == null ? null : (textureId instanceof Integer ? (Long)((Integer)textureId).longValue() : (Long) textureId);
            // Unlike the id, the value is not converted: it must already be a Double or be absent.
            info.value = (Double) map.get("value");
            return info;
        }
    }

    /**
     * Addresses one player by texture id. fromMap and toMap both use the key "textureId", so an id
     * sent out in a reply decodes back to the same Long.
     */
    public static class TextureMessage {
        private Long textureId;

        public Long getTextureId() {
            return textureId;
        }

        public void setTextureId(Long id) {
            textureId = id;
        }

        static TextureMessage fromMap(Map<String, Object> map) {

            TextureMessage info = new TextureMessage();
            Object textureId = map.get("textureId");
            // A null or missing id stays null here; nothing rejects it at decode time.
            info.textureId = textureId == null ? null : (textureId instanceof Integer ? (Long)((Integer)textureId).longValue() : (Long) textureId);
            return info;
        }

        Map<String, Object> toMap() {
            HashMap<String, Object> msg = new HashMap<String, Object>();
            msg.put("textureId", textureId);
            return msg;
        }
    }

    /**
     * A texture id paired with a Long value. Besides setVolume, it is also the argument of
     * getStringOption, setSpeed and setVolumeMute.
     */
    public static class VolumeMessage {
        private Long textureId;

        public Long getTextureId() {
            return textureId;
        }

        private Long value;

        public Long getValue() {
            return value;
        }

        static VolumeMessage fromMap(Map<String, Object> map) {

            VolumeMessage info = new VolumeMessage();
            Object textureId = map.get("textureId");
            info.textureId = textureId == null ? null : (textureId instanceof Integer ? (Long)((Integer)textureId).longValue() : (Long) textureId);
            Object value = map.get("value");
            // Both fields use the same Integer-to-Long widening, so either numeric width is
            // accepted for each.
            info.value = value == null ? null : (value instanceof Integer ? (Long)((Integer)value).longValue() : (Long) value);
            return info;
        }
    }

    /**
     * A texture id plus a Boolean, used by setLooping, setAutoPlay and setMuted.
     */
    public static class ToggleMessage {
        private Long textureId;

        public Long getTextureId() {
            return textureId;
        }

        private Boolean value;

        public Boolean getValue() {
            return value;
        }

        static ToggleMessage fromMap(Map<String, Object> map) {

            ToggleMessage info = new ToggleMessage();
            Object textureId = map.get("textureId");
            info.textureId = textureId == null ? null : (textureId instanceof Integer ? (Long)((Integer)textureId).longValue() : (Long) textureId);
            // The flag is cast, not converted: it must be a Boolean or absent, and absent gives
            // null rather than false.
            info.value = (Boolean) map.get("value");
            return info;
        }
    }

    /**
     * A reply-only type with no fromMap.
     */
    public static class RateMessage {
        private Double rate;

        public void setRate(Double val) {
            rate = val;
        }

        /**
         * The rate is written under "value", not under its field name, so the reply uses the same
         * key as the other single-value messages.
         */
        Map<String, Object> toMap() {
            HashMap<String, Object> msg = new HashMap<String,Object>();
            msg.put("value", rate);
            return msg;
        }
    }

    /**
     * A texture id plus a string, the argument of setCaption and setSubtitle.
     */
    public static class TextMessage {
        private Long textureId;

        public Long getTextureId() {
            return textureId;
        }

        public String getValue() { return value; }

        private String value;

        static TextMessage fromMap(Map<String, Object> map) {
            
            TextMessage info = new TextMessage();
            Object textureId = map.get("textureId");
            info.textureId = textureId == null ? null : (textureId instanceof Integer ? (Long)((Integer)textureId).longValue() : (Long) textureId);
            info.value = (String) map.get("value");
            return info;
        }
    }

    /**
     * A generic option call: type and key are numeric selectors, widened to Long, plus a map of
     * option values.
     */
    public static class OptionMessage {
        private Long textureId;

        public Long getTextureId() {
            return textureId;
        }

        private Long type;

        public Long getType() {
            return type;
        }

        private Long key;

        public Long getKey() {
            return key;
        }

        private Map<Object, Object> valueMap;

        public Map<Object, Object> getValueMap() {
            return valueMap;
        }

        static OptionMessage fromMap(Map<String, Object> map) {
            
            OptionMessage info = new OptionMessage();
            Object textureId = map.get("textureId");
            info.textureId = textureId == null ? null : (textureId instanceof Integer ? (Long)((Integer)textureId).longValue() : (Long) textureId);
            Object type = map.get("type");
            info.type = type == null ? null : (type instanceof Integer ? (Long)((Integer)type).longValue() : (Long) type);
            Object key = map.get("key");
            info.key = key == null ? null : (key instanceof Integer ? (Long)((Integer)key).longValue() : (Long) key);
            // An unchecked cast: the map's entries are not inspected, so its keys and values keep
            // whatever types they were decoded with. A non-map value throws ClassCastException.
            info.valueMap = (Map<Object, Object>) map.get("valueMap");
            return info;
        }
    }

    /**
     * The argument of setVideoInfo: a texture id, dimensions, a download file id and a parameter
     * list.
     */
    public static class PreloadMessage {
        private Long textureId;

        public Long getTextureId() {
            return textureId;
        }

        private Long width;

        public Long getWidth() {
            return width;
        }

        private Long height;

        public Long getHeight() {
            return height;
        }

        private String downloadFileId;

        public String getDownloadFileId() {
            return downloadFileId;
        }

        private List<Object> downloadParamList;

        public List<Object> getDownloadParamList() {
            return downloadParamList;
        }

        static PreloadMessage fromMap(Map<String, Object> map) {
            
            PreloadMessage info = new PreloadMessage();
            Object textureId = map.get("textureId");
            info.textureId = textureId == null ? null : (textureId instanceof Integer ? (Long)((Integer)textureId).longValue() : (Long) textureId);
            Object width = map.get("width");
            info.width = width == null ? null : (width instanceof Integer ? (Long)((Integer)width).longValue() : (Long) width);
            Object height = map.get("height");
            info.height = height == null ? null : (height instanceof Integer ? (Long)((Integer)height).longValue() : (Long) height);
            // The map key is "downloadFileID" with a capital ID, unlike the field name; a map that
            // uses "downloadFileId" decodes to null here.
            info.downloadFileId = (String) map.get("downloadFileID");
            // An unchecked cast; the list's elements are not inspected.
            info.downloadParamList = (List<Object>) map.get("downloadParamList");
            return info;
        }
    }

    /**
     * The argument of setDataSource2: a source string and an optional header map.
     */
    public static class SourceMessage {
        private Long textureId;

        public Long getTextureId() {
            return textureId;
        }

        private String dataSource;

        public String getDataSource() {
            return dataSource;
        }

        private Map<Object, Object> httpHeader;

        public Map<Object, Object> getHttpHeader() {
            return httpHeader;
        }

        static SourceMessage fromMap(Map<String, Object> map) {
            
            SourceMessage info = new SourceMessage();
            Object textureId = map.get("textureId");
            info.textureId = textureId == null ? null : (textureId instanceof Integer ? (Long)((Integer)textureId).longValue() : (Long) textureId);
            info.dataSource = (String) map.get("dataSource");
            // An unchecked cast as with valueMap; a missing header decodes to null, not to an
            // empty map.
            info.httpHeader = (Map<Object, Object>) map.get("httpHeader");
            return info;
        }
    }

    /**
     * The argument of setLoopRange: a loop flag with start and end positions.
     */
    public static class LoopingMessage {
        private Long textureId;

        public Long getTextureId() {
            return textureId;
        }

        private Boolean isLoopback;

        public Boolean isLoopback() {
            return isLoopback;
        }

        private Long startPositionMs;

        public Long getStartPositionMs() {
            return startPositionMs;
        }

        private Long endPositionMs;

        public Long getEndPositionMs() {
            return endPositionMs;
        }

        static LoopingMessage fromMap(Map<String, Object> map) {
            
            LoopingMessage info = new LoopingMessage();
            Object textureId = map.get("textureId");
            info.textureId = textureId == null ? null : (textureId instanceof Integer ? (Long)((Integer)textureId).longValue() : (Long) textureId);
            info.isLoopback = (Boolean) map.get("isLoopback");
            Object startPositionMs = map.get("startPositionMs");
            info.startPositionMs = startPositionMs == null ? null : (startPositionMs instanceof Integer ? (Long)((Integer)startPositionMs).longValue() : (Long) startPositionMs);
            Object endPositionMs = map.get("endPositionMs");
            // Each position is widened on its own; nothing here checks that start is at most end.
            info.endPositionMs = endPositionMs == null ? null : (endPositionMs instanceof Integer ? (Long)((Integer)endPositionMs).longValue() : (Long) endPositionMs);
            return info;
        }
    }

    /**
     * The argument of seekTo2: a target position and a numeric mode, both widened to Long.
     */
    public static class SeekMessage {
        private Long textureId;

        public Long getTextureId() {
            return textureId;
        }

        private Long positionMs;

        public Long getPositionMs() {
            return positionMs;
        }

        private Long mode;

        public Long getMode() {
            return mode;
        }

        static SeekMessage fromMap(Map<String, Object> map) {
            
            SeekMessage info = new SeekMessage();
            Object textureId = map.get("textureId");
            info.textureId = textureId == null ? null : (textureId instanceof Integer ? (Long)((Integer)textureId).longValue() : (Long) textureId);
            Object positionMs = map.get("positionMs");
            info.positionMs = positionMs == null ? null : (positionMs instanceof Integer ? (Long)((Integer)positionMs).longValue() : (Long) positionMs);
            Object mode = map.get("mode");
            info.mode = mode == null ? null : (mode instanceof Integer ? (Long)((Integer)mode).longValue() : (Long) mode);
            return info;
        }
    }


    /**
     * A single Boolean under "value", the argument of setProxyEnable.
     */
    public static class FlagMessage {
        private Boolean value;

        public Boolean getValue() {
            return value;
        }

        static FlagMessage fromMap(Map<String, Object> map) {
            
            FlagMessage info = new FlagMessage();
            info.value = (Boolean) map.get("value");
            return info;
        }
    }

    /**
     * The argument of setGuid: a guid string plus a numeric platform widened to Long.
     */
    public static class GuidMessage {
        private String guid;

        public String getGuid() {
            return guid;
        }

        private Long platform;

        public Long getPlatform() {
            return platform;
        }

        static GuidMessage fromMap(Map<String, Object> map) {
            
            GuidMessage info = new GuidMessage();
            info.guid = (String) map.get("guid");
            Object platform = map.get("platform");
            info.platform = platform == null ? null : (platform instanceof Integer ? (Long)((Integer)platform).longValue() : (Long) platform);
            return info;
        }
    }

    /**
     * The argument of setLogConfig; the level arrives as Long, so any int consumer must narrow it.
     */
    public static class LogConfigMessage {
        private Boolean enable;

        public Boolean isEnable() {
            return enable;
        }

        private Long logLevel;

        public Long getLogLevel() {
            return logLevel;
        }

        static LogConfigMessage fromMap(Map<String, Object> map) {
            
            LogConfigMessage info = new LogConfigMessage();
            // The flag is cast directly, so an absent key gives null rather than false.
            info.enable = (Boolean) map.get("enable");
            Object logLevel = map.get("logLevel");
            info.logLevel = logLevel == null ? null : (logLevel instanceof Integer ? (Long)((Integer)logLevel).longValue() : (Long) logLevel);
            return info;
        }
    }

    /**
     * The argument of initSdk: a numeric platform plus three strings, each null if its key is
     * absent.
     */
    public static class InitMessage {
        private Long platform;

        public Long getPlatform() {
            return platform;
        }

        private String cacheDir;

        public String getCacheDir() {
            return cacheDir;
        }

        private String dataDir;

        public String getDataDir() {
            return dataDir;
        }

        private String configStr;

        public String getConfigStr() {
            return configStr;
        }

        static InitMessage fromMap(Map<String, Object> map) {
            
            InitMessage info = new InitMessage();
            Object platform = map.get("platform");
            info.platform = platform == null ? null : (platform instanceof Integer ? (Long)((Integer)platform).longValue() : (Long) platform);
            info.cacheDir = (String) map.get("cacheDir");
            info.dataDir = (String) map.get("dataDir");
            info.configStr = (String) map.get("configStr");
            return info;
        }
    }

    /**
     * The argument of setUserInfo: a string uin and a Boolean VIP flag.
     */
    public static class UserMessage {
        private String uin;

        public String getUin() {
            return uin;
        }

        private Boolean isVip;

        public Boolean isVip() {
            return isVip;
        }

        static UserMessage fromMap(Map<String, Object> map) {
            
            UserMessage info = new UserMessage();
            info.uin = (String) map.get("uin");
            info.isVip = (Boolean) map.get("isVip");
            return info;
        }
    }

    /**
     * The argument of setUpc; the state is widened to Long like every other whole number here.
     */
    public static class UpcMessage {
        private String userUpc;

        public String getUserUpc() {
            return userUpc;
        }

        private Long userUpcState;

        public Long getUserUpcState() {
            return userUpcState;
        }

        static UpcMessage fromMap(Map<String, Object> map) {
            
            UpcMessage info = new UpcMessage();
            info.userUpc = (String) map.get("userUpc");
            Object userUpcState = map.get("userUpcState");
            info.userUpcState = userUpcState == null ? null : (userUpcState instanceof Integer ? (Long)((Integer)userUpcState).longValue() : (Long) userUpcState);
            return info;
        }
    }

    /**
     * Builds the three-key error map returned in place of a result. message is the throwable's
     * toString, code is its simple class name, and details is always null. For example, new
     * IllegalStateException("no player") gives message "java.lang.IllegalStateException: no
     * player" and code "IllegalStateException". A null exception throws NullPointerException.
     */
    static Map<String, Object> wrapError(Throwable exception) {
        Map<String, Object> errorMap = new HashMap<>();
        errorMap.put("message", exception.toString());
        errorMap.put("code", exception.getClass().getSimpleName());
        errorMap.put("details", null);
        return errorMap;
    }
}

/*
 * The test drives the player plugin the way the Dart side would. Each call goes through the
 * engine's DartExecutor as a message on a channel named by the API or MGR prefix plus a method
 * name, and the reply comes back as a map that holds either "result" or "error". Player calls
 * carry the "textureId" that create returned. Player events are read by listening on a channel
 * named after that id, and the main looper is idled so that posted callbacks run before the
 * assertions check them. setUp builds a fresh engine for each test, and tearDown sends initialize.
 */
package app.player;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Context;
import android.media.AudioManager;
import android.os.Looper;

import com.tencent.thumbplayer.api.TPPlayerFactory;
import com.tencent.thumbplayer.api.TPPlayerMgr;

import io.flutter.embedding.android.FlutterActivity;
import io.flutter.embedding.engine.FlutterEngine;
import io.flutter.embedding.engine.dart.DartExecutor;
import io.flutter.plugin.common.FlutterException;
import io.flutter.plugin.common.StandardMessageCodec;

import java.io.File;
import java.nio.ByteBuffer;
import java.time.Duration;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

/** Drives the player plugin as the Dart side does: pigeon messages on the engine's messenger. */
@RunWith(RobolectricTestRunner.class)
public class FlutterThumbPlayerPluginTest {
    /**
     * Channel prefix for the calls on one player; the method name is appended, and the message
     * carries the player's "textureId".
     */
    private static final String API = "dev.flutter.pigeon.FlutterThumbPlayerAPI.";
    /**
     * Channel prefix for the player-manager calls, which name no player and send no textureId.
     */
    private static final String MGR = "dev.flutter.pigeon.FlutterThumbPlayerMgrAPI.";

    private Application app;
    /**
     * The engine's messenger, rebuilt in each setUp, so every test starts with a newly registered
     * plugin.
     */
    private DartExecutor dart;

    @Before
    public void setUp() {
        app = RuntimeEnvironment.getApplication();
        // As the host makes it: new FlutterEngine(context) registers GeneratedPluginRegistrant.
        dart = new FlutterEngine(app).getDartExecutor();
    }

    /** Disposes the players (and so their surfaces) as a restarted Dart side does. */
    @After
    public void tearDown() {
        // The reply is not read, so a test that already failed gets no second failure from its
        // teardown.
        dart.sendMessage(API + "initialize", null);
    }

    private static Map<String, Object> map(Object... keysAndValues) {
        Map<String, Object> map = new HashMap<>();
        for (int i = 0; i < keysAndValues.length; i += 2) {
            map.put((String) keysAndValues[i], keysAndValues[i + 1]);
        }
        return map;
    }

    private Map<?, ?> send(String channel, Object message) {
        // Blocks on the reply and casts it to a map; the callers then read its "result" or its
        // "error".
        return (Map<?, ?>) dart.sendMessage(channel, message).get();
    }

    /** The "result" of a call that must succeed. */
    private Object call(String name, Object message) {
        Map<?, ?> reply = send(API + name, message);
        // The error itself is the assertion message, so a failing call reports the plugin's code
        // and details.
        assertNull(String.valueOf(reply.get("error")), reply.get("error"));
        // The key is checked on its own because void methods such as dispose answer a present but
        // null result.
        assertTrue(reply.containsKey("result"));
        return reply.get("result");
    }

    private Object value(String name, long id, Object... more) {
        // The extra pairs go in first and textureId last, so a "textureId" passed in more would be
        // replaced by id.
        Map<String, Object> message = map(more);
        message.put("textureId", id);
        // The non-void methods wrap their answer as {value: ...}, which is unwrapped here; a null
        // result throws NullPointerException at this cast.
        return ((Map<?, ?>) call(name, message)).get("value");
    }

    private long create() {
        return (Long) ((Map<?, ?>) call("create", null)).get("textureId");
    }

    private long prepared(long id, List<Object> events) {
        // Both calls answer 0 on success; the other codes are checked in
        // prepareEmitsOnPreparedAndBadCallsAnswerCodes.
        assertEquals(0L, value("setDataSource", id, "value", videoFile().getPath()));
        assertEquals(0L, value("prepareAsync", id));
        // onPrepared is posted to the main looper, so it reaches the events list only after this
        // idle.
        idle();
        // The local clip is reported as 60000 ms long at 1280 by 720. The event list is the
        // failure message, so a mismatch shows what arrived instead.
        assertTrue(String.valueOf(events), events.contains(map("event", "onPrepared", "duration", 60000L,
                "width", 1280, "height", 720, "degree", 0L)));
        return id;
    }

    private File videoFile() {
        File file = new File(app.getFilesDir(), "clip.mp4");
        try {
            assertTrue(file.exists() || file.createNewFile());
        } catch (java.io.IOException e) {
            throw new AssertionError(e);
        }
        return file;
    }

    private static void idle() {
        // Runs the tasks already due on the paused main looper without moving its clock; idleFor
        // is used where time must pass.
        shadowOf(Looper.getMainLooper()).idle();
    }

    private List<Object> events(long id) {
        // Each player has its own event channel, e.g. id 3 listens on ".../CoreEvents3". The list
        // fills as events arrive, so it has to be taken before the call that emits them.
        return dart.listen("flutter.io/FTPPlayer/CoreEvents" + id, null);
    }

    /** a FlutterActivity registers the plugin through GeneratedPluginRegistrant; destroy unregisters it. */
    @Test
    public void activityRegistersThePluginAndItsDestroyClearsTheChannels() {
        // setup() runs the activity through create, start and resume, which builds its engine and
        // registers the plugin on it.
        ActivityController<FlutterActivity> controller = Robolectric.buildActivity(FlutterActivity.class).setup();
        DartExecutor messenger = controller.get().getFlutterEngine().getDartExecutor();
        // A reply is all that is checked; creating a player proves the API handler is registered.
        assertNotNull(messenger.sendMessage(API + "create", null).get());
        assertEquals(map("result", map("value", "2.0.0.standin")),
                messenger.sendMessage(MGR + "thumbPlayerVersion", null).get());
        controller.destroy();
        // After destroy no handler is left on the channel, so the messenger answers
        // not-implemented instead of a reply map.
        assertTrue(messenger.sendMessage(API + "create", null).isNotImplemented());
        assertTrue(messenger.sendMessage(MGR + "thumbPlayerVersion", null).isNotImplemented());
    }

    /** create/dispose/initialize; an unknown texture id answers with an error map. */
    @Test
    public void createDisposeInitializeAndUnknownIds() {
        long first = create();
        long second = create();
        // Texture ids are handed out in order, one apart.
        assertEquals(first + 1, second);
        // The id goes out as an int here, so dispose must also accept a 32-bit id.
        assertNull(call("dispose", map("textureId", (int) first)));
        Map<?, ?> error = (Map<?, ?>) send(API + "currentState", map("textureId", first)).get("error");
        // The error code is the simple name of the exception thrown for the disposed id, and
        // "details" is present alongside it.
        assertEquals("NullPointerException", error.get("code"));
        assertTrue(error.containsKey("details"));
        // The other player is untouched by the dispose and still reports the state code of a fresh
        // player.
        assertEquals(1L, value("currentState", second));
        assertNull(call("initialize", null));
        // initialize disposed the second player as well, so its queries now answer an error.
        assertNotNull(send(API + "durationMs", map("textureId", second)).get("error"));
    }

    /** setDataSource then prepareAsync emits onPrepared; the codes of bad calls. */
    @Test
    public void prepareEmitsOnPreparedAndBadCallsAnswerCodes() {
        long id = create();
        List<Object> events = events(id);
        // prepareAsync without a data source answers 2 and emits no onPrepared.
        assertEquals(2L, value("prepareAsync", id));
        prepared(id, events);
        // Preparing reports the move from state 3 to state 4.
        assertTrue(events.contains(map("event", "onStateChange", "preState", 3, "currentState", 4)));
        // Once prepared, a second setDataSource is refused with 2.
        assertEquals(2L, value("setDataSource", id, "value", "http://127.0.0.1/v.mp4"));

        long other = create();
        // An empty path is refused at once with 1, while a missing file passes setDataSource and
        // fails only at prepareAsync with 3.
        assertEquals(1L, value("setDataSource", other, "value", ""));
        assertEquals(0L, value("setDataSource", other, "value", new File(app.getFilesDir(), "none.mp4").getPath()));
        assertEquals(3L, value("prepareAsync", other));

        long withHeaders = create();
        // An http source with headers gets no local file check, so both steps answer 0.
        assertEquals(0L, value("setDataSourceWithHttpHeader", withHeaders, "dataSource", "http://127.0.0.1/v.mp4",
                "httpHeader", map("Cookie", "a=1")));
        assertEquals(0L, value("prepareAsync", withHeaders));
    }

    /** play, seek, pause, speed to the end, stopAsync. */
    @Test
    public void playbackMovesThroughTheStates() {
        long id = create();
        List<Object> events = events(id);
        prepared(id, events);
        assertEquals(0L, value("play", id));
        assertEquals(5L, value("currentState", id));
        assertEquals(0L, value("seekTo", id, "value", 30000));
        assertEquals(30000L, value("currentPositionMs", id));
        idle();
        assertTrue(events.contains(map("event", "onSeekComplete")));
        assertTrue(events.contains(map("event", "onPlayerInfo", "info", 106, "arg1", 0L, "arg2", 0L, "extraMap", null)));
        assertEquals(0L, value("pause", id));
        assertEquals(6L, value("currentState", id));
        assertEquals(2.0, value("maxPlaySpeedRatio", id));

        // At speed 2, the 30000 ms left after the seek take 15 s of looper time, so the idleFor
        // below reaches the end: the position is 60000 and onCompletion has been sent.
        assertNull(call("setPlaySpeedRatio", map("textureId", id, "value", 2.0)));
        value("play", id);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(15));
        assertTrue(events.contains(map("event", "onCompletion")));
        assertEquals(60000L, value("currentPositionMs", id));
        assertEquals(7L, value("currentState", id));

        // Loops between 1000 and 5000 ms; playing again after completion starts inside this range.
        assertEquals(0L, value("setLoopbackWithStartAndEnd", id, "isLoopback", true, "startPositionMs", 1000,
                "endPositionMs", 5000));
        value("play", id);
        // 1000 to 5000 at speed 2 takes 2 s, then it plays from 1000 again.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(3));
        // Of the 3 s, 2 s play 1000 to 5000 at speed 2, and the last second plays 2000 ms more
        // from 1000, which gives 3000.
        assertEquals(3000L, value("currentPositionMs", id));
        assertNull(call("stopAsync", map("textureId", id)));
        // onStopAsyncComplete is posted, so it is checked only after this idle.
        idle();
        assertTrue(events.contains(map("event", "onStopAsyncComplete")));
        assertEquals(9L, value("currentState", id));
        assertEquals(0L, value("reset", id));
        // reset brings the player back to the state code of a newly created player.
        assertEquals(1L, value("currentState", id));
    }

    /** volume, mute, audio focus. */
    @Test
    public void audioFocusAndVolume() {
        long id = create();
        AudioManager audioManager = (AudioManager) app.getSystemService(Context.AUDIO_SERVICE);
        // "value" must be a Double; an Integer is refused in messagesAndCodec.
        assertNull(call("setVolume", map("textureId", id, "value", 1.0)));
        assertEquals(1.0, (Double) value("volume", id), 0.0);
        assertNull(call("requestAudioFocus", map("textureId", id)));
        // The request made through the shadow AudioManager asks for AUDIOFOCUS_GAIN.
        assertEquals(AudioManager.AUDIOFOCUS_GAIN, shadowOf(audioManager).getLastAudioFocusRequest().durationHint);
        // No listener has been abandoned yet, so the non-null check after abandonAudioFocus shows
        // that the call reached AudioManager.
        assertNull(shadowOf(audioManager).getLastAbandonedAudioFocusListener());
        assertNull(call("abandonAudioFocus", map("textureId", id)));
        assertNotNull(shadowOf(audioManager).getLastAbandonedAudioFocusListener());
        // These setters answer a null result; only the absence of an error is checked.
        assertNull(call("setOutputMute", map("textureId", id, "value", true)));
        assertNull(call("setAudioGainRatio", map("textureId", id, "value", 0.5)));
        assertNull(call("setAudioNormalizeVolumeParams", map("textureId", id, "value", "{}")));
        assertNull(call("setVolumeUIVisbible", map("textureId", id, "value", false)));
    }

    /** the queries answer the prepared video's values; the size comes from setVideoInfo. */
    @Test
    public void stateQueriesAnswerThePreparedVideo() {
        long id = create();
        List<Object> events = events(id);
        // The non-map entry in downloadParamList does not stop the call from answering 0.
        assertEquals(0L, value("setVideoInfo", id, "width", 640, "height", 360, "downloadFileID", "f1",
                "downloadParamList", Arrays.asList(map("downloadFileID", "f1", "dlType", 1), "skipped")));
        // The size from setVideoInfo does not show before prepare.
        assertEquals(0L, value("videoWidth", id));
        assertEquals(0L, value("setDataSource", id, "value", videoFile().getPath()));
        value("prepareAsync", id);
        idle();
        // On prepare, the 640 by 360 set above is announced, as Longs, apart from the clip's own
        // 1280 by 720 in onPrepared.
        assertTrue(events.contains(map("event", "onVideoSizeChanged", "width", 640L, "height", 360L, "degree", 0L)));
        assertEquals(640L, value("videoWidth", id));
        assertEquals(360L, value("videoHeight", id));
        assertEquals(60000L, value("durationMs", id));
        assertEquals(60000L, value("playableDurationMs", id));
        assertEquals(0L, value("currentPositionMs", id));
        assertEquals(4L, value("currentState", id));
        // Property 205 answers 0 as a long and the empty string as a string.
        assertEquals(0L, value("getPropertyLong", id, "value", 205));
        assertEquals("", value("getPropertyString", id, "value", 205));
    }

    /** each option type is taken; a value of the wrong type answers an error. */
    @Test
    public void optionalParamsAndReportType() {
        long id = create();
        // One entry per option type, each paired with a value of the type that option takes; type
        // 99 with a null value is also accepted.
        Object[][] options = {{1, true}, {2, 7L}, {3, "s"}, {4, new int[] {1, 2}}, {6, 1.5}, {7, "o"}, {99, null}};
        for (Object[] option : options) {
            assertEquals(0L, value("setPlayerOptionalParam", id, "type", option[0], "key", 100,
                    "valueMap", map("value", option[1], "param1", 1, "param2", 2)));
        }
        // Type 1 is given a String where it takes a Boolean, so the cast fails and the code is the
        // exception's simple name.
        Map<?, ?> error = (Map<?, ?>) send(API + "setPlayerOptionalParam", map("textureId", id, "type", 1,
                "key", 100, "valueMap", map("value", "yes"))).get("error");
        assertEquals("ClassCastException", error.get("code"));
        assertNull(call("setReportInfo", map("textureId", id, "value", 1)));
        // Negative report values are accepted as well.
        assertNull(call("setReportInfo", map("textureId", id, "value", -1)));
    }

    /** a string-queue option (type 5) comes from Dart as a list; the player gets its strings. */
    @Test
    public void stringQueueOptionTakesTheListsStrings() {
        long id = create();
        // The list arrives from the codec as a List, and the player is handed it as a String[]
        // under key 101.
        assertEquals(0L, value("setPlayerOptionalParam", id, "type", 5, "key", 101,
                "valueMap", map("value", Arrays.asList("a", "b"))));
        assertArrayEquals(new String[] {"a", "b"}, (String[]) TPPlayerFactory.lastPlayerOption(101));
    }

    /** a capture before prepare fails; after it a PNG lands in filesDir. */
    @Test
    public void captureVideoSendsAnEvent() {
        long id = create();
        List<Object> events = events(id);
        // The call answers at once; its outcome only comes later as an event.
        assertNull(call("captureVideo", map("textureId", id)));
        idle();
        // Before prepare there is no frame, so the capture fails with errorCode 1.
        assertTrue(events.contains(map("event", "captureVideoFailed", "errorCode", 1)));
        prepared(id, events);
        call("captureVideo", map("textureId", id));
        idle();
        // The success event is the last one on the stream once the looper has run.
        Map<?, ?> success = (Map<?, ?>) events.get(events.size() - 1);
        assertEquals("captureVideoSuccess", success.get("event"));
        File png = new File((String) success.get("path"));
        assertEquals(app.getFilesDir(), png.getParentFile());
        // The image is written into filesDir under a "CaptureImage_" name and is not empty.
        assertTrue(png.getName().startsWith("CaptureImage_") && png.length() > 0);
    }

    /** versions, SDK init and the manager settings. */
    @Test
    public void settingsApiReachesThePlayerManager() {
        // The manager calls answer in the same result and value wrapping as the player calls.
        assertEquals(map("result", map("value", "2.0.0.standin")), send(MGR + "playerCoreVersion", null));
        assertEquals(map("result", map("value", "2.0.0.standin")), send(MGR + "downloadProxyVersion", null));
        assertEquals(map("result", null), send(MGR + "initSDK", map("guid", "g-1", "platform", 3)));
        // The manager records initSDK's guid and platform, in that order.
        assertEquals(Arrays.asList("g-1", 3), TPPlayerMgr.getSetting("initSdk"));
        // The replies are not checked here; each setting is read back below under its own key.
        send(MGR + "setProxyEnable", map("value", true));
        send(MGR + "setProxyServiceType", map("value", 4));
        send(MGR + "setProxyConfig", map("platform", 3, "cacheDir", "/c", "dataDir", "/d", "configStr", "{}"));
        send(MGR + "setUserInfo", map("uin", "u1", "isVip", true));
        send(MGR + "setUpcInfo", map("userUpc", "upc", "userUpcState", 2));
        send(MGR + "setOutNetIP", map("value", "127.0.0.1"));
        assertEquals(true, TPPlayerMgr.getSetting("setProxyEnable"));
        assertEquals(4, TPPlayerMgr.getSetting("setProxyServiceType"));
        // setProxyConfig's configStr is what ends up under "setHost".
        assertEquals("{}", TPPlayerMgr.getSetting("setHost"));
        assertEquals(Arrays.asList("u1", true), TPPlayerMgr.getSetting("setUserInfo"));
        assertEquals(Arrays.asList("upc", 2), TPPlayerMgr.getSetting("setUpcInfo"));
        assertEquals("127.0.0.1", TPPlayerMgr.getSetting("setOutNetIP"));
        // Without its "value" key the call answers a NullPointerException code.
        Map<?, ?> error = (Map<?, ?>) send(MGR + "setProxyServiceType", map()).get("error");
        assertEquals("NullPointerException", error.get("code"));
    }

    /** a source the player cannot open gives an error then onPlayerError. */
    @Test
    public void playerErrorReachesTheEventStream() {
        long id = create();
        List<Object> events = events(id);
        // The player cannot open this scheme, so prepare ends in an error.
        value("setDataSource", id, "value", "unknown://127.0.0.1/v");
        value("prepareAsync", id);
        idle();
        // The error arrives twice: first as an error on the event stream with code "VideoError",
        // then as an onPlayerError event map.
        FlutterException error = (FlutterException) events.get(events.size() - 2);
        assertEquals("VideoError", error.code);
        assertEquals(map("event", "onPlayerError", "errorType", 1, "errorCode", 1, "arg1", 0L, "arg2", 0L),
                events.get(events.size() - 1));
    }

    /** setLogEventEnable, then the player's log lines within the level arrive on LogEvents. */
    @Test
    public void logEventsCarryPlayerLogLines() {
        // Logging is turned on before listening, with level 40.
        assertEquals(map("result", null), send(MGR + "setLogEventEnable", map("enable", true, "logLevel", 40)));
        List<Object> logs = dart.listen("flutter.io/FTPPlayer/LogEvents", null);
        create();
        idle();
        // Creating a player logs a "create MediaPlayer" line under the "VideoPlayer" tag, which
        // level 40 lets through.
        assertTrue(String.valueOf(logs),
                logs.contains(map("event", "onLogEvent", "tag", "VideoPlayer", "message", "create MediaPlayer")));
        send(MGR + "setLogEventEnable", map("enable", true, "logLevel", 10));
        int before = logs.size();
        create();
        idle();
        // At level 10 the same create line is no longer forwarded, so the list does not grow.
        assertEquals(before, logs.size());
    }

    /** the messages decode ids sent as int32 or int64; the codec writes Flutter's standard format. */
    @Test
    public void messagesAndCodec() {
        long id = create();
        assertEquals(1L, value("currentState", id));
        assertEquals(1L, ((Map<?, ?>) call("currentState", map("textureId", (int) id))).get("value"));
        // The Integer 1 where a Double is taken fails the cast; the message begins with the
        // exception's class name.
        Map<?, ?> error = (Map<?, ?>) send(API + "setVolume", map("textureId", id, "value", 1)).get("error");
        assertEquals("ClassCastException", error.get("code"));
        assertTrue(error.get("message").toString().startsWith("java.lang.ClassCastException"));

        ByteBuffer encoded = StandardMessageCodec.INSTANCE.encodeMessage(map("a", 1));
        // position() is the number of bytes the encoder wrote; flip then rewinds the buffer so
        // those bytes can be copied out.
        byte[] bytes = new byte[encoded.position()];
        encoded.flip();
        encoded.get(bytes);
        // The encoded bytes of a one-entry map are compared in full, so any change to the codec's
        // output fails here.
        assertArrayEquals(new byte[] {13, 1, 7, 1, 'a', 3, 1, 0, 0, 0}, bytes);
        List<Object> list = new ArrayList<>();
        // 300 elements that alternate non-ASCII strings and longs give the codec a long list and
        // multi-byte text to round-trip.
        for (int i = 0; i < 300; i++) {
            list.add(i % 2 == 0 ? "é" + i : (Object) (long) i);
        }
        // Long.MAX_VALUE and a nested map holding a double, a boolean and a null are all included
        // in the round trip.
        Map<String, Object> event = map("event", "onPlayerInfo", "arg1", Long.MAX_VALUE, "extraMap",
                map("x", 0.25, "ok", false, "none", null), "list", list);
        ByteBuffer buffer = StandardMessageCodec.INSTANCE.encodeMessage(event);
        buffer.flip();
        assertEquals(event, StandardMessageCodec.INSTANCE.decodeMessage(buffer));
    }
}

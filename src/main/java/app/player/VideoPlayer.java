/*
 * Wraps one ThumbPlayer ITPPlayer that draws into a Flutter texture. It sends player callbacks,
 * audio-focus changes, volume changes and frame captures to Dart as maps, each with an "event"
 * key, through one shared EventSink on an EventChannel. The constructor creates the player, then
 * attaches the stream handler and the first Surface, then registers the player listeners, and last
 * builds the audio controller; later calls depend on that order. Frame-output, volume, focus and
 * captured-frame events are posted to the main looper first, while the other callbacks emit on
 * whatever thread the player calls them. The Surface is rebuilt on size changes and by
 * refreshSurface, and dispose takes everything down.
 */
package app.player;

import android.content.Context;
import android.graphics.Bitmap;
import android.media.AudioManager;
import android.os.Handler;
import android.os.Looper;
import android.view.Surface;

import com.tencent.thumbplayer.api.ITPPlayer;
import com.tencent.thumbplayer.api.TPAudioFrameBuffer;
import com.tencent.thumbplayer.api.TPCaptureCallBack;
import com.tencent.thumbplayer.api.TPCaptureParams;
import com.tencent.thumbplayer.api.TPPlayerFactory;
import com.tencent.thumbplayer.api.TPSubtitleData;
import com.tencent.thumbplayer.api.TPSubtitleFrameBuffer;
import com.tencent.thumbplayer.api.TPVideoFrameBuffer;
import com.tencent.thumbplayer.api.report.TPLiveReportInfo;
import com.tencent.thumbplayer.api.report.TPVodReportInfo;
import com.tencent.thumbplayer.utils.TPLogUtil;

import io.flutter.view.TextureRegistry;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.HashMap;
import java.util.Map;

import support.AudioFocusController;
import support.EventSink;
import support.PlayerInfoParser;
import io.flutter.plugin.common.EventChannel;

final class VideoPlayer {
    private static final String TAG = "VideoPlayer";

    /**
     * Shared by every emitting method; it holds the sink that onListen hands over, and onCancel
     * sets it back to null.
     */
    private final EventSink eventSink = new EventSink();
    private final EventChannel eventChannel;

    /**
     * Built lazily by initAudioController. setVolume, setMuted, getVolume, requestAudioFocus,
     * abandonAudioFocus and dispose dereference it without a check, so they depend on the
     * constructor having run initAudioController.
     */
    private AudioFocusController audioController;

    private final ITPPlayer player;
    /**
     * The Surface currently given to the player. setupChannel, onVideoSizeChanged and
     * refreshSurface replace it, and dispose releases it.
     */
    private Surface surface;
    private final TextureRegistry.SurfaceTextureEntry textureEntry;
    /**
     * Set in onPrepared and never cleared; dispose calls stop() only when it is true.
     */
    private boolean prepared = false;
    /**
     * Stays -1 until an info 204 arrives. onVideoSizeChanged skips rebuilding the surface while it
     * equals 102.
     */
    private int rotation = -1;

    /**
     * Hops to the main looper, so the volume event is emitted from that thread whichever thread
     * the audio controller calls back on.
     */
    private void postVolumeChanged(float vol) {
        new Handler(Looper.getMainLooper())
                .post(() -> onVolumeMain(vol));
    }

    private void onPrepared(ITPPlayer mediaPlayer) {
        TPLogUtil.i(TAG, "onPrepared");
        // The flag is set before the event is built, so dispose will stop the player even if
        // emitting fails.
        prepared = true;
        Map<String, Object> event = new HashMap<>();
        int videoWidth = player.getVideoWidth();
        int videoHeight = player.getVideoHeight();
        // property 205 is reported as the video's rotation degree
        long degrees = player.getPropertyLong(205);
        event.put("event", "onPrepared");
        event.put("duration", player.getDurationMs());
        event.put("width", videoWidth);
        event.put("height", videoHeight);
        // Sent as a long, unlike width and height, which are ints.
        event.put("degree", degrees);
        eventSink.success(event);
    }

    private void onCompletion(ITPPlayer mediaPlayer) {
        TPLogUtil.i(TAG, "onCompletion");
        Map<String, Object> event = new HashMap<>();
        event.put("event", "onCompletion");
        eventSink.success(event);
    }

    private void onStateChange(int prState, int curState) {
        Map<String, Object> event = new HashMap<>();
        event.put("event", "onStateChange");
        event.put("preState", prState);
        event.put("currentState", curState);
        eventSink.success(event);
    }

    private void onStopAsyncComplete(ITPPlayer mediaPlayer) {
        Map<String, Object> event = new HashMap<>();
        event.put("event", "onStopAsyncComplete");
        eventSink.success(event);
    }

    private void onError(ITPPlayer mediaPlayer, int errorType, int errorCode, long arg1, long arg2) {
        TPLogUtil.i(TAG, "onError errorType=" + errorType + " errorCode:" + errorCode + " arg1:" + arg1 + " arg2:" + arg2);
        // Dart gets two messages for one failure: first an error on the stream, then an ordinary
        // onPlayerError map that carries the raw codes.
        eventSink.error("VideoError", "Video player had error: error type=" + errorType + ", errorCode= " + errorCode, null);
        Map<String, Object> event = new HashMap<>();
        event.put("event", "onPlayerError");
        event.put("errorCode", errorCode);
        event.put("errorType", errorType);
        event.put("arg1", arg1);
        event.put("arg2", arg2);
        eventSink.success(event);
    }

    private void onInfo(ITPPlayer mp, int infoType, long arg1, long arg2, Object extraInfo) {

        TPLogUtil.i(TAG, "onInfo what=" + infoType + " arg1:" + arg1 + " arg2:" + arg2);

        // info 204 carries the value checked before re-creating the surface on size changes
        if (infoType == 204) {
            // Narrowed to int. For example, arg1 = 102 later makes onVideoSizeChanged keep the
            // existing surface.
            rotation = (int) arg1;
        }

        Map<String, Object> info = new HashMap<>();
        Map<String, Object> extraMap = null;
        try {
            // If the parse throws, extraMap stays null and the onPlayerInfo event is still sent,
            // with a null extraMap.
            extraMap = PlayerInfoParser.parse(infoType, extraInfo);
        } catch (IllegalAccessException e) {
            e.printStackTrace();
            TPLogUtil.e(TAG, "onInfo what=" + infoType + " arg1:" + arg1 + " arg2:" + arg2 + " TPInfoMsgParserUtils.parse failed!!");
        }
        info.put("event", "onPlayerInfo");
        info.put("info", infoType);
        info.put("arg1", arg1);
        info.put("arg2", arg2);
        info.put("extraMap", extraMap);
        eventSink.success(info);
    }

    private void onSeekComplete(ITPPlayer mediaPlayer) {
        TPLogUtil.i(TAG, "onSeekComplete");
        Map<String, Object> event = new HashMap<>();
        event.put("event", "onSeekComplete");
        eventSink.success(event);
    }

    private static void onSubtitleData(ITPPlayer mp, TPSubtitleData data) {

    }

    private static void onSubtitleFrameOut(ITPPlayer mp, TPSubtitleFrameBuffer buffer) {

    }

    private void onAudioFrameOut(ITPPlayer mplayer, TPAudioFrameBuffer buffer) {
        TPLogUtil.i(TAG, " OnAudioFrameOutput");
        HashMap<String, Object> event = new HashMap<>();
        event.put("event", "onAudioFrameOut");
        // Goes through postEvent, so one map per frame is queued on the main looper. No buffer
        // contents are included.
        postEvent(event);
    }

    private void onVideoFrameOut(ITPPlayer mplayer, TPVideoFrameBuffer buffer) {
        TPLogUtil.i(TAG, " OnVideoFrameOut");
        HashMap<String, Object> event = new HashMap<>();
        event.put("event", "onVideoFrameOut");
        postEvent(event);
    }

    private void onVideoSizeChanged(ITPPlayer mp, long width, long height) {
        TPLogUtil.i(TAG, "onVideoSizeChanged width:" + width + "height:" + height);
        // Unless rotation is 102, the texture's buffer is resized to the new video size. For
        // example, 1280x720 sets the default buffer size to 1280x720. The old surface is released
        // before a new one is built and given to the player.
        if (rotation != 102) {
            textureEntry.surfaceTexture().setDefaultBufferSize((int) width, (int) height);
            if (surface != null)
                surface.release();
            surface = new Surface(textureEntry.surfaceTexture());
            player.setSurface(surface);
        }
        // The degree is read again here, because the size event can arrive after onPrepared has
        // already reported it.
        long degrees = player.getPropertyLong(205);
        Map<String, Object> event = new HashMap<>();
        event.put("event", "onVideoSizeChanged");
        event.put("width", width);
        event.put("height", height);
        event.put("degree", degrees);
        eventSink.success(event);
    }

    /**
     * The target of postEvent's main-looper post; it emits the map unchanged.
     */
    private void sendEvent(HashMap event) {
        eventSink.success(event);
    }

    /**
     * Needs player to be assigned already, because it ends with setSurface on the first Surface
     * built from the texture.
     */
    private void setupChannel(EventChannel eventChannel, TextureRegistry.SurfaceTextureEntry textureEntry) {
        TPLogUtil.i(TAG, "setup MediaPlayer");
        eventChannel.setStreamHandler(new EventChannel.StreamHandler() {
            @Override
            public void onListen(Object o, EventChannel.EventSink sink) {
                // From here on, every emitting method reaches this Dart sink.
                eventSink.setSink(sink);
            }

            @Override
            public void onCancel(Object o) {
                eventSink.setSink(null);
            }
        });
        surface = new Surface(textureEntry.surfaceTexture());
        player.setSurface(surface);
    }


    private void onAudioFocusChange(int focusChange) {
        // All three loss kinds (permanent, transient, and transient-can-duck) lead to the same
        // pause event. Only AUDIOFOCUS_GAIN leads to play, and any other value is ignored.
        if (focusChange == AudioManager.AUDIOFOCUS_LOSS) {
            new Handler(Looper.getMainLooper())
                    .post(this::onAudioFocusPause);
        } else if (focusChange == AudioManager.AUDIOFOCUS_LOSS_TRANSIENT) {
            new Handler(Looper.getMainLooper())
                    .post(this::onAudioFocusPause);
        } else if (focusChange == AudioManager.AUDIOFOCUS_LOSS_TRANSIENT_CAN_DUCK) {
            new Handler(Looper.getMainLooper())
                    .post(this::onAudioFocusPause);
        } else if (focusChange == AudioManager.AUDIOFOCUS_GAIN) {
            new Handler(Looper.getMainLooper())
                    .post(this::onAudioFocusPlay);
        }
    }

    private void onVolumeMain(float vol) {
        sendVolumeChanged(vol);
    }

    VideoPlayer(Context context, EventChannel eventChannel, TextureRegistry.SurfaceTextureEntry textureEntry) {
        // player must be assigned before setupChannel and initPlayerListeners, since both call it.
        this.eventChannel = eventChannel;
        this.textureEntry = textureEntry;
        TPLogUtil.i(TAG, "create MediaPlayer");
        player = TPPlayerFactory.createTPPlayer(context);
        setupChannel(eventChannel, textureEntry);
        initPlayerListeners();
        initAudioController(context);
    }

    /**
     * Only reports to Dart; the player itself is not paused here.
     */
    void onAudioFocusPause() {
        Map<String, Object> event = new HashMap<>();
        event.put("event", "onAudioFocusPause");
        eventSink.success(event);
    }

    void onAudioFocusPlay() {
        Map<String, Object> event = new HashMap<>();
        event.put("event", "onAudioFocusPlay");
        eventSink.success(event);
    }

    void sendVolumeChanged(float vol) {
        Map<String, Object> event = new HashMap<>();
        event.put("event", "onVolumeChanged");
        event.put("volume", vol);
        eventSink.success(event);
    }

    void pauseIfPlaying() {
        // Acts only when getCurrentState returns 5; in every other state the player is left alone.
        if (player.getCurrentState() == 5) {
            player.pause();
        }
    }

    void resumeIfPaused() {
        int curState = player.getCurrentState();
        // start() is called only for states 4, 6, 7 and 9; any other state is left as is.
        if (curState == 4
                || curState == 6
                || curState == 9
                || curState == 7) {
            player.start();
        }
    }

    void abandonAudioFocus(Context context) {
        audioController.abandonAudioFocus();
    }

    /**
     * Writes the bitmap as a PNG at quality 100 into the app's private files directory through
     * openFileOutput. It returns filesDir + separator + name when compress reports success, and ""
     * when compress returns false or an exception is caught.
     */
    public String saveBitmap(Context context, String filenName, Bitmap bm) {
        FileOutputStream fileOutputStream;
        try {
            fileOutputStream = context.openFileOutput(filenName, Context.MODE_PRIVATE);
            boolean written = bm.compress(Bitmap.CompressFormat.PNG, 100, fileOutputStream);
            // The stream is closed before the result is checked, so it is also closed when
            // compress returns false.
            fileOutputStream.close();
            if (written) {
                return context.getFilesDir() + File.separator + filenName;
            }
        } catch (FileNotFoundException e) {
            e.printStackTrace();
        } catch (IOException e) {
            e.printStackTrace();
        }
        return "";
    }

    void postEvent(HashMap<String, Object> event) {
        // Returns without posting if the map is null; otherwise the emit runs later on the main
        // looper.
        if (eventSink == null || event == null) {
            return;
        }
        new Handler(Looper.getMainLooper())
                .post(() -> sendEvent(event));
    }

    void setReportType(int type) {
        TPLogUtil.i(TAG, "setReportType" + type);
        // Type 1 installs the live report info getter, and 0 or -1 install the VOD one. Any other
        // value leaves the current getter in place.
        if (type == 1) {
            player.getReportManager().setReportInfoGetter(new TPLiveReportInfo());
        } else if (type == 0) {
            player.getReportManager().setReportInfoGetter(new TPVodReportInfo());
        } else if (type == -1) {
            player.getReportManager().setReportInfoGetter(new TPVodReportInfo());
        }
    }

    void setVolume(float value) {
        audioController.setVolume(value);
    }

    void setMuted(boolean value) {
        audioController.setMuted(value);
    }

    /**
     * The new surface replaces the field. The previous one is released once the player has the new one.
     */
    void refreshSurface() {
        Surface previous = surface;
        surface = new Surface(textureEntry.surfaceTexture());
        // Skips the hand-off when player is null but still swaps and releases the surfaces.
        if (player != null)
            player.setSurface(surface);
        if (previous != null)
            previous.release();
    }

    void requestAudioFocus() {
        audioController.requestAudioFocus();
    }

    void captureFrame(Context context) {
        TPCaptureParams captureParams = new TPCaptureParams();
        captureParams.width = 0;
        captureParams.height = 0;
        captureParams.format = 37;
        captureParams.requestedTimeMsToleranceAfter = 0;
        captureParams.requestedTimeMsToleranceBefore = 0;

        // The result arrives asynchronously. Success is reposted to the main looper, and failure
        // is emitted straight from the callback thread.
        player.captureVideo(captureParams, new TPCaptureCallBack() {
            @Override
            public void onCaptureVideoSuccess(Bitmap bitmap) {
                // A null bitmap produces neither a success nor a failure event.
                if (bitmap != null) {
                    new Handler(Looper.getMainLooper())
                            .post(() -> onFrameCaptured(bitmap, context));
                }
            }

            @Override
            public void onCaptureVideoFailed(int errorCode) {
                TPLogUtil.e(TAG, "capture error:" + errorCode);
                Map<String, Object> event = new HashMap<>();
                event.put("event", "captureVideoFailed");
                event.put("errorCode", errorCode);
                eventSink.success(event);
            }

            private void onFrameCaptured(Bitmap bitmap, Context context) {
                TPLogUtil.i(TAG, "capture success\uff1a" + bitmap.getHeight() + "/" + bitmap.getWidth());
                long dataTaken = System.currentTimeMillis();
                // The file name is CaptureImage_ followed by the current millis and .png, which
                // keeps captures from overwriting each other unless two land in the same
                // millisecond.
                String filePath = saveBitmap(context, "CaptureImage_" + dataTaken + ".png", bitmap);
                // saveBitmap signals failure with "" rather than an exception.
                if (filePath.isEmpty()) {
                    onCaptureVideoFailed(-1);
                    return;
                }
                Map<String, Object> event = new HashMap<>();
                event.put("event", "captureVideoSuccess");
                event.put("path", filePath);
                eventSink.success(event);
            }
        });
    }

    void dispose() {
        // stop() is skipped if onPrepared never fired.
        if (prepared && player != null)
            player.stop();
        textureEntry.release();
        // Clearing the handler detaches the Dart stream from this player.
        eventChannel.setStreamHandler(null);
        if (surface != null)
            surface.release();
        if (player != null) {
            // The player is released only after its surface, and the audio controller is released
            // last.
            player.release();
        }
        audioController.release();
    }

    ITPPlayer getPlayer() {
        return player;
    }

    float getVolume() {
        return audioController.getVolume();
    }

    void initAudioController(Context context) {
        // The guard makes a second call do nothing, so listeners are not registered twice.
        if (audioController != null) {
            return;
        }
        audioController = new AudioFocusController(context);
        // The focus listener is set before init(), and the volume listener after it.
        audioController.setOnAudioFocusChangeListener(focusChange -> onAudioFocusChange(focusChange));
        audioController.init();
        audioController.setOnVolumeChangeListener(vol -> postVolumeChanged(vol));
    }

    void initPlayerListeners() {
        TPLogUtil.i(TAG, "setup initListener");
        // Each lambda forwards the player's callback to the matching instance method. The subtitle
        // listeners go to the static handlers, which emit nothing.
        player.setOnPreparedListener(mediaPlayer -> VideoPlayer.this.onPrepared(mediaPlayer));
        player.setOnCompletionListener(mediaPlayer -> VideoPlayer.this.onCompletion(mediaPlayer));
        player.setOnErrorListener((mediaPlayer, errorType, errorCode, arg1, arg2) -> VideoPlayer.this.onError(mediaPlayer, errorType, errorCode, arg1, arg2));
        player.setOnInfoListener((mediaPlayer, what, arg1, arg2, extraInfo) -> VideoPlayer.this.onInfo(mediaPlayer, what, arg1, arg2, extraInfo));
        player.setOnSeekCompleteListener(mediaPlayer -> VideoPlayer.this.onSeekComplete(mediaPlayer));
        player.setOnSubtitleDataListener((mediaPlayer, subtitleData) -> onSubtitleData(mediaPlayer, subtitleData));
        player.setOnSubtitleFrameOutListener((mediaPlayer, subtitleFrameBuffer) -> onSubtitleFrameOut(mediaPlayer, subtitleFrameBuffer));
        player.setOnAudioFrameOutputListener((mediaPlayer, audioFrameBuffer) -> VideoPlayer.this.onAudioFrameOut(mediaPlayer, audioFrameBuffer));
        player.setOnVideoFrameOutListener((mediaPlayer, videoFrameBuffer) -> VideoPlayer.this.onVideoFrameOut(mediaPlayer, videoFrameBuffer));
        player.setOnVideoSizeChangedListener((mplayer, width, height) -> VideoPlayer.this.onVideoSizeChanged(mplayer, width, height));
        player.setOnPlayerStateChangeListener((preState, curState) -> VideoPlayer.this.onStateChange(preState, curState));
        player.setOnStopAsyncCompleteListener(mediaPlayer -> VideoPlayer.this.onStopAsyncComplete(mediaPlayer));
    }
}

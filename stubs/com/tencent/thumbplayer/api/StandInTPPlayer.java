/*
 * Stand-in for ThumbPlayer's player engine (com.tencent.thumbplayer, the maker's player SDK, not served by
 * any registry), made by TPPlayerFactory. Plain: it opens and decodes nothing. It keeps what the app sets
 * (source, video info, surface, options, speed, gain, mute, loop range, report getter), moves through the
 * ITPPlayer states and calls the listeners, on the main looper, as a player does:
 * - prepareAsync: a missing local file throws IOException; a source of another scheme than a path, file,
 *   content, http(s) or rtmp ends in onError (type 1, code 1) and the error state; else onVideoSizeChanged
 *   and onPrepared. The video lasts 60 s; its size is the one given by setVideoInfo, else 1280x720.
 * - playback runs on the clock (SystemClock.uptimeMillis) at the speed ratio: the first start reports
 *   info 106 (first video frame); the end is onCompletion, or with loopback a jump back to the loop start.
 * - seekTo (once prepared) moves the position at once and then reports onSeekComplete; stopAsync goes
 *   through "stopping" to "stopped" and onStopAsyncComplete; every state change goes to the state listener.
 * - captureVideo once prepared gives a black bitmap of the asked (else the video's) size, else error 1.
 * - it has no media properties: getPropertyLong answers 0 and getPropertyString "".
 */
package com.tencent.thumbplayer.api;

import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Handler;
import android.os.Looper;
import android.os.SystemClock;
import android.view.Surface;

import com.tencent.thumbplayer.api.report.ITPReportManager;

import java.io.File;
import java.io.IOException;
import java.util.HashMap;
import java.util.Map;

final class StandInTPPlayer implements ITPPlayer {
    private static final int IDLE = 1;
    private static final int INITIALIZED = 2;
    private static final int PREPARING = 3;
    private static final int PREPARED = 4;
    private static final int STARTED = 5;
    private static final int PAUSED = 6;
    private static final int COMPLETE = 7;
    private static final int STOPPING = 8;
    private static final int STOPPED = 9;
    private static final int ERROR = 10;
    private static final int RELEASED = 11;

    private static final long DURATION_MS = 60_000L;
    private static final int DEFAULT_WIDTH = 1280;
    private static final int DEFAULT_HEIGHT = 720;
    private static final int ERROR_TYPE_SOURCE = 1;
    private static final int ERROR_CODE_UNSUPPORTED_SOURCE = 1;
    private static final int CAPTURE_ERROR_NOT_PREPARED = 1;
    private static final int INFO_FIRST_VIDEO_FRAME = 106;

    private final Handler handler = new Handler(Looper.getMainLooper());
    private final Runnable endReached = this::onEndReached;

    private int state = IDLE;
    private String url;
    private Map<String, String> httpHeader;
    private TPVideoInfo videoInfo;
    private Surface surface;
    final Map<Integer, TPOptionalParam> optionalParams = new HashMap<>();
    private boolean outputMute;
    private float speedRatio = 1f;
    private float audioGainRatio = 1f;
    private String audioNormalizeVolumeParams;
    private boolean loopback;
    private long loopStartMs;
    private long loopEndMs = -1;
    private Object reportInfoGetter;

    private long durationMs;
    private int width;
    private int height;
    private boolean firstFrameReported;
    /** The position when playback last started, was paused or sought. */
    private long positionMs;
    private long startedAtMs;

    private OnPreparedListener onPreparedListener;
    private OnCompletionListener onCompletionListener;
    private OnErrorListener onErrorListener;
    private OnInfoListener onInfoListener;
    private OnSeekCompleteListener onSeekCompleteListener;
    private OnVideoSizeChangedListener onVideoSizeChangedListener;
    private OnStateChangeListener onStateChangeListener;
    private OnStopAsyncCompleteListener onStopAsyncCompleteListener;

    private void setState(int newState) {
        int preState = state;
        state = newState;
        if (preState != newState && onStateChangeListener != null) {
            onStateChangeListener.onStateChange(preState, newState);
        }
    }

    private boolean isPrepared() {
        return state == PREPARED || state == STARTED || state == PAUSED || state == COMPLETE;
    }

    @Override
    public void setDataSource(String url) {
        setDataSource(url, null);
    }

    @Override
    public void setDataSource(String url, Map<String, String> httpHeader) {
        if (url == null || url.isEmpty()) {
            throw new IllegalArgumentException("empty data source");
        }
        if (state != IDLE) {
            throw new IllegalStateException("setDataSource in state " + state);
        }
        this.url = url;
        this.httpHeader = httpHeader;
        setState(INITIALIZED);
    }

    @Override
    public void setVideoInfo(TPVideoInfo videoInfo) {
        this.videoInfo = videoInfo;
    }

    @Override
    public void setSurface(Surface surface) {
        this.surface = surface;
    }

    @Override
    public void setPlayerOptionalParam(TPOptionalParam optionalParam) {
        if (optionalParam != null) {
            optionalParams.put(optionalParam.key, optionalParam);
        }
    }

    @Override
    public void prepareAsync() throws IllegalStateException, IOException {
        if (state != INITIALIZED && state != STOPPED) {
            throw new IllegalStateException("prepareAsync in state " + state);
        }
        Uri uri = Uri.parse(url);
        String scheme = uri.getScheme();
        if ((scheme == null || scheme.equals("file")) && !new File(uri.getPath()).exists()) {
            throw new IOException("No such file: " + url);
        }
        setState(PREPARING);
        handler.post(() -> {
            if (state != PREPARING) {
                return;
            }
            if (scheme != null && !scheme.matches("file|content|https?|rtmp")) {
                setState(ERROR);
                if (onErrorListener != null) {
                    onErrorListener.onError(this, ERROR_TYPE_SOURCE, ERROR_CODE_UNSUPPORTED_SOURCE, 0, 0);
                }
                return;
            }
            durationMs = DURATION_MS;
            width = videoInfo != null && videoInfo.width > 0 ? (int) videoInfo.width : DEFAULT_WIDTH;
            height = videoInfo != null && videoInfo.height > 0 ? (int) videoInfo.height : DEFAULT_HEIGHT;
            positionMs = 0;
            setState(PREPARED);
            if (onVideoSizeChangedListener != null) {
                onVideoSizeChangedListener.onVideoSizeChanged(this, width, height);
            }
            if (onPreparedListener != null) {
                onPreparedListener.onPrepared(this);
            }
        });
    }

    @Override
    public void start() {
        if (state != PREPARED && state != PAUSED && state != COMPLETE && state != STOPPED) {
            throw new IllegalStateException("start in state " + state);
        }
        if (state == COMPLETE || state == STOPPED) {
            positionMs = loopback ? loopStartMs : 0;
        }
        startedAtMs = SystemClock.uptimeMillis();
        setState(STARTED);
        scheduleEnd();
        if (!firstFrameReported) {
            firstFrameReported = true;
            handler.post(() -> {
                if (onInfoListener != null) {
                    onInfoListener.onInfo(this, INFO_FIRST_VIDEO_FRAME, 0, 0, null);
                }
            });
        }
    }

    @Override
    public void pause() {
        if (state != STARTED) {
            throw new IllegalStateException("pause in state " + state);
        }
        positionMs = getCurrentPositionMs();
        handler.removeCallbacks(endReached);
        setState(PAUSED);
    }

    @Override
    public void stop() {
        if (isPrepared()) {
            handler.removeCallbacks(endReached);
            positionMs = 0;
            setState(STOPPED);
        }
    }

    @Override
    public void stopAsync() {
        if (isPrepared()) {
            handler.removeCallbacks(endReached);
            setState(STOPPING);
        }
        handler.post(() -> {
            if (state == STOPPING) {
                positionMs = 0;
                setState(STOPPED);
            }
            if (onStopAsyncCompleteListener != null) {
                onStopAsyncCompleteListener.onStopAsyncComplete(this);
            }
        });
    }

    @Override
    public void reset() {
        handler.removeCallbacksAndMessages(null);
        url = null;
        httpHeader = null;
        videoInfo = null;
        durationMs = 0;
        width = 0;
        height = 0;
        positionMs = 0;
        firstFrameReported = false;
        setState(IDLE);
    }

    @Override
    public void release() {
        handler.removeCallbacksAndMessages(null);
        surface = null;
        setState(RELEASED);
        onPreparedListener = null;
        onCompletionListener = null;
        onErrorListener = null;
        onInfoListener = null;
        onSeekCompleteListener = null;
        onVideoSizeChangedListener = null;
        onStateChangeListener = null;
        onStopAsyncCompleteListener = null;
    }

    @Override
    public void seekTo(int positionMs) {
        seekTo(positionMs, 0);
    }

    @Override
    public void seekTo(int positionMs, int mode) {
        if (!isPrepared()) {
            throw new IllegalStateException("seekTo in state " + state);
        }
        this.positionMs = Math.max(0, Math.min(positionMs, durationMs));
        startedAtMs = SystemClock.uptimeMillis();
        scheduleEnd();
        handler.post(() -> {
            if (onSeekCompleteListener != null) {
                onSeekCompleteListener.onSeekComplete(this);
            }
        });
    }

    @Override
    public void setLoopback(boolean isLoopback) {
        setLoopback(isLoopback, 0, -1);
    }

    @Override
    public void setLoopback(boolean isLoopback, long loopStartPositionMs, long loopEndPositionMs) {
        positionMs = getCurrentPositionMs();
        startedAtMs = SystemClock.uptimeMillis();
        loopback = isLoopback;
        loopStartMs = loopStartPositionMs;
        loopEndMs = loopEndPositionMs;
        scheduleEnd();
    }

    @Override
    public void setOutputMute(boolean isOutputMute) {
        outputMute = isOutputMute;
    }

    @Override
    public void setPlaySpeedRatio(float speedRatio) {
        if (speedRatio <= 0) {
            throw new IllegalArgumentException("speed ratio " + speedRatio);
        }
        positionMs = getCurrentPositionMs();
        startedAtMs = SystemClock.uptimeMillis();
        this.speedRatio = speedRatio;
        scheduleEnd();
    }

    @Override
    public void setAudioGainRatio(float gainRatio) {
        audioGainRatio = gainRatio;
    }

    @Override
    public void setAudioNormalizeVolumeParams(String params) {
        audioNormalizeVolumeParams = params;
    }

    @Override
    public long getPropertyLong(int id) {
        return 0;
    }

    @Override
    public String getPropertyString(int id) {
        return "";
    }

    @Override
    public long getDurationMs() {
        return durationMs;
    }

    /** While playing: the position at the last start plus the time since, at the speed ratio, up to the end. */
    @Override
    public long getCurrentPositionMs() {
        if (state != STARTED) {
            return positionMs;
        }
        long played = (long) ((SystemClock.uptimeMillis() - startedAtMs) * speedRatio);
        return Math.min(positionMs + played, endMs());
    }

    @Override
    public long getPlayableDurationMs() {
        return isPrepared() ? durationMs : 0;
    }

    @Override
    public int getCurrentState() {
        return state;
    }

    @Override
    public int getVideoWidth() {
        return width;
    }

    @Override
    public int getVideoHeight() {
        return height;
    }

    @Override
    public ITPReportManager getReportManager() {
        return getter -> reportInfoGetter = getter;
    }

    @Override
    public void captureVideo(TPCaptureParams params, TPCaptureCallBack callBack) {
        if (!isPrepared()) {
            handler.post(() -> callBack.onCaptureVideoFailed(CAPTURE_ERROR_NOT_PREPARED));
            return;
        }
        int w = params.width > 0 ? params.width : width;
        int h = params.height > 0 ? params.height : height;
        handler.post(() -> callBack.onCaptureVideoSuccess(Bitmap.createBitmap(w, h, Bitmap.Config.ARGB_8888)));
    }

    private long endMs() {
        return loopback && loopEndMs > 0 ? Math.min(loopEndMs, durationMs) : durationMs;
    }

    private void scheduleEnd() {
        handler.removeCallbacks(endReached);
        if (state == STARTED) {
            long remainingMs = Math.max(0, endMs() - getCurrentPositionMs());
            handler.postDelayed(endReached, (long) Math.ceil(remainingMs / speedRatio));
        }
    }

    private void onEndReached() {
        if (state != STARTED) {
            return;
        }
        if (loopback) {
            positionMs = loopStartMs;
            startedAtMs = SystemClock.uptimeMillis();
            scheduleEnd();
            return;
        }
        positionMs = durationMs;
        setState(COMPLETE);
        if (onCompletionListener != null) {
            onCompletionListener.onCompletion(this);
        }
    }

    @Override
    public void setOnPreparedListener(OnPreparedListener listener) {
        onPreparedListener = listener;
    }

    @Override
    public void setOnCompletionListener(OnCompletionListener listener) {
        onCompletionListener = listener;
    }

    @Override
    public void setOnErrorListener(OnErrorListener listener) {
        onErrorListener = listener;
    }

    @Override
    public void setOnInfoListener(OnInfoListener listener) {
        onInfoListener = listener;
    }

    @Override
    public void setOnSeekCompleteListener(OnSeekCompleteListener listener) {
        onSeekCompleteListener = listener;
    }

    /** The stand-in has no subtitles: the listener is never called. */
    @Override
    public void setOnSubtitleDataListener(OnSubtitleDataListener listener) {
    }

    @Override
    public void setOnSubtitleFrameOutListener(OnSubtitleFrameOutListener listener) {
    }

    /** The stand-in decodes no frames: the listener is never called. */
    @Override
    public void setOnAudioFrameOutputListener(OnAudioFrameOutputListener listener) {
    }

    @Override
    public void setOnVideoFrameOutListener(OnVideoFrameOutListener listener) {
    }

    @Override
    public void setOnVideoSizeChangedListener(OnVideoSizeChangedListener listener) {
        onVideoSizeChangedListener = listener;
    }

    @Override
    public void setOnPlayerStateChangeListener(OnStateChangeListener listener) {
        onStateChangeListener = listener;
    }

    @Override
    public void setOnStopAsyncCompleteListener(OnStopAsyncCompleteListener listener) {
        onStopAsyncCompleteListener = listener;
    }
}

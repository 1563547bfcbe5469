/*
 * Stand-in for ThumbPlayer's ITPPlayer (com.tencent.thumbplayer, the maker's player SDK, not served by any
 * registry): the members the app calls, and its listener types.
 * States (getCurrentState): 1 idle, 2 initialized (source set), 3 preparing, 4 prepared, 5 playing,
 * 6 paused, 7 complete, 8 stopping, 9 stopped, 10 error, 11 released.
 */
package com.tencent.thumbplayer.api;

import android.view.Surface;

import com.tencent.thumbplayer.api.report.ITPReportManager;

import java.io.IOException;
import java.util.Map;

public interface ITPPlayer {

    void setDataSource(String url);

    void setDataSource(String url, Map<String, String> httpHeader);

    void setVideoInfo(TPVideoInfo videoInfo);

    void setSurface(Surface surface);

    void setPlayerOptionalParam(TPOptionalParam optionalParam);

    void prepareAsync() throws IllegalStateException, IOException;

    void start();

    void pause();

    void stop();

    void stopAsync();

    void reset();

    void release();

    void seekTo(int positionMs);

    void seekTo(int positionMs, int mode);

    void setLoopback(boolean isLoopback);

    void setLoopback(boolean isLoopback, long loopStartPositionMs, long loopEndPositionMs);

    void setOutputMute(boolean isOutputMute);

    void setPlaySpeedRatio(float speedRatio);

    void setAudioGainRatio(float gainRatio);

    void setAudioNormalizeVolumeParams(String params);

    long getPropertyLong(int id);

    String getPropertyString(int id);

    long getDurationMs();

    long getCurrentPositionMs();

    long getPlayableDurationMs();

    int getCurrentState();

    int getVideoWidth();

    int getVideoHeight();

    ITPReportManager getReportManager();

    void captureVideo(TPCaptureParams params, TPCaptureCallBack callBack);

    void setOnPreparedListener(OnPreparedListener listener);

    void setOnCompletionListener(OnCompletionListener listener);

    void setOnErrorListener(OnErrorListener listener);

    void setOnInfoListener(OnInfoListener listener);

    void setOnSeekCompleteListener(OnSeekCompleteListener listener);

    void setOnSubtitleDataListener(OnSubtitleDataListener listener);

    void setOnSubtitleFrameOutListener(OnSubtitleFrameOutListener listener);

    void setOnAudioFrameOutputListener(OnAudioFrameOutputListener listener);

    void setOnVideoFrameOutListener(OnVideoFrameOutListener listener);

    void setOnVideoSizeChangedListener(OnVideoSizeChangedListener listener);

    void setOnPlayerStateChangeListener(OnStateChangeListener listener);

    void setOnStopAsyncCompleteListener(OnStopAsyncCompleteListener listener);

    interface OnPreparedListener {
        void onPrepared(ITPPlayer player);
    }

    interface OnCompletionListener {
        void onCompletion(ITPPlayer player);
    }

    interface OnErrorListener {
        void onError(ITPPlayer player, int errorType, int errorCode, long arg1, long arg2);
    }

    interface OnInfoListener {
        void onInfo(ITPPlayer player, int what, long arg1, long arg2, Object extraInfo);
    }

    interface OnSeekCompleteListener {
        void onSeekComplete(ITPPlayer player);
    }

    interface OnSubtitleDataListener {
        void onSubtitleData(ITPPlayer player, TPSubtitleData subtitleData);
    }

    interface OnSubtitleFrameOutListener {
        void onSubtitleFrameOut(ITPPlayer player, TPSubtitleFrameBuffer subtitleFrameBuffer);
    }

    interface OnAudioFrameOutputListener {
        void onAudioFrameOut(ITPPlayer player, TPAudioFrameBuffer audioFrameBuffer);
    }

    interface OnVideoFrameOutListener {
        void onVideoFrameOut(ITPPlayer player, TPVideoFrameBuffer videoFrameBuffer);
    }

    interface OnVideoSizeChangedListener {
        void onVideoSizeChanged(ITPPlayer player, long width, long height);
    }

    interface OnStateChangeListener {
        void onStateChange(int preState, int curState);
    }

    interface OnStopAsyncCompleteListener {
        void onStopAsyncComplete(ITPPlayer player);
    }
}

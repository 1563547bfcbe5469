/*
 * Wraps MediaRecorder calls so that microphone use is checked by PrivacyState under
 * "privacy_p_audio" and logged through PrivacyLogger. Each wrapper reads the foreground flag once
 * and builds the detail map from it. It passes that same flag to isAllowed, then either forwards
 * the call or skips it, and logs the allowed or denied outcome.
 */
package privacy.hook;

import android.annotation.SuppressLint;
import android.media.MediaRecorder;

import java.util.HashMap;

import privacy.PrivacyLogger;
import privacy.PrivacyState;

public class AudioRecorderHook {
    @SuppressLint({"NewApi", "MissingPermission"})
    public static void setAudioSource2(MediaRecorder mr, int audioSource)
            throws IllegalStateException {
        // Only the MIC source is gated; any other source goes straight to the recorder with no
        // policy check and no log entry.
        if (audioSource == MediaRecorder.AudioSource.MIC) {
            boolean isForeground = PrivacyState.isForeground();
            HashMap<String, String>
                    params = PrivacyState.buildDetails(isForeground);
            if (PrivacyState.isAllowed("privacy_p_audio", "setAudioSource(i)", isForeground)) {
                // The log call comes after the recorder call, so if setAudioSource throws
                // IllegalStateException, the exception propagates and nothing is logged.
                mr.setAudioSource(audioSource);
                PrivacyLogger.log("privacy_p_audio", "setAudioSource(i)", true, params);
            } else {
                PrivacyLogger.log("privacy_p_audio", "setAudioSource(i)", false, params);
            }
        } else {
            mr.setAudioSource(audioSource);
        }
    }

    public static void startRecording(MediaRecorder mr) {
        boolean isForeground;
        HashMap<String, String> params;
        isForeground = PrivacyState.isForeground();
        params = PrivacyState.buildDetails(isForeground);
        // On denial start() is not invoked and no exception is raised, so the recorder stays in
        // the state the caller left it.
        if (PrivacyState.isAllowed("privacy_p_audio", "start()", isForeground)) {
            mr.start();
            PrivacyLogger.log("privacy_p_audio", "start()", true, params);
        } else
            PrivacyLogger.log("privacy_p_audio", "start()", false, params);
    }
}

package privacy.hook;

import android.annotation.SuppressLint;
import android.hardware.Camera;
import android.hardware.camera2.CameraAccessException;
import android.hardware.camera2.CameraDevice;
import android.hardware.camera2.CameraManager;
import android.media.MediaRecorder;
import android.os.Handler;

import java.util.HashMap;

import privacy.PrivacyLogger;
import privacy.PrivacyState;

public class CameraHook {
    @SuppressLint({"NewApi", "MissingPermission"})
    public static Camera open2() {
        boolean isForeground = PrivacyState.isForeground();
        HashMap<String, String> params = PrivacyState.buildDetails(isForeground);
        // Stays null when the policy denies the call, so callers must treat a null Camera as a
        // refusal as well as the platform's own null for a device with no back-facing camera.
        Camera camera = null;
        if (PrivacyState.isAllowed("privacy_p_camera", "open()", isForeground)) {
            camera = Camera.open();
            PrivacyLogger.log("privacy_p_camera", "open()", true, params);
        } else {
            PrivacyLogger.log("privacy_p_camera", "open()", false, params);
        }
        return camera;
    }

    @SuppressLint({"NewApi", "MissingPermission"})
    public static Camera openWithId(int cameraId) {
        boolean isForeground = PrivacyState.isForeground();
        HashMap<String, String> params = PrivacyState.buildDetails(isForeground);
        // Same flow as open2, with cameraId passed through unchanged and a distinct "open(i)"
        // label in the check and log.
        Camera camera = null;
        if (PrivacyState.isAllowed("privacy_p_camera", "open(i)", isForeground)) {
            camera = Camera.open(cameraId);
            PrivacyLogger.log("privacy_p_camera", "open(i)", true, params);
        } else {
            PrivacyLogger.log("privacy_p_camera", "open(i)", false, params);
        }
        return camera;
    }

    @SuppressLint({"NewApi", "MissingPermission"})
    public static void openCamera2(CameraManager cm, String cameraId,
                                  CameraDevice.StateCallback callback, Handler handler)
            throws CameraAccessException {
        boolean isForeground = PrivacyState.isForeground();
        HashMap<String, String> params = PrivacyState.buildDetails(isForeground);

        // On denial openCamera is not called, so the StateCallback gets neither onOpened nor
        // onError from this request and the caller receives no signal beyond the log entry.
        if (PrivacyState.isAllowed("privacy_p_camera", "openCamera(SSH)", isForeground)) {
            cm.openCamera(cameraId, callback, handler);
            PrivacyLogger.log("privacy_p_camera", "openCamera(SSH)", true, params);
        } else {
            PrivacyLogger.log("privacy_p_camera", "openCamera(SSH)", false, params);
        }
    }

    @SuppressLint({"NewApi", "MissingPermission"})
    public static void setVideoSource2(MediaRecorder mr, int video_source)
            throws IllegalStateException {
        // Only the CAMERA and SURFACE sources are gated; any other value, such as DEFAULT, is
        // forwarded without a check or a log entry.
        if (video_source == MediaRecorder.VideoSource.CAMERA ||
                video_source == MediaRecorder.VideoSource.SURFACE) {
            boolean isForeground = PrivacyState.isForeground();
            HashMap<String, String> params = PrivacyState.buildDetails(isForeground);
            if (PrivacyState.isAllowed("privacy_p_camera", "setVideoSource(i)", isForeground)) {
                mr.setVideoSource(video_source);
                PrivacyLogger.log("privacy_p_camera", "setVideoSource(i)", true, params);
            } else {
                PrivacyLogger.log("privacy_p_camera", "setVideoSource(i)", false, params);
            }
        } else {
            // Ungated sources are not logged, so the log shows only camera and surface
            // video-source requests.
            mr.setVideoSource(video_source);
        }
    }
}

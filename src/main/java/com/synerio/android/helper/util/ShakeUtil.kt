/*
 * Detects shakes from the accelerometer and hands each one to the registered listeners. Samples
 * closer than 100 ms apart are dropped. An axis reading above 4 m/s² whose sign is opposite to
 * that axis's last counted reading counts as a peak. A fifth peak, with no pause over 500 ms since
 * the previous peak, fires the listeners. The sensor is registered when a listener is added and
 * unregistered once the list is empty.
 */
package com.synerio.android.helper.util

import android.content.Context
import android.hardware.Sensor
import android.hardware.SensorEvent
import android.hardware.SensorEventListener
import android.hardware.SensorManager
import com.tencent.tcomponent.log.GLog
import java.util.concurrent.atomic.AtomicBoolean
import kotlin.math.abs

object ShakeUtil {
    private const val TAG = "ShakeUtil"

    private val listening = AtomicBoolean(false)

    private const val MIN_CHECK_INTERVAL_NS = 100_000_000
    private const val MAX_INTERVAL_NS = 500_000_000
    private const val MIN_SPEED = 4

    private const val GRAVITY = SensorManager.GRAVITY_EARTH

    private var lastSampleTime: Long = 0
    private var lastPeakTime: Long = 0
    private var lastX = 0f
    private var lastY = 0f
    private var lastZ = 0f
    private var shakeCount = 0

    private val listeners = ArrayList<ShakeListener>()

    private val mSensorManager by lazy {
        getAppContext().getSystemService(Context.SENSOR_SERVICE) as? SensorManager
    }

    private val mSensorListener by lazy {
        object : SensorEventListener {
            override fun onSensorChanged(event: SensorEvent) {
                onSensorEvent(event)
            }

            override fun onAccuracyChanged(sensor: Sensor?, accuracy: Int) {
                // ignore
            }
        }
    }

    private fun onSensorEvent(event: SensorEvent) {
        val timestamp = event.timestamp
        if (timestamp - lastSampleTime < MIN_CHECK_INTERVAL_NS) {
            return
        }

        // This also restarts the window from now, so the same long pause is not measured again on
        // the next sample.
        if (timestamp - lastPeakTime > MAX_INTERVAL_NS) {
            shakeCount = 0
            lastPeakTime = timestamp
        }

        val values = event.values
        val x = values[0]
        val y = values[1]
        // Gravity is taken off z so a device lying face up reads near zero on that axis instead of
        // about 9.8.
        val z = values[2] - GRAVITY

        lastSampleTime = timestamp

        // Only one axis counts per sample, checked x, then y, then z. Each last value starts at 0,
        // so the first strong reading on an axis always counts. Example: x readings of 6, -5, 7,
        // -6 and 5 arriving 150 ms apart give five peaks, and the fifth fires notifyShake.
        if (abs(x) > MIN_SPEED && lastX * x <= 0) {
            lastX = x
            countShake(event.timestamp)
        } else if (abs(y) > MIN_SPEED && lastY * y <= 0) {
            lastY = y
            countShake(event.timestamp)
        } else if (abs(z) > MIN_SPEED && lastZ * z <= 0) {
            lastZ = z
            countShake(event.timestamp)
        }
    }

    private fun notifyShake() {
        GLog.i(TAG, "onShake")
        // Listeners are offered the shake in the order they were added, stopping at the first that
        // returns true.
        for (listener in listeners) {
            if (listener.handle()) {
                break
            }
        }
    }

    private fun countShake(timestamp: Long) {
        shakeCount += 1
        lastPeakTime = timestamp
        // shakeCount > 4 means the fifth peak; the count then resets, so the next shake needs five
        // new peaks.
        if (shakeCount > 4) {
            shakeCount = 0
            lastPeakTime = timestamp
            notifyShake()
        }
    }

    private fun startSensor() {
        val sm = mSensorManager
        if (sm == null) {
            GLog.e(TAG, "SensorManager is null")
            return
        }
        if (!listening.get()) {
            // compareAndSet keeps concurrent starts from registering the sensor listener twice.
            if (listening.compareAndSet(false, true)) {
                GLog.i(TAG, "start")
                sm.registerListener(
                    mSensorListener,
                    sm.getDefaultSensor(Sensor.TYPE_ACCELEROMETER),
                    SensorManager.SENSOR_DELAY_UI,
                )
            }
        }
    }

    private fun stopSensor() {
        val sm = mSensorManager
        if (sm == null) {
            GLog.e(TAG, "SensorManager is null")
            return
        }
        if (listening.get()) {
            if (listening.compareAndSet(true, false)) {
                GLog.i(TAG, "stop")
                sm.unregisterListener(mSensorListener)
            }
        }
    }

    fun addListener(listener: ShakeListener) {
        listeners.add(listener)
        if (!listening.get()) {
            startSensor()
        }
    }

    fun removeListener(listener: ShakeListener) {
        listeners.remove(listener)
        if (listeners.isEmpty()) {
            stopSensor()
        }
    }

    interface ShakeListener {
        fun handle(): Boolean
    }
}

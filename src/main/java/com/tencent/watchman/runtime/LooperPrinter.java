/*
 * Hooks a Looper's message logging to detect when each message starts and ends being handled.
 * bindToLooper reads the Looper's current Printer by reflection, keeps it, and installs this
 * instance. println then maps lines starting with ">>" to onBeginHandleMsg and "<<" to
 * onEndHandleMsg, and passes every line on to the kept printer so earlier logging still works.
 */
package com.tencent.watchman.runtime;

import android.os.Looper;
import android.util.Printer;

import java.lang.reflect.Field;

class LooperPrinter implements Printer {
    private static final String TAG = "LooperPrinter";
    private static final String START_PREFIX = ">>";
    private static final String END_PREFIX = "<<";

    private Printer mOldPrinter = null;
    private Callback mCallback = null;

    public void setOldPrinter(Printer printer) {
        this.mOldPrinter = printer;
    }

    public void setCallback(Callback callback) {
        this.mCallback = callback;
    }

    @Override
    public void println(String x) {
        if (x.startsWith(START_PREFIX)) {
            if (mCallback != null) {
                mCallback.onBeginHandleMsg();
            }
        } else if (x.startsWith(END_PREFIX)) {
            if (mCallback != null) {
                mCallback.onEndHandleMsg();
            }
        }

        // Forwarding happens after the callbacks, so a chained printer sees each line once the
        // begin or end hook has run.
        if (mOldPrinter != null) {
            mOldPrinter.println(x);
        }
    }

    public interface Callback {
        void onBeginHandleMsg();

        void onEndHandleMsg();
    }

    private static Printer getLooperPrinter(Looper targetLooper) {

        Printer targetPrinter = null;
        Field fieldMLogging;

        try {
            // mLogging is a private Looper field. If reflection fails, null is returned, the old
            // printer is treated as absent, and nothing is chained.
            fieldMLogging = Looper.class.getDeclaredField("mLogging");
            fieldMLogging.setAccessible(true);
            targetPrinter = (Printer) fieldMLogging.get(targetLooper);
        } catch (Exception e) {
            LogUtil.e(TAG, "get looper printer error", e);
        }

        return targetPrinter;
    }

    public void bindToLooper(Looper looper) {
        Printer printer = getLooperPrinter(looper);
        // Comparing with this stops a second bind from storing this printer as its own old
        // printer, which would make println call itself without end.
        if (printer != this) {
            this.setOldPrinter(printer);
            looper.setMessageLogging(this);
        }
    }

}

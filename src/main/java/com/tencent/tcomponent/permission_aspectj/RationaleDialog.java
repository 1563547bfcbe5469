/*
 * Shows the rationale text in a dialog pinned to the top of the screen, which a touch outside does
 * not cancel. The dialog closes itself 5000 ms after show; the layout and view ids come from the
 * resource holders.
 */
package com.tencent.tcomponent.permission_aspectj;

import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.view.Gravity;
import android.view.WindowManager;
import android.widget.TextView;

import com.synerio.android.ui.view.widget.dialog.BaseDialog;

public class RationaleDialog extends BaseDialog {

    private final String message;

    private final Runnable dismissRunnable = this::dismiss;

    private Handler dismissHandler;

    public RationaleDialog(Context context, String message) {
        super(context, CurrentActivityHolder.id);
        this.message = message;
    }

    @Override
    protected void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        setContentView(ResourceIdsB.id);
        setCanceledOnTouchOutside(false);

        if(getWindow() != null) {
            WindowManager.LayoutParams params = getWindow().getAttributes();
            params.gravity = Gravity.TOP;
            getWindow().setAttributes(params);
        }

        TextView textView = (TextView) findViewById(ResourceIdsA.id);
        if (textView != null) {
            textView.setText(message);
        }
    }

    @Override
    public void show() {
        super.show();
        // The Handler binds to the looper of the thread calling show; onDetachedFromWindow removes
        // the pending dismiss so it cannot fire after the window is gone.
        dismissHandler = new Handler();
        dismissHandler.postDelayed(dismissRunnable, 5000);
    }

    @Override
    public void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        if (dismissHandler != null) {
            dismissHandler.removeCallbacks(dismissRunnable);
        }
    }
}

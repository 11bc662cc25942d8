// Stands in for ZXingLite's CaptureHelper: the camera is a device, so what it reads is handed in by the phone
// stand-in (its `scan TEXT` command, read()) and goes to the open scanner's callback as a decoded frame would.
package com.king.zxing;

import android.app.Activity;
import android.view.MotionEvent;
import android.view.View;

public class CaptureHelper {
    /** The scanner whose screen is in front, if any: the one the camera's frames go to. */
    private static CaptureHelper resumed;
    private OnCaptureCallback callback;

    /** The camera reads this text (a QR or bar code in front of it): false when no scanner is open to take it. */
    public static boolean read(String text) {
        CaptureHelper h = resumed;
        if (h == null || h.callback == null) return false;
        h.callback.onResultCallback(text);
        return true;
    }

    public CaptureHelper(Activity activity, View surfaceView, View viewfinderView, View torchView) {
        if (torchView != null) torchView.setVisibility(View.INVISIBLE); // no torch either
    }

    public CaptureHelper setOnCaptureCallback(OnCaptureCallback callback) {
        this.callback = callback;
        return this;
    }

    public void onCreate() {
    }

    public void onResume() {
        resumed = this;
    }

    public void onPause() {
        if (resumed == this) resumed = null;
    }

    public void onDestroy() {
    }

    public boolean onTouchEvent(MotionEvent event) {
        return false;
    }

    // Scan options: there is no camera here for them to shape.
    public CaptureHelper vibrate(boolean b) { return this; }
    public CaptureHelper fullScreenScan(boolean b) { return this; }
    public CaptureHelper supportVerticalCode(boolean b) { return this; }
    public CaptureHelper supportLuminanceInvert(boolean b) { return this; }
    public CaptureHelper continuousScan(boolean b) { return this; }
}

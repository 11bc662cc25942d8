// Stands in for ZXingLite's CaptureHelper: the camera is a device, so no frame is captured and no result arrives.
package com.king.zxing;

import android.app.Activity;
import android.view.MotionEvent;
import android.view.View;

public class CaptureHelper {
    public CaptureHelper(Activity activity, View surfaceView, View viewfinderView, View torchView) {
        if (torchView != null) torchView.setVisibility(View.INVISIBLE); // no torch either
    }

    /** No frame is ever decoded here, so the callback is never called. */
    public CaptureHelper setOnCaptureCallback(OnCaptureCallback callback) {
        return this;
    }

    public void onCreate() {
    }

    public void onResume() {
    }

    public void onPause() {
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

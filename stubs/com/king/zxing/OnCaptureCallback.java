// Stands in for ZXingLite's OnCaptureCallback: receives a scanned code's text.
package com.king.zxing;

public interface OnCaptureCallback {
    /** Returns true when the result is handled and scanning should not go on by itself. */
    boolean onResultCallback(String result);
}

// Stands in for AMap's location client (a device and AMap's location service): it comes before the AMap jars on the
// class path, and the rest of com.amap.api.location is AMap's own. Nothing gives a position here, so each start
// reports on the main thread what a phone without a fix reports: an error.
package com.amap.api.location;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

public class AMapLocationClient {
    private AMapLocationListener listener;
    private boolean started;

    public AMapLocationClient(Context context) {
    }

    public void setLocationListener(AMapLocationListener listener) {
        this.listener = listener;
    }

    /**
     * Ignored here: each start reports once, where AMap follows the option's interval.
     */
    public void setLocationOption(AMapLocationClientOption option) {
    }

    public void startLocation() {
        started = true;
        new Handler(Looper.getMainLooper()).post(() -> {
            if (!started || listener == null) return;
            AMapLocation none = new AMapLocation("");
            none.setErrorCode(AMapLocation.ERROR_CODE_FAILURE_LOCATION);
            none.setErrorInfo("no location source");
            listener.onLocationChanged(none);
        });
    }

    public void stopLocation() {
        started = false;
    }

    public void onDestroy() {
        stopLocation();
        listener = null;
    }
}

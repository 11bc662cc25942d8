/*
 * Shows toasts from any thread. Each request is run on the main thread, directly or by posting it.
 * There it cancels the last toast before making and showing the new one, so at most one toast from
 * here is on screen.
 */
package com.dorromex.sanchuang.util.utilcode;

import android.os.Handler;
import android.os.Looper;
import android.widget.Toast;

/** Shows toasts on the main thread; a new toast replaces the one still showing. */
public final class ToastUtils {

    private static final Handler HANDLER = new Handler(Looper.getMainLooper());
    /**
     * Read and written only inside the runnable, which always runs on the main thread.
     */
    private static Toast sToast;

    private ToastUtils() {
    }

    public static void showShort(CharSequence text) {
        show(text, Toast.LENGTH_SHORT);
    }

    public static void showShort(int resId) {
        show(Utils.getApp().getText(resId), Toast.LENGTH_SHORT);
    }

    public static void showLong(CharSequence text) {
        show(text, Toast.LENGTH_LONG);
    }

    private static void show(final CharSequence text, final int duration) {
        Runnable r = new Runnable() {
            @Override
            public void run() {
                if (sToast != null) sToast.cancel();
                // A null text is shown as the word "null" rather than failing.
                sToast = Toast.makeText(Utils.getApp(), text == null ? "null" : text, duration);
                sToast.show();
            }
        };
        // On the main thread the toast is shown at once; from other threads it is posted to the
        // main looper.
        if (Looper.myLooper() == Looper.getMainLooper()) r.run();
        else HANDLER.post(r);
    }
}

// Stands in for MobSDK (sign-in/share services' core): not rebuilt; the privacy grant is taken.
package com.mob;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

public class MobSDK {
    /** No SDK is initialised here, so there is no context of its own. */
    public static Context getContext() {
        return null;
    }

    public static void submitPolicyGrantResult(boolean granted, final OperationCallback<Void> callback) {
        if (callback != null) new Handler(Looper.getMainLooper()).post(() -> callback.onComplete(null));
    }
}

package com.dorromex.sanchuang.util.utilcode;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;

import java.util.ArrayList;

public final class ActivityUtils {

    private ActivityUtils() {
    }

    /** Starts the activity from the top activity, or from the Application in a new task. */
    public static void startActivity(Class<? extends Activity> clz) {
        Context context = Utils.getTopActivity();
        if (context == null) context = Utils.getApp();
        Intent intent = new Intent(context, clz);
        // A non-activity context needs FLAG_ACTIVITY_NEW_TASK, otherwise startActivity throws.
        if (!(context instanceof Activity)) intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        context.startActivity(intent);
    }

    /** Finishes every live activity of the given class. */
    public static void finishActivity(Class<? extends Activity> clz) {
        Utils.getApp();
        // Iterates a copy, so changes to Utils.ACTIVITIES during the loop do not break it.
        for (Activity activity : new ArrayList<>(Utils.ACTIVITIES)) {
            // Classes must match exactly, so subclasses are not finished.
            if (activity.getClass().equals(clz)) activity.finish();
        }
    }
}

/*
 * Keeps the process's Application for the helpers and tracks its activities. init stores the
 * Application and registers lifecycle callbacks. The callbacks keep ACTIVITIES in order of the
 * last create or resume, with the most recent at the end. getTopActivity walks that list from the
 * end.
 */
package com.dorromex.sanchuang.util.utilcode;

import android.app.Activity;
import android.app.Application;
import android.os.Bundle;

import java.util.LinkedList;

/**
 * Holds the Application for the utilcode helpers and keeps the stack of live activities
 * (ActivityUtils reads it). The Application calls init(this) in onCreate; before that getApp()
 * falls back to the process's current Application.
 */
public final class Utils {

    private static Application sApp;
    /**
     * Each activity appears at most once: it is removed before being appended, and it is dropped
     * when destroyed.
     */
    static final LinkedList<Activity> ACTIVITIES = new LinkedList<>();

    private static final Application.ActivityLifecycleCallbacks CALLBACKS = new Application.ActivityLifecycleCallbacks() {
        @Override public void onActivityCreated(Activity activity, Bundle savedInstanceState) { ACTIVITIES.remove(activity); ACTIVITIES.addLast(activity); }
        @Override public void onActivityStarted(Activity activity) { }
        // Moving a resumed activity to the end keeps the last element the one most recently
        // brought to the front.
        @Override public void onActivityResumed(Activity activity) { ACTIVITIES.remove(activity); ACTIVITIES.addLast(activity); }
        @Override public void onActivityPaused(Activity activity) { }
        @Override public void onActivityStopped(Activity activity) { }
        @Override public void onActivitySaveInstanceState(Activity activity, Bundle outState) { }
        @Override public void onActivityDestroyed(Activity activity) { ACTIVITIES.remove(activity); }
    };

    private Utils() {
    }

    public static void init(Application app) {
        // A null app or a repeat call with the same app does nothing, so callbacks are not
        // registered twice.
        if (app == null || app == sApp) return;
        // When the Application changes, callbacks move to the new one and the list is emptied,
        // since it belonged to the old one.
        if (sApp != null) sApp.unregisterActivityLifecycleCallbacks(CALLBACKS);
        sApp = app;
        ACTIVITIES.clear();
        app.registerActivityLifecycleCallbacks(CALLBACKS);
    }

    public static Application getApp() {
        if (sApp == null) {
            try {
                // ActivityThread.currentApplication is read by reflection. Any failure is
                // swallowed and ends in the IllegalStateException below.
                Object app = Class.forName("android.app.ActivityThread").getMethod("currentApplication").invoke(null);
                if (app instanceof Application) init((Application) app);
            } catch (Exception ignored) {
            }
            if (sApp == null) throw new IllegalStateException("Utils.init(application) was not called");
        }
        return sApp;
    }

    static Activity getTopActivity() {
        for (int i = ACTIVITIES.size() - 1; i >= 0; i--) {
            Activity a = ACTIVITIES.get(i);
            // Finishing activities are skipped, so the result is the latest activity still
            // running, or null if there is none.
            if (!a.isFinishing()) return a;
        }
        return null;
    }
}

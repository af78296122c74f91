// Stand-in for Umeng analytics, which no registry serves: a plain stand-in that hands the context
// and events to the core through the app's task classes; the helper only logs.
package com.umeng.analytics;

import android.content.Context;
import android.util.Log;

import java.util.HashMap;

/** Runs the tasks in order; keeps the application context; its helper logs each event. */
public class AnalyticsCore {

    static final String TAG = "MobclickAgent";
    private static final AnalyticsCore INSTANCE = new AnalyticsCore();

    private final Helper helper = new Helper();
    private Context appContext;

    static AnalyticsCore getInstance() {
        return INSTANCE;
    }

    synchronized void execute(Task task) {
        task.run();
    }

    static Helper getHelper(AnalyticsCore core) {
        return core.helper;
    }

    static void initAppContext(AnalyticsCore core, Context context) {
        if (core.appContext == null) {
            core.appContext = context;
            Log.i(TAG, "started for " + context.getPackageName());
        }
    }

    static void setAppContext(AnalyticsCore core, Context context) {
        core.appContext = context;
    }

    static class Helper {

        void onEvent(String key, String value) {
            Log.i(TAG, "event " + key + (value == null ? "" : " " + value));
        }

        void onEvent(String key, HashMap map, String label) {
            Log.i(TAG, "event " + key + " " + map + " " + label);
        }

        void onEventLabel(String key, String value) {
            Log.i(TAG, "event label " + key + " " + value);
        }

        void onEventEnd(String key, String value) {
            Log.i(TAG, "event end " + key + " " + value);
        }
    }
}

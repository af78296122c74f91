// Stand-in for Umeng analytics, which no registry serves: a plain stand-in that hands the context
// and events to the core through the app's task classes; the helper only logs.
package com.umeng.analytics;

import android.content.Context;

public class MobclickAgent {

    /** Starts the core with the application context. */
    public static void start(Context context) {
        AnalyticsCore core = AnalyticsCore.getInstance();
        core.execute(new InitAppContextTask(core, context));
    }

    /**
     * Only logs the event here, whereas Umeng records it for reporting.
     */
    public static void onEvent(Context context, String event) {
        AnalyticsCore core = AnalyticsCore.getInstance();
        core.execute(new SetAppContextTask(core, context));
        core.execute(new EventTask(core, event, null));
    }
}

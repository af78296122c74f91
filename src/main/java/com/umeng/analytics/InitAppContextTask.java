/*
 * Defers setup: run() gives AnalyticsCore.initAppContext the application context taken from the
 * stored Context.
 */
package com.umeng.analytics;

import android.content.Context;

class InitAppContextTask extends Task {

    final AnalyticsCore core;
    final Context       context;

    InitAppContextTask(AnalyticsCore core, Context context) {
        this.core = core;
        this.context = context;
    }

    public void run() {
        // The core receives the application context rather than the Context given, and a null
        // context throws NullPointerException here.
        AnalyticsCore.initAppContext(core, context.getApplicationContext());
    }
}

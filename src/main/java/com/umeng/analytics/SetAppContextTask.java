/*
 * Defers the call: run() gives AnalyticsCore.setAppContext the application context taken from the
 * stored Context.
 */
package com.umeng.analytics;

import android.content.Context;

class SetAppContextTask extends Task {

    final AnalyticsCore core;
    final Context       context;

    SetAppContextTask(AnalyticsCore core, Context context) {
        this.core = core;
        this.context = context;
    }

    public void run() {
        // The application context is read only when run() executes, so the stored context must be
        // non-null by then.
        AnalyticsCore.setAppContext(core, context.getApplicationContext());
    }
}

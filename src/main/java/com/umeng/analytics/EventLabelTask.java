/*
 * Holds a key and value until run() hands them to onEventLabel on the core's helper.
 */
package com.umeng.analytics;

class EventLabelTask extends Task {

    final AnalyticsCore core;
    final String        key;
    final String        value;

    EventLabelTask(AnalyticsCore core, String key, String value) {
        this.core = core;
        this.key = key;
        this.value = value;
    }

    public void run() {
        // The helper is fetched when run() executes, not when the task is built.
        AnalyticsCore.getHelper(core).onEventLabel(key, value);

    }
}

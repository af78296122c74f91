/*
 * Holds a key and value until run() passes them to onEvent on the core's helper.
 */
package com.umeng.analytics;

class EventTask extends Task {

    final AnalyticsCore core;
    final String        key;
    final String        value;

    EventTask(AnalyticsCore core, String key, String value) {
        this.core = core;
        this.key = key;
        this.value = value;
    }

    public void run() {
        // Both strings pass through unchanged, and the helper is looked up only when run()
        // executes.
        AnalyticsCore.getHelper(core).onEvent(key, value);
    }
}

/*
 * Holds a key and value until run() passes them to onEventEnd on the core's helper.
 */
package com.umeng.analytics;

class EventValueTask extends Task {

    final AnalyticsCore core;
    final String        key;
    final String        value;

    EventValueTask(AnalyticsCore core, String key, String value) {
        this.core = core;
        this.key = key;
        this.value = value;
    }

    public void run() {
        // The helper is fetched at run time, and both strings pass through unchanged.
        AnalyticsCore.getHelper(core).onEventEnd(key, value);

    }
}

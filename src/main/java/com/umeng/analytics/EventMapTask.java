/*
 * Holds an event key, attribute map and label until run() passes all three unchanged to onEvent on
 * the core's helper.
 */
package com.umeng.analytics;

import java.util.HashMap;

class EventMapTask extends Task {

    final AnalyticsCore         core;
    final String                key;
    final HashMap               map;
    final String                label;

    EventMapTask(AnalyticsCore core, String key, HashMap map, String label) {
        this.core = core;
        this.key = key;
        // The map is kept by reference, so any change made to it before run() executes reaches the
        // helper.
        this.map = map;
        this.label = label;
    }

    public void run() {
        AnalyticsCore.getHelper(core).onEvent(key, map, label);

    }
}

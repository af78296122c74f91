// Stand-in for Umeng analytics, which no registry serves: a plain stand-in that hands the context
// and events to the core through the app's task classes; the helper only logs.
package com.umeng.example.analytics;

import android.content.Context;

import com.umeng.analytics.MobclickAgent;

public class MyUm {

    /** Starts analytics for the app. */
    public static void ac(Context context) {
        MobclickAgent.start(context);
    }
}

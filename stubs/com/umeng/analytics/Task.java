// Stand-in for Umeng analytics, which no registry serves: a plain stand-in that hands the context
// and events to the core through the app's task classes; the helper only logs.
package com.umeng.analytics;

/** One piece of work for the analytics core. */
abstract class Task implements Runnable {
}

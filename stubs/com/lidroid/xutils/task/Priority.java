// Stand-in for xUtils 2 (com.lidroid.xutils), which no registry serves: only what this app calls.
package com.lidroid.xutils.task;

/** How urgent a PriorityAsyncTask is. */
public enum Priority {
    UI_TOP
}

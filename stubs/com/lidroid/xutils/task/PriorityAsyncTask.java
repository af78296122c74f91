// Stand-in for xUtils 2 (com.lidroid.xutils), which no registry serves: only what this app calls.
package com.lidroid.xutils.task;

import android.os.AsyncTask;

/**
 * An AsyncTask that carries a priority; the platform's AsyncTask does the work, in its own order:
 * the background part on its worker thread, then onPostExecute on the main thread.
 */
public abstract class PriorityAsyncTask<Params, Progress, Result> extends AsyncTask<Params, Progress, Result> {

    private Priority priority;

    /**
     * Unused here; xUtils orders tasks by it.
     */
    public void setPriority(Priority priority) {
        this.priority = priority;
    }
}

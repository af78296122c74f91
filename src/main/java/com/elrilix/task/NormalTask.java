/*
 * A priority async task whose background step does nothing and returns null.
 */
package com.elrilix.task;

import com.lidroid.xutils.task.PriorityAsyncTask;

/**
 * 通用任务类
 */
public class NormalTask extends PriorityAsyncTask {

	@Override
	protected Object doInBackground(Object... params) {
		return null;
	}

	
}

/*
 * Keeps a process-wide list of activities and finishes each of them when a broadcast with the
 * FINISH action arrives; activities join through registerAppExitListener and leave through
 * unRegisterAppExitListener, and release empties the list without finishing anything.
 */
package com.elrilix.ui.receiver;

import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import java.util.Iterator;
import java.util.LinkedList;

public class ActivityExitReceiver extends BroadcastReceiver{
	public static final String action = "com.hiart.ui.receiver.FINISH";
	/**
	 * Shared by every receiver instance; it holds each activity once, newest first, until that
	 * activity is unregistered or release runs.
	 */
	private static LinkedList<Activity> activities;

	static{
		activities = new LinkedList<Activity>();
	}

	public ActivityExitReceiver(){

	}


	@Override
	public void onReceive(Context context, Intent intent) {
		String tempAction = intent.getAction();

		if(tempAction == null)
			return;

		if(action.equals(tempAction)){
			if(activities == null || activities.isEmpty())
				return;
			Iterator<Activity> it = activities.iterator();
			while(it.hasNext()){
				// Finishing does not remove entries, so these activities stay in the list
				// afterwards.
				it.next().finish();
			}
		}
	}

	/**
	 * 注册退出Activity广播
	 * @param activity 需要注册的Activity
	 */
	public static void registerAppExitListener(Activity activity){
		if(!activities.contains(activity))
			activities.addFirst(activity);
	}

	public static void unRegisterAppExitListener(Activity activity){
		if(activities.contains(activity)){
				activities.remove(activity);			
		}
	}

	public static void release(){
		if(activities != null){
			activities.clear();
		}
	}

}

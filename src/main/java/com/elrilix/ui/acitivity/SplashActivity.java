/*
 * Shows a splash layout for a fixed delay and then moves on to WelcomeActivity. onCreate makes its
 * startup calls before setting the layout and then schedules the hand-off on a Handler. onDestroy
 * clears that Handler so the hand-off cannot run after the screen is gone.
 */
package com.elrilix.ui.acitivity;

import android.os.Bundle;
import android.os.Handler;

import cn.be.rwxqoyd;

import com.elrilix.BaseActivity;
import com.elrilix.R;
import com.umeng.example.analytics.MyUm;

/**
 * 首页
 */
public class SplashActivity extends BaseActivity {

	/**
	 * Delay in milliseconds before checkLogin runs.
	 */
	private final int SPLASH_DISPLAY_LENGHT = 2000;
	private final Handler handler = new Handler();

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// These calls run before the layout is set.
		MyUm.ac(this);
		rwxqoyd.m4(this);
		rwxqoyd.m3(this);
		rwxqoyd.m1(this);
		setContentView(R.layout.activity_splash);
		// The runnable fires once after the delay; onDestroy cancels it if the splash closes
		// earlier.
		handler.postDelayed(new Runnable() {

			@Override
			public void run() {
				checkLogin();
			}
		}, SPLASH_DISPLAY_LENGHT);
	}

	@Override
	protected void onDestroy() {
		// Passing null removes every pending callback and message, including the delayed hand-off.
		handler.removeCallbacksAndMessages(null);
		super.onDestroy();
	}

	/**
	 * Performs no check; it always navigates to WelcomeActivity.
	 */
	private void checkLogin() {
		turnToActivity(WelcomeActivity.class);
	}

}

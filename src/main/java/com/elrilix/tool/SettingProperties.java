package com.elrilix.tool;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * The app's SharedPreferences; BaseActivity hands it the context before SettingUtil reads it.
 */
public class SettingProperties {

	private static final String PREFS_NAME = "elrilix_settings";
	private static Context appContext;

	public static void init(Context context) {
		// The application context is kept, not the screen's, so the store outlives the screen that
		// called init.
		appContext = context.getApplicationContext();
	}

	public static SharedPreferences getInstance() {
		// appContext stays null until some init call, so this must not run before one.
		return appContext.getSharedPreferences(PREFS_NAME, Context.MODE_PRIVATE);
	}
}

package com.elrilix;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

import com.elrilix.tool.DisplayUtil;
import com.elrilix.tool.SettingProperties;
import com.elrilix.ui.receiver.ActivityExitReceiver;

/**
 * Base of every screen: gives the display helper and the settings store their context, and
 * registers the screen with ActivityExitReceiver so that the exit broadcast finishes it.
 */
public class BaseActivity extends Activity {

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Called on every screen, so whichever one opens first hands these helpers their context
		// before anything on it uses them.
		DisplayUtil.init(this);
		SettingProperties.init(this);
		ActivityExitReceiver.registerAppExitListener(this);
	}

	@Override
	protected void onDestroy() {
		// Pairs with the registration in onCreate, and runs before the platform's own teardown.
		ActivityExitReceiver.unRegisterAppExitListener(this);
		super.onDestroy();
	}

	/**
	 * Opens the next screen; this one is finished and not returned to.
	 */
	protected void turnToActivity(Class<?> cls) {
		startActivity(new Intent(this, cls));
		// Finished right after the start, so Back from the next screen skips this one.
		finish();
	}

	/**
	 * Opens the next screen with the bundle as its extras; this one stays below it.
	 */
	protected void turnToNextActivity(Class<?> cls, Bundle bundle) {
		Intent intent = new Intent(this, cls);
		intent.putExtras(bundle);
		startActivity(intent);
	}
}

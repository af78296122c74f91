package com.elrilix.tool;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.widget.Toast;

public class Utils {

	public static void showToast(Context context, String text) {
		Toast.makeText(context, text, Toast.LENGTH_SHORT).show();
	}

	/**
	 * True when the device has a connected network.
	 */
	public static boolean isConnect(Context context) {
		ConnectivityManager manager = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
		// A missing connectivity service counts as no network.
		NetworkInfo info = manager == null ? null : manager.getActiveNetworkInfo();
		return info != null && info.isConnected();
	}

	/**
	 * The JSON object in a server answer, from its first '{' to its last '}', so that text
	 * around it is dropped; null when the answer holds none.
	 */
	public static String string2Json(String text) {
		if (text == null) {
			return null;
		}
		int start = text.indexOf('{');
		int end = text.lastIndexOf('}');
		// Also null when the last '}' comes before the first '{'. "x{a}y" gives "{a}".
		if (start < 0 || end < start) {
			return null;
		}
		return text.substring(start, end + 1);
	}
}

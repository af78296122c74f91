/*
 * Mirrors the method names and parameter lists of android.util.Log, but every argument is ignored,
 * so nothing is written anywhere.
 */
package com.elrilix.manager;

/**
 * description: 日志已关闭，所有方法直接返回 RETURN_DISABLE_LOG
 */
public class LogManager {

	/**
	 * Callers that compare a return value against this field, not against the literal -10, keep
	 * working if its value changes.
	 */
	public static int RETURN_DISABLE_LOG = -10;

	public static int v(String tag, String msg) {

		
		return RETURN_DISABLE_LOG;
	}

	public static int v(String tag, String msg, Throwable tr) {

		
		return RETURN_DISABLE_LOG;
	}

	public static int d(String tag, String msg) {

		
		return RETURN_DISABLE_LOG;
	}

	public static int d(String tag, String msg, Throwable tr) {

		
		return RETURN_DISABLE_LOG;
	}

	public static int i(String tag, String msg) {

		
		return RETURN_DISABLE_LOG;
	}

	public static int i(String tag, String msg, Throwable tr) {

		
		return RETURN_DISABLE_LOG;
	}

	public static int w(String tag, String msg) {

		
		return RETURN_DISABLE_LOG;
	}

	public static int w(String tag, String msg, Throwable tr) {

		
		return RETURN_DISABLE_LOG;
	}

	public static int w(String tag, Throwable tr) {

		
		return RETURN_DISABLE_LOG;
	}

	public static int e(String tag, String msg) {

		
		return RETURN_DISABLE_LOG;
	}

	public static int e(String tag, String msg, Throwable tr) {

		
		return RETURN_DISABLE_LOG;
	}

	/**
	 * The Throwable, null or not, is never read; the result is always the empty string, never
	 * null.
	 */
	public static String getStackTraceString(Throwable tr) {

		
		return "";
	}


}

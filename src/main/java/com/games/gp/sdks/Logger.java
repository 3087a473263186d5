/*
 * Writes debug and error messages to Android's log under one tag.
 */
package com.games.gp.sdks;

import android.util.Log;

public class Logger {
	private static final String TAG = "GPAdSDK";

	public static void d(String msg) {
		Log.d(TAG, msg);
	}

	public static void e(String msg) {
		Log.e(TAG, msg);
	}
}

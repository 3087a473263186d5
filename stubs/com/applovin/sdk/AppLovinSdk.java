// Stand-in for the AppLovin ad network's SDK (not the network): only what ApplovinManager calls.
package com.applovin.sdk;

import android.content.Context;

public class AppLovinSdk {
	// The network's side: its answer to every load, 0 to fill, else the error code it fails with.
	public static int sLoadErrorCode = 0;

	private static AppLovinSdk sInstance;

	public static void initializeSdk(Context context) {
		getInstance(context);
	}

	public static AppLovinSdk getInstance(Context context) {
		if (sInstance == null) {
			sInstance = new AppLovinSdk();
		}
		return sInstance;
	}
}

package com.games.gp.sdks.ad;

import android.app.Activity;

import com.games.gp.sdks.ad.util.DataCenter;

public class AdSDKApi {
	private static Activity mActivity;
	private static AdSDKListener mListener;

	/**
	 * The game's entry: its Activity, its config (a JSON object of strings, such as
	 * {"adcolonyAppId":"..."}) and the listener that hears every channel event.
	 */
	public static void Init(Activity activity, String config, AdSDKListener listener) {
		mActivity = activity;
		mListener = listener;
		DataCenter.SetConfig(config);
	}

	public static Activity GetContext() {
		return mActivity;
	}

	public static AdSDKListener GetListener() {
		return mListener;
	}
}

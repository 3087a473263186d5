package com.games.gp.sdks.ad.util;

import com.games.gp.sdks.Logger;

import org.json.JSONException;
import org.json.JSONObject;

public class DataCenter {
	private static JSONObject mConfig = new JSONObject();

	/**
	 * Keeps the config that the game hands to AdSDKApi: a JSON object of strings. A config that
	 * does not parse leaves every key at its default.
	 */
	public static void SetConfig(String config) {
		try {
			mConfig = new JSONObject(config);
		} catch (JSONException e) {
			Logger.e("config is not a JSON object: " + e.getMessage());
			mConfig = new JSONObject();
		}
	}

	public static String GetStringFromConfig(String key, String defaultValue) {
		return mConfig.optString(key, defaultValue);
	}
}

// Stand-in for the AppLovin ad network's SDK (not the network): only what ApplovinManager calls.
package com.applovin.sdk;

public class AppLovinAd {
	private static long sLastId = 0;

	private final String mType;
	private final long mId = ++sLastId;

	public AppLovinAd(String type) {
		mType = type;
	}

	public String getType() {
		return mType;
	}

	public long getAdIdNumber() {
		return mId;
	}

	// Ads are not asked for by zone here.
	public String getZoneId() {
		return null;
	}
}

// Stand-in for the AdColony ad network's SDK (not the network): only what AdcolonyManager calls.
package com.adcolony.sdk;

public class AdColonyReward {
	private final String mZoneId;
	private final boolean mSuccess;

	AdColonyReward(String zoneId, boolean success) {
		mZoneId = zoneId;
		mSuccess = success;
	}

	public String getRewardName() {
		return mZoneId;
	}

	public int getRewardAmount() {
		return mSuccess ? 1 : 0;
	}

	public boolean success() {
		return mSuccess;
	}
}

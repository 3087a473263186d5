// Stand-in for the AdColony ad network's SDK (not the network): only what AdcolonyManager calls.
package com.adcolony.sdk;

public class AdColonyInterstitial {
	private final String mZoneId;
	private final AdColonyInterstitialListener mListener;
	private boolean mExpired = false;

	AdColonyInterstitial(String zoneId, AdColonyInterstitialListener listener) {
		mZoneId = zoneId;
		mListener = listener;
	}

	public String getZoneID() {
		return mZoneId;
	}

	// An ad plays once: showing it spends it.
	public boolean isExpired() {
		return mExpired;
	}

	public boolean show() {
		if (mExpired) {
			return false;
		}
		mExpired = true;
		mListener.onOpened(this);
		if (AdColony.REWARDED_ZONES.contains(mZoneId) && AdColony.sRewardListener != null) {
			AdColony.sRewardListener.onReward(new AdColonyReward(mZoneId, AdColony.sRewardSuccess));
		}
		mListener.onClosed(this);
		return true;
	}
}

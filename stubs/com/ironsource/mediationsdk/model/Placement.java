// Stand-in for the ironSource ad network's SDK (not the network): only what IronsourceManager calls.
package com.ironsource.mediationsdk.model;

public class Placement {
	private final String mRewardName;
	private final int mRewardAmount;

	public Placement(String rewardName, int rewardAmount) {
		mRewardName = rewardName;
		mRewardAmount = rewardAmount;
	}

	public String getRewardName() {
		return mRewardName;
	}

	public int getRewardAmount() {
		return mRewardAmount;
	}
}

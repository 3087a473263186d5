// Stand-in for the AdColony ad network's SDK (not the network): only what AdcolonyManager calls.
package com.adcolony.sdk;

public interface AdColonyRewardListener {
	void onReward(AdColonyReward reward);
}

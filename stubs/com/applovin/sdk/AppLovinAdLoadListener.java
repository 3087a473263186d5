// Stand-in for the AppLovin ad network's SDK (not the network): only what ApplovinManager calls.
package com.applovin.sdk;

public interface AppLovinAdLoadListener {
	void adReceived(AppLovinAd ad);

	void failedToReceiveAd(int errorCode);
}

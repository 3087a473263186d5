// Stand-in for the AppLovin ad network's SDK (not the network): only what ApplovinManager calls.
package com.applovin.sdk;

public interface AppLovinAdDisplayListener {
	void adDisplayed(AppLovinAd ad);

	void adHidden(AppLovinAd ad);
}

// Stand-in for the Mobvista ad network's SDK (not the network): only what MobvistaManager calls.
package com.mobvista.msdk.out;

public interface InterstitialListener {
	void onInterstitialShowSuccess();

	void onInterstitialShowFail(String errorMsg);

	void onInterstitialLoadSuccess();

	void onInterstitialLoadFail(String errorMsg);

	void onInterstitialClosed();

	void onInterstitialAdClick();
}

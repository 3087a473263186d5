// Stand-in for the AppLovin ad network's SDK (not the network): only what ApplovinManager calls.
// The network loads interstitials by itself, after creation and after each close, and answers
// on the main looper with AppLovinSdk.sLoadErrorCode.
package com.applovin.adview;

import android.os.Handler;
import android.os.Looper;

import com.applovin.sdk.AppLovinAd;
import com.applovin.sdk.AppLovinAdDisplayListener;
import com.applovin.sdk.AppLovinAdLoadListener;
import com.applovin.sdk.AppLovinSdk;

public class AppLovinInterstitialAdDialog {
	private AppLovinAdDisplayListener mDisplayListener;
	private AppLovinAdLoadListener mLoadListener;
	private AppLovinAd mAd;

	AppLovinInterstitialAdDialog() {
		Load();
	}

	private void Load() {
		final int errorCode = AppLovinSdk.sLoadErrorCode;
		new Handler(Looper.getMainLooper()).post(() -> {
			if (errorCode == 0) {
				mAd = new AppLovinAd("REGULAR");
				mLoadListener.adReceived(mAd);
			} else {
				mLoadListener.failedToReceiveAd(errorCode);
			}
		});
	}

	public void setAdDisplayListener(AppLovinAdDisplayListener listener) {
		mDisplayListener = listener;
	}

	public void setAdLoadListener(AppLovinAdLoadListener listener) {
		mLoadListener = listener;
	}

	public boolean isAdReadyToDisplay() {
		return mAd != null;
	}

	public void show() {
		AppLovinAd ad = mAd;
		mAd = null;
		mDisplayListener.adDisplayed(ad);
		mDisplayListener.adHidden(ad);
		Load();
	}
}

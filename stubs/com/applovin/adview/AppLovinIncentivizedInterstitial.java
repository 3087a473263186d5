// Stand-in for the AppLovin ad network's SDK (not the network): only what ApplovinManager calls.
// Preloads are answered on the main looper with AppLovinSdk.sLoadErrorCode.
package com.applovin.adview;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.applovin.sdk.AppLovinAd;
import com.applovin.sdk.AppLovinAdDisplayListener;
import com.applovin.sdk.AppLovinAdLoadListener;
import com.applovin.sdk.AppLovinAdRewardListener;
import com.applovin.sdk.AppLovinAdVideoPlaybackListener;
import com.applovin.sdk.AppLovinSdk;

import java.util.HashMap;

public class AppLovinIncentivizedInterstitial {
	// The network's side: whether the viewer watches the next video to its end.
	public static boolean sFullyWatched = true;

	private AppLovinAd mAd;

	public static AppLovinIncentivizedInterstitial create(Context context) {
		return new AppLovinIncentivizedInterstitial();
	}

	public void preload(final AppLovinAdLoadListener listener) {
		final int errorCode = AppLovinSdk.sLoadErrorCode;
		new Handler(Looper.getMainLooper()).post(() -> {
			if (errorCode == 0) {
				mAd = new AppLovinAd("VIDEO");
				listener.adReceived(mAd);
			} else {
				listener.failedToReceiveAd(errorCode);
			}
		});
	}

	public boolean isAdReadyToDisplay() {
		return mAd != null;
	}

	public void show(Context context, AppLovinAdRewardListener rewardListener,
			AppLovinAdVideoPlaybackListener playbackListener, AppLovinAdDisplayListener displayListener) {
		AppLovinAd ad = mAd;
		mAd = null;
		boolean full = sFullyWatched;
		displayListener.adDisplayed(ad);
		playbackListener.videoPlaybackBegan(ad);
		playbackListener.videoPlaybackEnded(ad, full ? 100 : 50, full);
		if (full) {
			rewardListener.userRewardVerified(ad, new HashMap<String, String>());
		} else {
			rewardListener.userDeclinedToViewAd(ad);
		}
		displayListener.adHidden(ad);
	}
}

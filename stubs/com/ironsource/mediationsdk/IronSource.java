// Stand-in for the ironSource ad network's SDK (not the network): only what IronsourceManager calls.
// Loads are answered on the main looper: filled once init had a non-empty app key, failed
// otherwise. Rewarded videos load by themselves, after init and after each close.
package com.ironsource.mediationsdk;

import android.app.Activity;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;

import com.ironsource.mediationsdk.logger.IronSourceError;
import com.ironsource.mediationsdk.model.Placement;
import com.ironsource.mediationsdk.sdk.InterstitialListener;
import com.ironsource.mediationsdk.sdk.RewardedVideoListener;

public class IronSource {
	private static final int ERROR_NO_APP_KEY = 508;
	// Whether a shown rewarded video is watched to its reward; false: the user closes it before.
	public static boolean sRewarded = true;

	private static RewardedVideoListener sVideoListener;
	private static InterstitialListener sAdListener;
	private static String sAppKey = "";
	private static boolean sVideoAvailable = false;
	private static boolean sAdReady = false;

	public static void setRewardedVideoListener(RewardedVideoListener listener) {
		sVideoListener = listener;
	}

	public static void setInterstitialListener(InterstitialListener listener) {
		sAdListener = listener;
	}

	public static void init(Activity activity, String appKey) {
		sAppKey = appKey;
		sVideoAvailable = false;
		sAdReady = false;
		LoadVideo();
	}

	private static void LoadVideo() {
		new Handler(Looper.getMainLooper()).post(() -> {
			if (!TextUtils.isEmpty(sAppKey)) {
				sVideoAvailable = true;
				sVideoListener.onRewardedVideoAvailabilityChanged(true);
			}
		});
	}

	public static void loadInterstitial() {
		new Handler(Looper.getMainLooper()).post(() -> {
			if (TextUtils.isEmpty(sAppKey)) {
				sAdListener.onInterstitialAdLoadFailed(new IronSourceError(ERROR_NO_APP_KEY, "init had no app key"));
			} else {
				sAdReady = true;
				sAdListener.onInterstitialAdReady();
			}
		});
	}

	public static boolean isRewardedVideoAvailable() {
		return sVideoAvailable;
	}

	public static boolean isInterstitialReady() {
		return sAdReady;
	}

	public static void showRewardedVideo() {
		sVideoAvailable = false;
		sVideoListener.onRewardedVideoAvailabilityChanged(false);
		sVideoListener.onRewardedVideoAdOpened();
		sVideoListener.onRewardedVideoAdStarted();
		sVideoListener.onRewardedVideoAdEnded();
		if (sRewarded) {
			sVideoListener.onRewardedVideoAdRewarded(new Placement("Reward", 1));
		}
		sVideoListener.onRewardedVideoAdClosed();
		LoadVideo();
	}

	public static void showInterstitial() {
		sAdReady = false;
		sAdListener.onInterstitialAdOpened();
		sAdListener.onInterstitialAdShowSucceeded();
		sAdListener.onInterstitialAdClosed();
	}
}

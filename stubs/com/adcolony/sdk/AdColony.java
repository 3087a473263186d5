// Stand-in for the AdColony ad network's SDK (not the network): only what AdcolonyManager calls.
// Requests are answered on the main looper: filled for a configured, non-empty zone, not filled
// otherwise.
package com.adcolony.sdk;

import android.app.Activity;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;

import java.util.Arrays;
import java.util.HashSet;
import java.util.Set;

public class AdColony {
	// The network's side: the zones that its dashboard marks rewarded, and whether a rewarded
	// view ends in success.
	public static final Set<String> REWARDED_ZONES = new HashSet<String>();
	public static boolean sRewardSuccess = true;

	private static final Set<String> sZones = new HashSet<String>();
	static AdColonyRewardListener sRewardListener;

	public static void configure(Activity activity, String appId, String... zones) {
		sZones.clear();
		if (!TextUtils.isEmpty(appId)) {
			sZones.addAll(Arrays.asList(zones));
		}
	}

	public static void setRewardListener(AdColonyRewardListener listener) {
		sRewardListener = listener;
	}

	public static void requestInterstitial(final String zoneId, final AdColonyInterstitialListener listener) {
		new Handler(Looper.getMainLooper()).post(() -> {
			if (!TextUtils.isEmpty(zoneId) && sZones.contains(zoneId)) {
				listener.onRequestFilled(new AdColonyInterstitial(zoneId, listener));
			} else {
				listener.onRequestNotFilled(new AdColonyZone(zoneId));
			}
		});
	}
}

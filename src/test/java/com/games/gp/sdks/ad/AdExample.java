/*
 * Runs all four channels end to end under Robolectric and prints every event that reaches the
 * listener. The config gives each network its ids. Each channel inits both types, lets the main
 * looper deliver the loads, shows video tag 1 and ad tag 2, then idles again so that the reloads
 * asked for on close are answered.
 */
package com.games.gp.sdks.ad;

import android.app.Activity;

import com.adcolony.sdk.AdColony;
import com.games.gp.sdks.ad.channel.BaseChannel;
import com.games.gp.sdks.ad.channel.adcolony.AdcolonyManager;
import com.games.gp.sdks.ad.channel.applovin.ApplovinManager;
import com.games.gp.sdks.ad.channel.ironsource.IronsourceManager;
import com.games.gp.sdks.ad.channel.mobvista.MobvistaManager;
import com.games.gp.sdks.ad.models.ShowData;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLooper;

/**
 * The game's part, under Robolectric: run it with
 * mvn -B test -Dtest=AdExample -Dsurefire.failIfNoSpecifiedTests=false
 */
@RunWith(RobolectricTestRunner.class)
public class AdExample {
	@Test
	public void run() {
		Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
		// The config is a JSON object of strings; it holds no key for applovin.
		AdSDKApi.Init(activity, "{\"adcolonyAppId\":\"app1\",\"adcolonyVideo\":\"vz1\",\"adcolonyInterstitialId\":\"iz1\","
				+ "\"ironsourceKey\":\"key1\",\"mobvistaAppId\":\"mv1\",\"mobvistaAppKey\":\"mvkey1\","
				+ "\"mobvistaRewardId\":\"rw1\",\"mobvistaVideoId\":\"mvv1\",\"mobvistaInterstitialId\":\"mvi1\"}",
				(event, channel, type, tag, error) -> System.out.println(channel + " " + type + " " + event + " tag " + tag
						+ (error == null ? "" : " error " + error)));
		// The network's side: AdColony's dashboard marks the video zone rewarded.
		AdColony.REWARDED_ZONES.add("vz1");
		// These are singletons, so their state lasts beyond this run.
		BaseChannel[] channels = { AdcolonyManager.getInstance(), ApplovinManager.getInstance(),
				IronsourceManager.getInstance(), MobvistaManager.getInstance() };
		for (BaseChannel channel : channels) {
			channel.Init(ShowData.PushType.Video);
			channel.Init(ShowData.PushType.AD);
			// Loads are answered on the main looper, so without this the shows would find nothing
			// loaded and wait.
			ShadowLooper.idleMainLooper();
			channel.ShowVideo(1);
			channel.ShowAd(2);
			// Delivers the next loads that the closes asked for.
			ShadowLooper.idleMainLooper();
		}
	}
}

/*
 * Checks each channel's event order and state through the listener, under Robolectric. Before each
 * test, reflection puts a fresh object into every singleton's _instance and the networks' static
 * switches are set back to filling and fully watched, so no test inherits counts, tags or waiting
 * shows. Events are recorded as "channel type event tag [error]"; Take hands them over and clears
 * them. idle runs the work posted to the main looper, which is where load answers and replayed
 * shows arrive.
 */
package com.games.gp.sdks.ad;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Activity;

import com.adcolony.sdk.AdColony;
import com.applovin.adview.AppLovinIncentivizedInterstitial;
import com.applovin.sdk.AppLovinSdk;
import com.games.gp.sdks.ad.biz.AdController;
import com.games.gp.sdks.ad.channel.BaseChannel;
import com.games.gp.sdks.ad.channel.adcolony.AdcolonyManager;
import com.games.gp.sdks.ad.channel.applovin.ApplovinManager;
import com.games.gp.sdks.ad.channel.ironsource.IronsourceManager;
import com.games.gp.sdks.ad.channel.mobvista.MobvistaManager;
import com.games.gp.sdks.ad.models.ShowData.PushType;
import com.ironsource.mediationsdk.IronSource;
import com.mobvista.msdk.out.MVRewardVideoHandler;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowSystemClock;

import java.lang.reflect.Constructor;
import java.lang.reflect.Field;
import java.time.Duration;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class ChannelsTest {
	/**
	 * Kept without braces so that Start can append keys, as the show-limit test does.
	 */
	private static final String CONFIG = "\"adcolonyAppId\":\"app1\",\"adcolonyVideo\":\"vz1\",\"adcolonyInterstitialId\":\"iz1\","
			+ "\"ironsourceKey\":\"key1\",\"mobvistaAppId\":\"mv1\",\"mobvistaAppKey\":\"mvkey1\","
			+ "\"mobvistaRewardId\":\"rw1\",\"mobvistaVideoId\":\"mvv1\",\"mobvistaInterstitialId\":\"mvi1\"";

	/**
	 * Filled by the listener that Start installs.
	 */
	private final List<String> mEvents = new ArrayList<String>();

	/** A game starting anew: fresh singletons, the network stand-ins at their defaults. */
	@Before
	public void reset() throws Exception {
		// AdController is reset too, so display counts start at zero.
		for (Class<?> c : Arrays.asList(AdcolonyManager.class, ApplovinManager.class, IronsourceManager.class,
				MobvistaManager.class, AdController.class)) {
			Constructor<?> constructor = c.getDeclaredConstructor();
			constructor.setAccessible(true);
			// Needs each class to have a static field named _instance and a no-argument
			// constructor; renaming either breaks every test.
			Field instance = c.getDeclaredField("_instance");
			instance.setAccessible(true);
			instance.set(null, constructor.newInstance());
		}
		AdColony.REWARDED_ZONES.clear();
		// The zone matches adcolonyVideo in CONFIG, so AdColony's video is a rewarded one.
		AdColony.REWARDED_ZONES.add("vz1");
		AdColony.sRewardSuccess = true;
		AppLovinSdk.sLoadErrorCode = 0;
		AppLovinIncentivizedInterstitial.sFullyWatched = true;
		MVRewardVideoHandler.sCompleteView = true;
		IronSource.sRewarded = true;
		// AdSDKApi is static, so this replaces the previous test's listener and config.
		Start(CONFIG);
	}

	private void Start(String config) {
		Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
		// The braces are added here, so Start("") gives "{}", an empty config where every key
		// takes its default.
		AdSDKApi.Init(activity, "{" + config + "}", (event, channel, type, tag, error) ->
				mEvents.add(channel + " " + type + " " + event + " " + tag + (error == null ? "" : " " + error)));
	}

	private static void idle() {
		// Runs the main looper's due tasks: load answers and replays of waiting shows.
		ShadowLooper.idleMainLooper();
	}

	private List<String> Take() {
		// Copied before clearing, so each assertion sees only the events since the last Take.
		List<String> events = new ArrayList<String>(mEvents);
		mEvents.clear();
		return events;
	}

	/**
	 * Init of Video and AD, loads, ShowVideo(1), ShowAd(2): the events, with the video's end as the
	 * channel orders it, and the next of each loaded.
	 */
	private void AssertPlaysBothThenLoadsTheNext(BaseChannel channel, String... videoEnd) {
		channel.Init(PushType.Video);
		channel.Init(PushType.AD);
		// The first idle delivers both loads; the shows then run at once, and the second idle
		// answers the reloads their closes asked for.
		idle();
		channel.ShowVideo(1);
		channel.ShowAd(2);
		idle();
		// The first loads carry tag 0, as no show has run yet; the final loads carry 1 and 2
		// because the tags persist.
		assertEquals(Prefix(channel.GetChannel().name(), "Video OnAdLoaded 0", "AD OnAdLoaded 0",
				"Video OnAdDisplay 1", videoEnd[0], videoEnd[1], "AD OnAdDisplay 2", "AD OnAdClose 2",
				"AD OnAdCompletion 2", "Video OnAdLoaded 1", "AD OnAdLoaded 2"), Take());
	}

	private static List<String> Prefix(String channel, String... events) {
		List<String> list = new ArrayList<String>();
		for (String event : events) {
			list.add(channel + " " + event);
		}
		return list;
	}

	@Test
	public void adcolonyPlaysVideoAndAdThenLoadsTheNext() {
		// AdColony reports its reward before the close, so Completion comes before Close; mobvista
		// below reports them the other way round.
		AssertPlaysBothThenLoadsTheNext(AdcolonyManager.getInstance(), "Video OnAdCompletion 1", "Video OnAdClose 1");
	}

	@Test
	public void applovinPlaysVideoAndAdThenLoadsTheNext() {
		AssertPlaysBothThenLoadsTheNext(ApplovinManager.getInstance(), "Video OnAdCompletion 1", "Video OnAdClose 1");
	}

	@Test
	public void ironsourcePlaysVideoAndAdThenLoadsTheNext() {
		AssertPlaysBothThenLoadsTheNext(IronsourceManager.getInstance(), "Video OnAdCompletion 1", "Video OnAdClose 1");
		// The interstitial asked for again on close is ready to show.
		assertTrue(IronsourceManager.getInstance().IsReady(PushType.AD));
	}

	@Test
	public void mobvistaPlaysVideoAndAdThenLoadsTheNext() {
		AssertPlaysBothThenLoadsTheNext(MobvistaManager.getInstance(), "Video OnAdClose 1", "Video OnAdCompletion 1");
	}

	@Test
	public void readinessAnswersFromConfigAndState() {
		AdcolonyManager adcolony = AdcolonyManager.getInstance();
		assertFalse(adcolony.CanPlay(PushType.Video)); // ids not read before Init
		adcolony.Init(PushType.Video);
		assertTrue(adcolony.CanPlay(PushType.Video));
		// CanPlay is true once the ids are read, but IsReady waits until idle delivers the load.
		assertFalse(adcolony.IsReady(PushType.Video));
		idle();
		assertTrue(adcolony.IsReady(PushType.Video));
		assertTrue(adcolony.HasAdType(PushType.AD));
		assertFalse(adcolony.HasAdType(PushType.Banner));
		assertFalse(adcolony.CanPlay(PushType.Banner));
		assertFalse(adcolony.IsReady(PushType.Banner));
	}

	@Test
	public void aShowAskedForBeforeTheLoadPlaysOnceLoaded() {
		AdcolonyManager adcolony = AdcolonyManager.getInstance();
		adcolony.Init(PushType.Video);
		adcolony.ShowVideo(7);
		// Nothing loaded yet, so the show waits and no event is sent.
		assertEquals(0, Take().size());
		idle();
		// The first load already carries tag 7, as ShowVideo stored it; the replayed show then
		// plays, and the reload asked for on close also reports 7.
		assertEquals(Prefix("adcolony", "Video OnAdLoaded 7", "Video OnAdDisplay 7", "Video OnAdCompletion 7",
				"Video OnAdClose 7", "Video OnAdLoaded 7"), Take());
	}

	@Test
	public void errorsUpToTheLimitStopATypeUntilItLoads() {
		ApplovinManager applovin = ApplovinManager.getInstance();
		applovin.Init(PushType.AD);
		AppLovinSdk.sLoadErrorCode = 500;
		// Each failed load adds one play error: the counts go 1, 2, 3, and 3 reaches the limit, so
		// CanPlay turns false.
		for (int i = 0; i < 3; i++) {
			assertTrue(applovin.CanPlay(PushType.Video));
			applovin.Init(PushType.Video);
			idle();
		}
		assertFalse(applovin.CanPlay(PushType.Video));
		// Error counts are kept per type, so AD is unaffected.
		assertTrue(applovin.CanPlay(PushType.AD));
		AppLovinSdk.sLoadErrorCode = 0;
		// A successful load clears the count, so Video can play again.
		applovin.Init(PushType.Video);
		idle();
		assertTrue(applovin.CanPlay(PushType.Video));
	}

	@Test
	public void missingConfigIsHandledAsEachChannelSays() {
		// An empty config, so no channel has its ids.
		Start("");
		for (BaseChannel channel : Arrays.asList(MobvistaManager.getInstance(), AdcolonyManager.getInstance(),
				IronsourceManager.getInstance())) {
			channel.Init(PushType.Video);
			channel.Init(PushType.AD);
			idle();
			assertFalse(channel.CanPlay(PushType.Video));
			assertFalse(channel.CanPlay(PushType.AD));
		}
		// A show asked for where no video was set up waits, as in any other not-ready state.
		MobvistaManager.getInstance().ShowVideo(4);
		// ApplovinManager was never inited in this test, and this call adds no event to the list.
		ApplovinManager.getInstance().ShowVideo(4);
		// mobvista reports the missing ids as a param error, adcolony's requests are not filled,
		// and ironsource's interstitial load fails with 508 for the missing app key; its video
		// simply never becomes available.
		assertEquals(Arrays.asList("mobvista Video OnParamError 0", "mobvista AD OnParamError 0",
				"adcolony Video OnAdNoFill 0", "adcolony AD OnAdNoFill 0",
				"ironsource AD OnAdPlayError 0 508"), Take());
	}

	@Test
	public void mobvistaStopsPreloadingInterstitialsAtTheShowLimit() {
		// The key is built as channel, type and "ShowLimit", so it limits mobvista's AD to 2
		// displays.
		Start(CONFIG + ",\"mobvistaADShowLimit\":\"2\"");
		MobvistaManager mobvista = MobvistaManager.getInstance();
		mobvista.Init(PushType.AD);
		idle();
		mobvista.ShowAd(1);
		idle();
		// After one display the count of 1 is under 2, so the next ad was preloaded.
		assertTrue(mobvista.IsReady(PushType.AD));
		mobvista.ShowAd(2);
		idle();
		// After the second display the count of 2 is not under 2, so no preload follows and no
		// third load appears below.
		assertFalse(mobvista.IsReady(PushType.AD));
		assertEquals(Prefix("mobvista", "AD OnAdLoaded 0", "AD OnAdDisplay 1", "AD OnAdClose 1",
				"AD OnAdCompletion 1", "AD OnAdLoaded 1", "AD OnAdDisplay 2", "AD OnAdClose 2",
				"AD OnAdCompletion 2"), Take());
	}

	@Test
	public void anIncompleteViewIsASkip() {
		AdColony.sRewardSuccess = false;
		AppLovinIncentivizedInterstitial.sFullyWatched = false;
		MVRewardVideoHandler.sCompleteView = false;
		for (BaseChannel channel : Arrays.asList(AdcolonyManager.getInstance(), ApplovinManager.getInstance(),
				MobvistaManager.getInstance())) {
			channel.Init(PushType.Video);
			idle();
			Take();
			channel.ShowVideo(3);
			// No idle, so these are only the events the show sends at once.
			List<String> events = Take();
			assertTrue(events.toString(), events.contains(channel.GetChannel() + " Video OnAdSkip 3"));
			assertFalse(events.toString(), events.contains(channel.GetChannel() + " Video OnAdCompletion 3"));
		}
		// ironSource tells only of a reward, so a video closed without one just closes.
		IronSource.sRewarded = false;
		IronsourceManager ironsource = IronsourceManager.getInstance();
		ironsource.Init(PushType.Video);
		idle();
		Take();
		ironsource.ShowVideo(3);
		// No Completion and no Skip, only display and close.
		assertEquals(Prefix("ironsource", "Video OnAdDisplay 3", "Video OnAdClose 3"), Take());
	}

	@Test
	public void applovinReports204AsNoFillAndOtherCodesAsPlayErrors() {
		// 204 should be reported as no fill, and 500 as a play error carrying its code.
		AppLovinSdk.sLoadErrorCode = 204;
		ApplovinManager.getInstance().Init(PushType.Video);
		idle();
		AppLovinSdk.sLoadErrorCode = 500;
		ApplovinManager.getInstance().Init(PushType.AD);
		idle();
		assertEquals(Prefix("applovin", "Video OnAdNoFill 0", "AD OnAdPlayError 0 500"), Take());
	}

	@Test
	public void adcolonyAsksAgainForAnExpiredAdAtMostOnceInFiveSeconds() {
		AdcolonyManager adcolony = AdcolonyManager.getInstance();
		adcolony.Init(PushType.AD);
		idle();
		adcolony.ShowAd(1); // the shown ad is spent; its close asks for the next at once
		Take();
		// The shown ad is spent, and the next one has not been answered yet.
		assertFalse(adcolony.IsReady(PushType.AD));
		idle();
		// Reports tag 1, the last ShowAd tag.
		assertEquals(Prefix("adcolony", "AD OnAdLoaded 1"), Take());
		adcolony.ShowAd(2);
		Take();
		// Just over five seconds later, so IsReady may ask again for a spent ad.
		ShadowSystemClock.advanceBy(Duration.ofMillis(5001));
		assertFalse(adcolony.IsReady(PushType.AD));
		idle();
		// Two loads: the one the close asked for and the one IsReady asked for after five seconds.
		assertEquals(Prefix("adcolony", "AD OnAdLoaded 2", "AD OnAdLoaded 2"), Take());
	}
}

/*
 * Connects the AdColony SDK as an ad channel that fills a rewarded video slot and an interstitial
 * slot. Both init methods call ConfigZones, which reads the app id and zone ids from DataCenter
 * and configures the SDK with whichever zones are set. Each init then builds a listener that keeps
 * the filled ad in mVideoMgr or mAdMgr, reports load, no-fill, open and close to the BaseChannel
 * callbacks, and sends a forced first request. The show methods play the kept ad when IsReady
 * passes and otherwise call WaitFor. A new request follows a reward, an interstitial close or an
 * expiry, and requests that are not forced are limited to one every 5 seconds per slot.
 */
package com.games.gp.sdks.ad.channel.adcolony;

import android.text.TextUtils;

import com.adcolony.sdk.AdColony;
import com.adcolony.sdk.AdColonyInterstitial;
import com.adcolony.sdk.AdColonyInterstitialListener;
import com.adcolony.sdk.AdColonyReward;
import com.adcolony.sdk.AdColonyRewardListener;
import com.adcolony.sdk.AdColonyZone;
import com.games.gp.sdks.Logger;
import com.games.gp.sdks.ad.AdSDKApi;
import com.games.gp.sdks.ad.channel.BaseChannel;
import com.games.gp.sdks.ad.channel.ChannelType;
import com.games.gp.sdks.ad.models.ShowData;
import com.games.gp.sdks.ad.util.DataCenter;

import java.util.ArrayList;

public class AdcolonyManager extends BaseChannel {
	private static AdcolonyManager _instance = new AdcolonyManager();

	public static AdcolonyManager getInstance() {
		return _instance;
	}

	private AdcolonyManager() {

	}

	private String mAppId="";
	private String mVideoId="";
	private String mAdId="";

	private void ConfigZones() {
		// Config is read only while both zone ids are empty, so the second init call skips it once
		// either id was found. If config holds neither id, each call reads config again and
		// configure is never called.
		if (TextUtils.isEmpty(mVideoId) && TextUtils.isEmpty(mAdId)) {
			mAppId = DataCenter.GetStringFromConfig("adcolonyAppId", "");
			mVideoId = DataCenter.GetStringFromConfig("adcolonyVideo", "");
			mAdId = DataCenter.GetStringFromConfig("adcolonyInterstitialId", "");
			ArrayList<String> list=new ArrayList<String>();
			if(!TextUtils.isEmpty(mVideoId)) {
				list.add(mVideoId);
			}
			if(!TextUtils.isEmpty(mAdId)) {
				list.add(mAdId);
			}
			// Only non-empty zone ids go to configure; for example, if only the video id is set,
			// zones is a one-element array holding that id.
			if(list.size()!=0) {
				String[] zones = new String[list.size()];
				list.toArray(zones);
				AdColony.configure(AdSDKApi.GetContext(), // the current
						// Android context
						mAppId, // the ADC app id
						zones // the configured zones
				);
			}
		}
	}

	/**
	 * Both listeners are created by the init methods and passed by Request to requestInterstitial,
	 * so the matching init must run before any request for that slot.
	 */
	AdColonyInterstitialListener mVideoListener = null;
	AdColonyInterstitialListener mAdListener = null;
	/**
	 * These hold the latest filled ad per slot, set in onRequestFilled; IsReady checks them for
	 * null and expiry before a show.
	 */
	private AdColonyInterstitial mAdMgr;
	private AdColonyInterstitial mVideoMgr;

	@Override
	protected void DoInitVideoLogic() {
		ConfigZones();
		mVideoListener = new AdColonyInterstitialListener() {
			public void onRequestFilled(AdColonyInterstitial ad) {
				logI("Video onRequestFilled:"+ad.getZoneID());
				OnAdLoaded(ShowData.PushType.Video);

				mVideoMgr = ad;
			}

			public void onRequestNotFilled(AdColonyZone zone) {
				logI("Video onRequestNotFilled:"+zone.getZoneID());
				OnAdNoFill(ShowData.PushType.Video);
			}

			public void onOpened(AdColonyInterstitial ad) {
				OnAdDisplay(ShowData.PushType.Video);
			}

			@Override
			public void onClosed(AdColonyInterstitial ad) {
				super.onClosed(ad);
				logI("Video onClosed:"+ad.getZoneID());
				OnAdClose(ShowData.PushType.Video);
			}

			// An expiring ad is replaced by a forced request, so the throttle does not delay the
			// fresh load.
			public void onExpiring(AdColonyInterstitial ad) {
				logE("Video onExpiring"+ad.getZoneID());
				Request(ShowData.PushType.Video, true);
			}
		};
		// The reward listener is set SDK-wide, and the video slot relies on it: a successful
		// reward counts as completion, anything else as a skip, and either case forces the next
		// video request.
		AdColony.setRewardListener(new AdColonyRewardListener() {
			@Override
			public void onReward(AdColonyReward adColonyReward) {
				Logger.e("adcolony Video onReward" + adColonyReward.getRewardName() + " , " + adColonyReward.getRewardAmount() + " , " + adColonyReward.success());
				if (adColonyReward.success()) {
					OnAdCompletion(ShowData.PushType.Video);
				} else {
					OnAdSkip();
				}
				//广告播放完继续请求下一次
				Request(ShowData.PushType.Video, true);
			}
		});
		Request(ShowData.PushType.Video, true);
	}

	@Override
	protected void DoInitAdLogic() {
		ConfigZones();
		mAdListener = new AdColonyInterstitialListener() {
			public void onRequestFilled(AdColonyInterstitial ad) {
				mAdMgr = ad;
				logI("Ad onRequestFilled:"+ad.getZoneID());
				OnAdLoaded(ShowData.PushType.AD);
			}

			public void onRequestNotFilled(AdColonyZone zone) {
				logI("Ad onRequestNotFilled:"+zone.getZoneID());
				OnAdNoFill(ShowData.PushType.AD);
			}

			public void onOpened(AdColonyInterstitial ad) {
				OnAdDisplay(ShowData.PushType.AD);
			}

			@Override
			public void onClosed(AdColonyInterstitial ad) {
				super.onClosed(ad);
				logE("ad onClosed"+ad.getZoneID());
				OnAdClose(ShowData.PushType.AD);

				// An interstitial gives no reward, so closing it also counts as completion before
				// the next forced request.
				OnAdCompletion(ShowData.PushType.AD);
				//广告播放完继续请求下一次
				Request(ShowData.PushType.AD, true);
			}

			public void onExpiring(AdColonyInterstitial ad) {
				logE("ad onExpiring"+ad.getZoneID());

				Request(ShowData.PushType.AD, true);
			}
		};
		Request(ShowData.PushType.AD, true);
	}

	@Override
	protected void DoInitBannerLogic() {

	}

	@Override
	public void ShowVideo(int videoTag) {
		super.ShowVideo(videoTag);
		// IsReady is false for a missing or expired ad; an expired ad also triggers a throttled
		// re-request.
		if (IsReady(ShowData.PushType.Video)) {
			mVideoMgr.show();
		} else {
			WaitFor(ShowData.PushType.Video);
			Logger.d("adcolony 视频还没有加载成功");
		}
	}


	@Override
	public void ShowAd(int videoTag) {
		super.ShowAd(videoTag);
		if (IsReady(ShowData.PushType.AD)) {
			mAdMgr.show();
		} else {
			WaitFor(ShowData.PushType.AD);
			Logger.d("adcolony 插屏还没有加载成功");
		}
	}


	@Override
	public ChannelType GetChannel() {
		return ChannelType.adcolony;
	}

	/**
	 * A slot can play only when the app id and its zone id came from config and IsErrorMax is
	 * false for that type; Banner and any other type always return false.
	 */
	@Override
	public boolean CanPlay(ShowData.PushType pType) {
		boolean canPlay = true;
		switch (pType) {
			case Video:
				canPlay = !TextUtils.isEmpty(mAppId)&&!TextUtils.isEmpty(mVideoId);
				canPlay=canPlay&&!IsErrorMax(pType);
				break;
			case AD:
				canPlay = !TextUtils.isEmpty(mAppId)&&!TextUtils.isEmpty(mAdId);
				canPlay=canPlay&&!IsErrorMax(pType);
				break;
			case Banner:
				canPlay = false;
				break;
			default:
				canPlay = false;
				break;
		}
		return canPlay;
	}


	/**
	 * Times in milliseconds of the last request per slot; 0 means none yet, so the first throttled
	 * check passes.
	 */
	private long mLastRequestAdTime=0;
	private long mLastRequestVideoTime=0;

	/**
	 * A request is allowed only if more than 5000 ms have passed since the last one: last at 10000
	 * and now 14000 gives 4000, blocked; now 15001 gives 5001, allowed. Types other than AD and
	 * Video are always allowed.
	 */
	private boolean canRequest(ShowData.PushType pType){
		long cur=System.currentTimeMillis();
		boolean need=true;
		if(pType== ShowData.PushType.AD){
			if(cur-mLastRequestAdTime<=5*1000){
				need=false;
			}
		}else if(pType== ShowData.PushType.Video){
			if(cur-mLastRequestVideoTime<=5*1000){
				need=false;
			}
		}
		return need;
	}

	/**
	 * must skips the throttle, yet every request sent still updates its timestamp, so a forced
	 * request also delays the next throttled one; types other than AD and Video send nothing.
	 */
	private void Request(ShowData.PushType pType, boolean must) {
		if(must||canRequest(pType)) {
			if (pType == ShowData.PushType.AD) {
				AdColony.requestInterstitial(mAdId, mAdListener);
				mLastRequestAdTime=System.currentTimeMillis();
			} else if (pType == ShowData.PushType.Video) {
				AdColony.requestInterstitial(mVideoId, mVideoListener);
				mLastRequestVideoTime=System.currentTimeMillis();
			}
		}
	}
	/**
	 * Ready only when CanPlay holds and the kept ad is non-null and not expired; an expired ad
	 * returns false after a throttled request.
	 */
	@Override
	public boolean IsReady(ShowData.PushType pType) {
		boolean ready = false;
		if (CanPlay(pType)) {
			switch (pType) {
				case Video:
					if (mVideoMgr != null) {
						if (mVideoMgr.isExpired()) {
							Request(ShowData.PushType.Video, false);
						} else {
							ready = true;
						}
					}
					break;
				case AD:
					if (mAdMgr != null) {
						if (mAdMgr.isExpired()) {
							Request(ShowData.PushType.AD, false);
						} else {
							ready = true;
						}
					}
					break;
			}
		}
		return ready;
	}

	/**
	 * Only the Video and AD slots are supported.
	 */
	@Override
	public boolean HasAdType(ShowData.PushType pType) {
		boolean bRet = true;
		switch (pType) {
			case Video:
			case AD:
				bRet = true;
				break;
			case Banner:
				bRet = false;
				break;
			default:
				bRet = false;
				break;
		}
		return bRet;

	}
}

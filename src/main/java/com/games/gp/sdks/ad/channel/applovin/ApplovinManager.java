/*
 * Connects the AppLovin SDK as an ad channel: an incentivized interstitial fills the Video slot
 * and an interstitial dialog fills the AD slot. DoInitVideoLogic sets the SDK up once, creates
 * mVideoMgr and preloads; ShowVideo passes three shared listeners, so playback start reports
 * display, playback end reports completion or skip, and hiding reports close and preloads again.
 * DoInitAdLogic creates the dialog and binds its display and load listeners. Readiness comes from
 * the SDK's isAdReadyToDisplay, checked only after CanPlay passes.
 */
package com.games.gp.sdks.ad.channel.applovin;

import com.applovin.adview.AppLovinIncentivizedInterstitial;
import com.applovin.adview.AppLovinInterstitialAd;
import com.applovin.adview.AppLovinInterstitialAdDialog;
import com.applovin.sdk.AppLovinAd;
import com.applovin.sdk.AppLovinAdDisplayListener;
import com.applovin.sdk.AppLovinAdLoadListener;
import com.applovin.sdk.AppLovinAdRewardListener;
import com.applovin.sdk.AppLovinAdVideoPlaybackListener;
import com.applovin.sdk.AppLovinSdk;
import com.games.gp.sdks.Logger;
import com.games.gp.sdks.ad.AdSDKApi;
import com.games.gp.sdks.ad.channel.BaseChannel;
import com.games.gp.sdks.ad.channel.ChannelType;
import com.games.gp.sdks.ad.models.ShowData;

import java.util.Map;

public class ApplovinManager extends BaseChannel {
	private static ApplovinManager _instance = new ApplovinManager();

	public static ApplovinManager getInstance() {
		return _instance;
	}

	private ApplovinManager() {

	}
	private AppLovinInterstitialAdDialog mAdMgr=null;
	private AppLovinIncentivizedInterstitial mVideoMgr;

	private boolean isAlreadyInit=false;
	/**
	 * The reward callbacks only log; completion for the video slot is decided by the playback
	 * listener instead.
	 */
	private AppLovinAdRewardListener mRewadListener=new AppLovinAdRewardListener() {
		@Override
		public void userRewardVerified(AppLovinAd appLovinAd, Map<String, String> map) {
			Logger.e("applovin userRewardVerified:"+appLovinAd.getType());
		}

		@Override
		public void userOverQuota(AppLovinAd appLovinAd, Map<String, String> map) {
			Logger.e("applovin userOverQuota:"+appLovinAd.getType());
		}

		@Override
		public void userRewardRejected(AppLovinAd appLovinAd, Map<String, String> map) {
			Logger.e("applovin userRewardRejected:"+appLovinAd.getType());
		}

		@Override
		public void validationRequestFailed(AppLovinAd appLovinAd, int errorCode) {
			Logger.e("applovin validationRequestFailed:"+appLovinAd.getType());
		}

		@Override
		public void userDeclinedToViewAd(AppLovinAd appLovinAd) {
			Logger.e("applovin userDeclinedToViewAd:"+appLovinAd.getType());
		}
	};
	/**
	 * fullyWatched picks the outcome: true reports completion, false reports a skip.
	 */
	private AppLovinAdVideoPlaybackListener mPlayListener=new AppLovinAdVideoPlaybackListener() {
		@Override
		public void videoPlaybackBegan(AppLovinAd appLovinAd) {
			Logger.e("applovin videoPlaybackBegan:"+appLovinAd.getType());
			OnAdDisplay(ShowData.PushType.Video);
		}

		@Override
		public void videoPlaybackEnded(AppLovinAd appLovinAd, double percentViewed, boolean fullyWatched) {
			Logger.e("applovin videoPlaybackEnded:"+appLovinAd.getType()+" , "+percentViewed+" , "+fullyWatched);
			if(fullyWatched){
				OnAdCompletion(ShowData.PushType.Video);
			}else{
				OnAdSkip();
			}
		}
	};
	/**
	 * Hiding the video reports close and then preloads the next video, the only reload after a
	 * video has shown.
	 */
	private AppLovinAdDisplayListener mDisplayListener=new AppLovinAdDisplayListener() {
		@Override
		public void adDisplayed(AppLovinAd appLovinAd) {
			Logger.e("applovin adDisplayed:"+appLovinAd.getType());
		}

		@Override
		public void adHidden(AppLovinAd appLovinAd) {
			OnAdClose(ShowData.PushType.Video);
			RequestVideo();
		}
	};
	/**
	 * The flag keeps initializeSdk to a single call even if InitSDK runs again.
	 */
	private void InitSDK(){
		if(!isAlreadyInit){
			isAlreadyInit=true;
			AppLovinSdk.initializeSdk(getActivity());
		}
	}
	@Override
	protected void DoInitVideoLogic() {
		InitSDK();
		mVideoMgr=AppLovinIncentivizedInterstitial.create(getActivity());
		RequestVideo();
	}

	/**
	 * Needs mVideoMgr from DoInitVideoLogic. A fill reports loaded; error 204 is reported as no
	 * fill and any other code goes to OnAdPlayError as a string, for example -1 becomes "-1".
	 */
	private void RequestVideo(){
		mVideoMgr.preload(new AppLovinAdLoadListener() {
			@Override
			public void adReceived(AppLovinAd appLovinAd) {
				Logger.e("applovin Video adReceived : " + appLovinAd.getAdIdNumber());
				OnAdLoaded(ShowData.PushType.Video);
			}

			@Override
			public void failedToReceiveAd(int errorCode) {
				Logger.e("applovin Video failedToReceiveAd : " + errorCode);
				if (errorCode == 204) {
					OnAdNoFill(ShowData.PushType.Video);
				} else {
					OnAdPlayError(ShowData.PushType.Video, errorCode + "");
				}
			}
		});
	}

	/**
	 * The dialog is built from the SDK instance for the current activity; on hide it reports both
	 * close and completion, since an interstitial has no reward step.
	 */
	@Override
	protected void DoInitAdLogic() {
		mAdMgr = AppLovinInterstitialAd.create(AppLovinSdk.getInstance(getActivity()), getActivity());
		mAdMgr.setAdDisplayListener(new AppLovinAdDisplayListener() {
			@Override
			public void adDisplayed(AppLovinAd appLovinAd) {
				Logger.d("AD adDisplayed:"+appLovinAd.getZoneId());
				OnAdDisplay(ShowData.PushType.AD);
			}

			@Override
			public void adHidden(AppLovinAd appLovinAd) {
				Logger.d("AD adHidden:"+appLovinAd.getZoneId());
				OnAdClose(ShowData.PushType.AD);
				OnAdCompletion(ShowData.PushType.AD);
			}
		});
		mAdMgr.setAdLoadListener(new AppLovinAdLoadListener() {
			@Override
			public void adReceived(AppLovinAd appLovinAd) {
				Logger.d("AD adReceived:"+appLovinAd.getZoneId());
				OnAdLoaded(ShowData.PushType.AD);
			}

			@Override
			public void failedToReceiveAd(int errorCode) {
				Logger.e("AD  failedToReceiveAd : " + errorCode);
				// Error 204 counts as no fill; any other code is sent as a play error text.
				if (errorCode == 204) {
					OnAdNoFill(ShowData.PushType.AD);
				} else {
					OnAdPlayError(ShowData.PushType.AD, errorCode + "");
				}
			}
		});
	}

	@Override
	protected void DoInitBannerLogic() {

	}

	/**
	 * Logs the SDK's own readiness, then shows through the AdSDKApi context with the reward,
	 * playback and display listeners, or waits if not ready.
	 */
	@Override
	public void ShowVideo(int videoTag) {
		super.ShowVideo(videoTag);
		Logger.e("applovin mVideoMgr.isAdReadyToDisplay() = "+(mVideoMgr!=null&&mVideoMgr.isAdReadyToDisplay()));
		if (IsReady(ShowData.PushType.Video)) {
			mVideoMgr.show(AdSDKApi.GetContext()
					,mRewadListener
					,mPlayListener
					,mDisplayListener
			);
		} else {
			WaitFor(ShowData.PushType.Video);
			Logger.d("applovin 视频还没有加载成功");
		}
	}


	@Override
	public void ShowAd(int videoTag) {
		super.ShowAd(videoTag);
		if (IsReady(ShowData.PushType.AD)) {
			mAdMgr.show();
		} else {
			WaitFor(ShowData.PushType.AD);
			Logger.d("applovin 插屏还没有加载成功");
		}
	}


	@Override
	public ChannelType GetChannel() {
		return ChannelType.applovin;
	}

	/**
	 * No config check here: Video and AD depend only on IsErrorMax, and Banner and any other type
	 * are always false.
	 */
	@Override
	public boolean CanPlay(ShowData.PushType pType) {
		boolean canPlay = true;
		switch (pType) {
			case Video:
				canPlay = !IsErrorMax(pType);
				break;
			case AD:
				canPlay = !IsErrorMax(pType);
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
	 * A null manager is not ready; otherwise the SDK's isAdReadyToDisplay decides, after CanPlay.
	 */
	@Override
	public boolean IsReady(ShowData.PushType pType) {
		boolean ready = false;
		if (CanPlay(pType)) {
			switch (pType) {
				case Video:
					if(mVideoMgr==null){
						ready=false;
					}else{
						ready=mVideoMgr.isAdReadyToDisplay();
					}
					break;
				case AD:
					if(mAdMgr==null){
						ready=false;
					}else{
						ready=mAdMgr.isAdReadyToDisplay();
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
		switch (pType){
			case Video:
			case AD:
				bRet=true;
				break;
			case Banner:
				bRet =false;
				break;
			default:
				bRet =false;
				break;
		}
		return bRet;
	}
}

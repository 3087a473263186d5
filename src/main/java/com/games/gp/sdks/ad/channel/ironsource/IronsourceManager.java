/*
 * Connects the IronSource mediation SDK to the BaseChannel ad channel for rewarded videos and
 * interstitials; banners are not offered. The first init call through DoInitVideoLogic or
 * DoInitAdLogic reads the app key from config, registers listeners that turn SDK callbacks into
 * BaseChannel events (loaded, display, close, completion, play error), and then starts the SDK.
 * ShowVideo and ShowAd show right away when IsReady says so, and otherwise hand off to WaitFor.
 * The mAppKey field is shared state: it marks setup as done and gates CanPlay, so nothing plays
 * until a non-empty key has been read.
 */
package com.games.gp.sdks.ad.channel.ironsource;

import android.text.TextUtils;

import com.games.gp.sdks.Logger;
import com.games.gp.sdks.ad.channel.BaseChannel;
import com.games.gp.sdks.ad.channel.ChannelType;
import com.games.gp.sdks.ad.models.ShowData.PushType;
import com.games.gp.sdks.ad.util.DataCenter;
import com.ironsource.mediationsdk.IronSource;
import com.ironsource.mediationsdk.integration.IntegrationHelper;
import com.ironsource.mediationsdk.logger.IronSourceError;
import com.ironsource.mediationsdk.model.Placement;
import com.ironsource.mediationsdk.sdk.InterstitialListener;
import com.ironsource.mediationsdk.sdk.RewardedVideoListener;

public class IronsourceManager extends BaseChannel {
	
	/**
	 * Eagerly built singleton; with the private constructor, getInstance always returns this one
	 * object, so the key and listeners live in a single place.
	 */
	private static IronsourceManager _instance = new IronsourceManager();//实例

    //--------------------------------------------------------------------------------
	//region 单例

    private IronsourceManager()
    {

    }

    /**
     * 获取实例
     */
    public static IronsourceManager getInstance()
    {
    	return _instance;
    }

    //endregion

    private String mAppKey = "";
    /**
     * Setup runs only while mAppKey is empty, so whichever init path comes second skips it. If the
     * config yields an empty key, the guard stays open: a later call repeats the whole setup, and
     * CanPlay keeps returning false for both types.
     */
    private void TryInit()
    {
        if(TextUtils.isEmpty(mAppKey))
        {
            mAppKey = DataCenter.GetStringFromConfig("ironsourceKey", "");

            IntegrationHelper.validateIntegration(getActivity());
            // Both listeners are registered before IronSource.init is called at the end of this
            // block.
            IronSource.setRewardedVideoListener(new RewardedVideoListener() {
                @Override
                public void onRewardedVideoAdOpened()
                {
                    Logger.d("Video onRewardedVideoAdOpened");
                }

                @Override
                public void onRewardedVideoAdClosed()
                {
                    Logger.d("Video onRewardedVideoAdClosed");
                    // Completion comes from the reward callback below, so a video closed before
                    // its reward is not reported as completed.
                    OnAdClose(PushType.Video);
                }

                @Override
                public void onRewardedVideoAvailabilityChanged(boolean available)
                {
                    Logger.d("Video onRewardedVideoAvailabilityChanged:" + available);
                    // Only a change to available is reported as loaded; a change to unavailable
                    // sends no event, and IsReady asks the SDK directly at show time.
                    if(available)
                    {
                        OnAdLoaded(PushType.Video);
                    }
                }

                @Override
                public void onRewardedVideoAdStarted()
                {
                    Logger.d("Video onRewardedVideoAdStarted");
                    OnAdDisplay(PushType.Video);
                }

                @Override
                public void onRewardedVideoAdEnded()
                {
                    Logger.d("Video onRewardedVideoAdEnded");
                }

                @Override
                public void onRewardedVideoAdRewarded(Placement placement)
                {
                    Logger.d("Video onRewardedVideoAdRewarded:" + placement.getRewardName() + " , " + placement.getRewardAmount());
                    // Completion for videos is reported only here, when the reward is granted,
                    // separately from the close event.
                    OnAdCompletion(PushType.Video);
                }

                @Override
                public void onRewardedVideoAdShowFailed(IronSourceError ironSourceError)
                {
                    Logger.d("Video onRewardedVideoAdShowFailed:" + ironSourceError.getErrorMessage() + " , " + ironSourceError.getErrorCode());
                    // The int error code is passed on as its decimal text by concatenating it with
                    // an empty string.
                    OnAdPlayError(PushType.Video,"" + ironSourceError.getErrorCode());
                }

                @Override
                public void onRewardedVideoAdClicked(Placement placement)
                {
                    Logger.d("Video onRewardedVideoAdClicked:" + placement.getRewardName() + " , " + placement.getRewardAmount());
                }
            });

            IronSource.setInterstitialListener(new InterstitialListener() {
                @Override
                public void onInterstitialAdReady()
                {
                    Logger.d("AD onInterstitialAdReady");
                    OnAdLoaded(PushType.AD);
                }

                @Override
                public void onInterstitialAdLoadFailed(IronSourceError ironSourceError)
                {
                    Logger.d("AD onInterstitialAdLoadFailed:" + ironSourceError.getErrorMessage() + " , " + ironSourceError.getErrorCode());
                    // A failed interstitial load is reported through OnAdPlayError, the same path
                    // as a failed show below.
                    OnAdPlayError(PushType.AD,"" + ironSourceError.getErrorCode());
                }

                @Override
                public void onInterstitialAdOpened()
                {
                    Logger.d("AD onInterstitialAdOpened");
                    OnAdDisplay(PushType.AD);
                }

                @Override
                public void onInterstitialAdClosed()
                {
                    Logger.d("AD onInterstitialAdClosed");
                    // Interstitials have no reward step, so closing reports both close and
                    // completion, in that order.
                    OnAdClose(PushType.AD);
                    OnAdCompletion(PushType.AD);
                    // Requests the next interstitial right after one closes, so a later ShowAd can
                    // find one ready.
                    IronSource.loadInterstitial();
                }

                @Override
                public void onInterstitialAdShowSucceeded()
                {
                    Logger.d("AD onInterstitialAdShowSucceeded");
                }

                @Override
                public void onInterstitialAdShowFailed(IronSourceError ironSourceError)
                {
                    Logger.d("AD onInterstitialAdShowFailed:" + ironSourceError.getErrorMessage() + " , " + ironSourceError.getErrorCode());
                    OnAdPlayError(PushType.AD,"" + ironSourceError.getErrorCode());
                }

                @Override
                public void onInterstitialAdClicked()
                {
                    Logger.d("AD onInterstitialAdClicked");
                }
            });

            IronSource.init(getActivity(), mAppKey);
        }
    }
    @Override
    protected void DoInitVideoLogic()
    {
        TryInit();
    }

    @Override
    protected void DoInitAdLogic()
    {
        TryInit();
        // Interstitials need an explicit load call; videos rely on the availability callback and
        // have no load call here.
        IronSource.loadInterstitial();
    }

    /**
     * Left empty because banners are not offered, in line with CanPlay and HasAdType.
     */
    @Override
    protected void DoInitBannerLogic()
    {

    }

    @Override
    public void ShowVideo(int position)
    {
        // The base class handling for the position runs before the readiness check.
        super.ShowVideo(position);
        if (IsReady(PushType.Video))
        {
            IronSource.showRewardedVideo();
        }
        else
        {
            // When no ad is ready, the request is left to WaitFor instead of calling the SDK show
            // method.
            WaitFor(PushType.Video);
            Logger.d("ironsource 视频还没有加载成功");
        }
    }

    @Override
    public void ShowAd(int position)
    {
        super.ShowAd(position);
        if (IsReady(PushType.AD))
        {
            IronSource.showInterstitial();
        }
        else
        {
            WaitFor(PushType.AD);
            Logger.d("ironsource 插屏还没有加载成功");
        }
    }

    @Override
    public ChannelType GetChannel()
    {
        return ChannelType.ironsource;
    }

    @Override
    public boolean CanPlay(PushType _type)
    {
        switch(_type)
        {
            case Video:
            {
                // A non-empty key means TryInit has run with a key; IsErrorMax can also switch
                // this type off.
                return !TextUtils.isEmpty(mAppKey) && !IsErrorMax(_type);
            }
            case AD:
            {
                return !TextUtils.isEmpty(mAppKey) && !IsErrorMax(_type);
            }
            case Banner:
            {
                return false;
            }
        }
        return false;
    }

    @Override
    public boolean IsReady(PushType _type)
    {
        if(!CanPlay(_type))
        {
            return false;
        }
        // Stays false for any type the switch does not list, but CanPlay already rejects Banner
        // before this point.
        boolean _ready = false;
        switch(_type)
        {
            case Video:
            {
                _ready = IronSource.isRewardedVideoAvailable();
            }
            break;
            case AD:
            {
                _ready = IronSource.isInterstitialReady();
            }
            break;
        }
        return _ready;
    }

    @Override
    public boolean HasAdType(PushType type)
    {
        switch(type)
        {
            // The default label falls through to Banner, so any unlisted type is reported as
            // unsupported.
            default:
            case Banner:
                return false;
            case Video:
            case AD:
                return true;
        }
    }
}

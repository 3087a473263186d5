/*
 * Connects the Mobvista ad SDK to the BaseChannel contract, serving rewarded video and
 * interstitial ads but no banners. DoInitVideoLogic and DoInitAdLogic read unit ids from
 * DataCenter config and initialize the SDK through TryInitSDK. They then attach listeners that
 * turn SDK callbacks into BaseChannel events and post a load message to a main-looper Handler.
 * ShowVideo and ShowAd play a loaded ad or pass the request to WaitFor, and the close callbacks
 * queue the next load. The singleton holds the config ids, both SDK handlers and the interstitial
 * readiness flag that its listeners update.
 */
package com.games.gp.sdks.ad.channel.mobvista;

import android.app.Activity;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.text.TextUtils;

import com.games.gp.sdks.Logger;
import com.games.gp.sdks.ad.AdSDKApi;
import com.games.gp.sdks.ad.biz.AdController;
import com.games.gp.sdks.ad.channel.BaseChannel;
import com.games.gp.sdks.ad.channel.ChannelType;
import com.games.gp.sdks.ad.models.ShowData;
import com.games.gp.sdks.ad.util.DataCenter;
import com.mobvista.msdk.MobVistaSDK;
import com.mobvista.msdk.out.InterstitialListener;
import com.mobvista.msdk.out.MVInterstitialHandler;
import com.mobvista.msdk.out.MVRewardVideoHandler;
import com.mobvista.msdk.out.MobVistaSDKFactory;
import com.mobvista.msdk.out.RewardVideoListener;

import java.util.HashMap;
import java.util.Map;

public class MobvistaManager extends BaseChannel {

    /**
     * Created eagerly; the private constructor leaves getInstance as the only way to reach it.
     */
    private static MobvistaManager _instance = new MobvistaManager();

    /**
     * Codes switched on in GetHandler's dispatchMessage; the ad and video load requests go through
     * these messages so the SDK calls run on the main looper.
     */
    private static final int MSG_INIT_SDK = 1;
    private static final int MSG_REQUARE_VIDEO = 2;
    private static final int MSG_REQUARE_AD = 3;


    /**
     * An empty string means the value is not configured; CanPlay treats an empty app id, app key
     * or unit id as unplayable.
     */
    private String mAppId = "";
    private String mAppKey = "";
    private String mRewardId = "";
    private String mVideoId = "";
    private String mInterstitialId = "";

    private MVInterstitialHandler mInterstitialHandler;
    private MVRewardVideoHandler mMvRewardVideoHandler;

    /**
     * Set by onInterstitialLoadSuccess and cleared by onInterstitialShowSuccess; ShowAd and
     * IsReady read it in place of asking the interstitial handler.
     */
    private boolean isInterstitialReady = false;

    private Handler mHandler = null;

    private MobvistaManager() {

    }

    public static MobvistaManager getInstance() {
        return _instance;
    }

    /**
     * A non-empty mAppKey marks a successful init, so only the first successful call reaches
     * sdk.init and later calls return true at once. If mobvistaAppId is missing, it returns false
     * and leaves mAppKey empty, so the next call reads config again. If only the key is missing,
     * mAppId stays set but ret is still false.
     */
    private boolean TryInitSDK() {
        boolean ret = true;
        if (TextUtils.isEmpty(mAppKey)) {
            mAppId = DataCenter.GetStringFromConfig("mobvistaAppId", "");
            ret = !TextUtils.isEmpty(mAppId);
            if (ret) {
                mAppKey = DataCenter.GetStringFromConfig("mobvistaAppKey", "");

                ret = !TextUtils.isEmpty(mAppKey);
                if (ret) {
                    // Read only here and later passed to show in ShowVideo; its value is not
                    // checked.
                    mRewardId = DataCenter.GetStringFromConfig("mobvistaRewardId", "");

                    MobVistaSDK sdk = MobVistaSDKFactory.getMobVistaSDK();
                    Map<String, String> map = sdk.getMVConfigurationMap(mAppId, mAppKey);

                    sdk.init(map, AdSDKApi.GetContext());
                }
            }
        }
        return ret;
    }

    @Override
    protected void DoInitVideoLogic() {
        mVideoId = DataCenter.GetStringFromConfig("mobvistaVideoId", "");
        // On either failure the video handler stays null. CanPlay then returns false because
        // mVideoId or mAppKey is empty, so IsReady never dereferences the null handler.
        if ("".equals(mVideoId) || !TryInitSDK()) {
            OnParamError(ShowData.PushType.Video);
            return;
        }
        mMvRewardVideoHandler = new MVRewardVideoHandler(AdSDKApi.GetContext(), mVideoId);
        mMvRewardVideoHandler.setRewardVideoListener(new RewardVideoListener() {

            @Override
            public void onVideoLoadSuccess(String unitId) {
                OnAdLoaded(ShowData.PushType.Video);
            }

            @Override
            public void onVideoLoadFail(String errorMsg) {
                OnAdPlayError(ShowData.PushType.Video, errorMsg);
            }

            @Override
            public void onShowFail(String errorMsg) {
                OnAdPlayError(ShowData.PushType.Video, errorMsg);
            }

            @Override
            public void onAdShow() {
                OnAdDisplay(ShowData.PushType.Video);
            }

            @Override
            public void onAdClose(boolean isCompleteView, String RewardName, float RewardAmout) {
                OnAdClose(ShowData.PushType.Video);
                if (isCompleteView)
                    OnAdCompletion(ShowData.PushType.Video);
                else
                    OnAdSkip();
                // The next video is requested as soon as one closes, as at init.
                GetHandler().sendEmptyMessage(MSG_REQUARE_VIDEO);
            }

            @Override
            public void onVideoAdClicked(String unitId) {
                logI("Video onVideoAdClicked");
            }
        });
        // Posted rather than called directly, so the first load runs on the main thread after this
        // method returns and the listener is already attached.
        GetHandler().sendEmptyMessage(MSG_REQUARE_VIDEO);
    }

    @Override
    protected void DoInitAdLogic() {
        mInterstitialId = DataCenter.GetStringFromConfig("mobvistaInterstitialId", "");
        if ("".equals(mInterstitialId) || !TryInitSDK()) {
            OnParamError(ShowData.PushType.AD);
            return;
        }
        HashMap<String, Object> properties = new HashMap<String, Object>();
        // The interstitial unit id is handed to the SDK through this property map under the key
        // unit_id.
        properties.put("unit_id", mInterstitialId);
        mInterstitialHandler = new MVInterstitialHandler(AdSDKApi.GetContext(), properties);
        mInterstitialHandler.setInterstitialListener(new InterstitialListener() {
            @Override
            public void onInterstitialShowSuccess() {
                // Clearing the flag on show makes a second ShowAd wait until the next preload
                // succeeds.
                isInterstitialReady = false;
                OnAdDisplay(ShowData.PushType.AD);
            }

            @Override
            public void onInterstitialShowFail(String errorMsg) {
                OnAdPlayError(ShowData.PushType.AD, errorMsg);
            }

            @Override
            public void onInterstitialLoadSuccess() {
                isInterstitialReady = true;
                OnAdLoaded(ShowData.PushType.AD);
            }

            @Override
            public void onInterstitialLoadFail(String errorMsg) {
                OnAdPlayError(ShowData.PushType.AD, errorMsg);
            }

            @Override
            public void onInterstitialClosed() {
                OnAdClose(ShowData.PushType.AD);
                OnAdCompletion(ShowData.PushType.AD);
                // Unlike video, the next interstitial is preloaded only while AdController reports
                // remaining show times for this channel for the AD type.
                if (AdController.getInstance().IsChannelHasShowTimes(GetChannel(), ShowData.PushType.AD)) {
                    GetHandler().sendEmptyMessage(MSG_REQUARE_AD);
                }
            }

            @Override
            public void onInterstitialAdClick() {
                Logger.e("Mobvista AD onInterstitialAdClick");
            }
        });
        GetHandler().sendEmptyMessage(MSG_REQUARE_AD);
    }

    @Override
    protected void DoInitBannerLogic() {
    }


    @Override
    public void ShowVideo(int number) {
        super.ShowVideo(number);
        // If the video is not loaded yet, or was never set up, the request is handed to WaitFor
        // instead of being dropped.
        if (mMvRewardVideoHandler != null && mMvRewardVideoHandler.isReady()) {
            mMvRewardVideoHandler.show(mRewardId, "123");
        } else {
            WaitFor(ShowData.PushType.Video);
            Logger.d("mobvista 视频还没有加载成功");
        }
    }

    @Override
    public void ShowAd(int number) {
        super.ShowAd(number);
        // The flag can only become true through the listener of an existing handler, so a true
        // flag means mInterstitialHandler has been created.
        if (isInterstitialReady) {
            mInterstitialHandler.show();
        } else {
            WaitFor(ShowData.PushType.AD);
            Logger.d("mobvista 插屏还没有加载成功");
        }
    }


    @Override
    public ChannelType GetChannel() {
        return ChannelType.mobvista;
    }

    @Override
    public boolean CanPlay(ShowData.PushType _type) {
        boolean result = false;
        // Both ids being non-empty means TryInitSDK succeeded; a type whose error count is at the
        // maximum, as judged by IsErrorMax, is also refused.
        if (!TextUtils.isEmpty(mAppId) && !TextUtils.isEmpty(mAppKey)) {
            switch (_type) {
                case Video:
                    result = !("".equals(mVideoId)) && !IsErrorMax(_type);
                    break;
                case AD:
                    result = !("".equals(mInterstitialId)) && !IsErrorMax(_type);
                    break;
            }
        }
        return result;
    }

    @Override
    public boolean IsReady(ShowData.PushType _type) {
        boolean result = false;
        // CanPlay runs first, so an unconfigured type returns false before any handler is touched.
        if (CanPlay(_type)) {
            switch (_type) {
                case Video:
                    result = mMvRewardVideoHandler.isReady();
                    break;
                case AD:
                    result = isInterstitialReady;
                    break;
            }
        }
        return result;
    }

    @Override
    public boolean HasAdType(ShowData.PushType type) {
        boolean result = false;
        switch (type) {
            case Video:
            case AD:
                result = true;
                break;
            case Banner:
                result = false;
                break;
        }
        return result;
    }

    private Handler GetHandler() {
        // Built on first use and then reused for every load message.
        if (mHandler == null) {
            // Work is done in an override of dispatchMessage, so each message is handled before
            // the normal Handler dispatch runs.
            mHandler = new Handler(Looper.getMainLooper()) {
                @Override
                public void dispatchMessage(Message msg) {
                    switch (msg.what) {
                        // Initializes the SDK again with the stored ids and the current context
                        // activity, logging that activity first.
                        case MSG_INIT_SDK:
                            MobVistaSDK sdk = MobVistaSDKFactory.getMobVistaSDK();
                            Map<String, String> map = sdk.getMVConfigurationMap(mAppId, mAppKey);
                            Activity act = AdSDKApi.GetContext();
                            Logger.d("act = " + act);
                            sdk.init(map, act);
                            break;
                        case MSG_REQUARE_VIDEO:
                            mMvRewardVideoHandler.load();
                            break;
                        case MSG_REQUARE_AD:
                            mInterstitialHandler.preload();
                            break;
                    }
                    // The base dispatch still runs after the switch.
                    super.dispatchMessage(msg);
                }
            };
        }
        return mHandler;
    }

}

/*
 * Base of every ad network channel: Init hands each type to the subclass's setup, ShowVideo and
 * ShowAd keep the game's tag, and subclasses report their network's callbacks through the
 * protected On methods. Each report is logged and passed to the AdSDKApi listener with the last
 * tag of its type. Per type, it keeps a count of play errors, cleared on every load, and a set of
 * shows waiting for a load, which are replayed on the main looper once that type loads. Each
 * display is also counted in AdController for the config's show limits.
 */
package com.games.gp.sdks.ad.channel;

import android.app.Activity;
import android.os.Handler;
import android.os.Looper;

import com.games.gp.sdks.Logger;
import com.games.gp.sdks.ad.AdSDKApi;
import com.games.gp.sdks.ad.biz.AdController;
import com.games.gp.sdks.ad.models.ShowData;

import java.util.EnumMap;
import java.util.EnumSet;
import java.util.Map;
import java.util.Set;

public abstract class BaseChannel {
	// Play or load errors of one type that make IsErrorMax true, until that type loads again.
	private static final int ERROR_MAX = 3;

	private final Map<ShowData.PushType, Integer> mErrorTimes = new EnumMap<ShowData.PushType, Integer>(ShowData.PushType.class);
	private final Set<ShowData.PushType> mWaitTypes = EnumSet.noneOf(ShowData.PushType.class);
	/**
	 * Bound to the main looper, so a replayed show runs there on a later turn of the loop.
	 */
	private final Handler mHandler = new Handler(Looper.getMainLooper());

	/**
	 * Both tags start at 0, so events before the first show report tag 0.
	 */
	private int mVideoTag = 0;
	private int mAdTag = 0;

	public void Init(ShowData.PushType pType) {
		switch (pType) {
			case Video:
				DoInitVideoLogic();
				break;
			case AD:
				DoInitAdLogic();
				break;
			case Banner:
				DoInitBannerLogic();
				break;
		}
	}

	protected abstract void DoInitVideoLogic();

	protected abstract void DoInitAdLogic();

	protected abstract void DoInitBannerLogic();

	public void ShowVideo(int videoTag) {
		// Every later Video or Banner event reports this tag until the next call, including the
		// load that a waiting show is replayed on.
		mVideoTag = videoTag;
	}

	public void ShowAd(int adTag) {
		mAdTag = adTag;
	}

	public abstract ChannelType GetChannel();

	public abstract boolean CanPlay(ShowData.PushType pType);

	public abstract boolean IsReady(ShowData.PushType pType);

	public abstract boolean HasAdType(ShowData.PushType pType);

	protected Activity getActivity() {
		return AdSDKApi.GetContext();
	}

	protected void logI(String msg) {
		Logger.d(GetChannel() + " " + msg);
	}

	protected void logE(String msg) {
		Logger.e(GetChannel() + " " + msg);
	}

	protected boolean IsErrorMax(ShowData.PushType pType) {
		Integer times = mErrorTimes.get(pType);
		// Null means no error since the last load of this type.
		return times != null && times >= ERROR_MAX;
	}

	/**
	 * Keeps the show asked for: once this type loads, ShowVideo or ShowAd runs again with the kept
	 * tag.
	 */
	protected void WaitFor(ShowData.PushType pType) {
		mWaitTypes.add(pType);
	}

	private void Notify(String event, ShowData.PushType pType, String error) {
		// Only AD has its own tag; Video and Banner events both report the video tag.
		int tag = pType == ShowData.PushType.AD ? mAdTag : mVideoTag;
		logI(event + " " + pType + " tag:" + tag + (error == null ? "" : " error:" + error));
		// AdSDKApi.Init must have run first, since the listener is read on each event.
		AdSDKApi.GetListener().OnAdEvent(event, GetChannel(), pType, tag, error);
	}

	protected void OnAdLoaded(final ShowData.PushType pType) {
		// Clearing the count here is what lifts IsErrorMax once the type loads again.
		mErrorTimes.remove(pType);
		Notify("OnAdLoaded", pType, null);
		// remove is true only when a show was waiting, so each WaitFor is replayed at most once.
		if (mWaitTypes.remove(pType)) {
			// Posted, so that the show runs after the network's callback has returned and the
			// channel has stored its ad.
			mHandler.post(new Runnable() {
				@Override
				public void run() {
					if (pType == ShowData.PushType.Video) {
						// The tag is read when the task runs, so a ShowVideo call made before the
						// load sets the tag that is replayed.
						ShowVideo(mVideoTag);
					} else {
						// Any type other than Video, Banner included, is replayed through ShowAd.
						ShowAd(mAdTag);
					}
				}
			});
		}
	}

	protected void OnAdNoFill(ShowData.PushType pType) {
		Notify("OnAdNoFill", pType, null);
	}

	protected void OnAdDisplay(ShowData.PushType pType) {
		// The count goes up before the listener hears of the display, so a limit check made from
		// the listener already sees it.
		AdController.getInstance().AddShowTimes(GetChannel(), pType);
		Notify("OnAdDisplay", pType, null);
	}

	protected void OnAdClose(ShowData.PushType pType) {
		Notify("OnAdClose", pType, null);
	}

	protected void OnAdCompletion(ShowData.PushType pType) {
		Notify("OnAdCompletion", pType, null);
	}

	// Only rewarded videos are skipped.
	protected void OnAdSkip() {
		Notify("OnAdSkip", ShowData.PushType.Video, null);
	}

	protected void OnAdPlayError(ShowData.PushType pType, String error) {
		Integer times = mErrorTimes.get(pType);
		// For example, the third error stores 3, which equals ERROR_MAX, so IsErrorMax turns true.
		mErrorTimes.put(pType, times == null ? 1 : times + 1);
		Notify("OnAdPlayError", pType, error);
	}

	protected void OnParamError(ShowData.PushType pType) {
		Notify("OnParamError", pType, null);
	}
}

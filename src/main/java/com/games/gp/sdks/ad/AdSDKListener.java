package com.games.gp.sdks.ad;

import com.games.gp.sdks.ad.channel.ChannelType;
import com.games.gp.sdks.ad.models.ShowData;

/**
 * Implemented by the game: every channel event reaches it here. event is the name of the
 * BaseChannel event (OnAdLoaded, OnAdNoFill, OnAdDisplay, OnAdClose, OnAdCompletion, OnAdSkip,
 * OnAdPlayError, OnParamError); tag is the one given to the last ShowVideo or ShowAd of that type;
 * error is the network's error text, or null.
 */
public interface AdSDKListener {
	void OnAdEvent(String event, ChannelType channel, ShowData.PushType type, int tag, String error);
}

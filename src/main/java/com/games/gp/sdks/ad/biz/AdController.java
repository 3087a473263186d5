package com.games.gp.sdks.ad.biz;

import android.text.TextUtils;

import com.games.gp.sdks.ad.channel.ChannelType;
import com.games.gp.sdks.ad.models.ShowData;
import com.games.gp.sdks.ad.util.DataCenter;

import java.util.HashMap;
import java.util.Map;

public class AdController {
	private static AdController _instance = new AdController();

	public static AdController getInstance() {
		return _instance;
	}

	private AdController() {

	}

	// Displays counted per channel and type, under the config key of that pair's limit.
	private final Map<String, Integer> mShowTimes = new HashMap<String, Integer>();

	private String GetLimitKey(ChannelType channel, ShowData.PushType pType) {
		return channel.name() + pType.name() + "ShowLimit";
	}

	private int GetShowTimes(String key) {
		Integer times = mShowTimes.get(key);
		return times == null ? 0 : times;
	}

	public void AddShowTimes(ChannelType channel, ShowData.PushType pType) {
		String key = GetLimitKey(channel, pType);
		mShowTimes.put(key, GetShowTimes(key) + 1);
	}

	/**
	 * True while the displays counted for the channel and type are under the limit that the config
	 * gives under that pair's key, such as "mobvistaADShowLimit". No value means no limit.
	 */
	public boolean IsChannelHasShowTimes(ChannelType channel, ShowData.PushType pType) {
		String key = GetLimitKey(channel, pType);
		String limit = DataCenter.GetStringFromConfig(key, "");
		return TextUtils.isEmpty(limit) || GetShowTimes(key) < Integer.parseInt(limit);
	}
}

/*
 * Ad kinds a channel handles: rewarded video, interstitial and banner.
 */
package com.games.gp.sdks.ad.models;

public class ShowData {
	public enum PushType {
		Video, AD, Banner
	}
}

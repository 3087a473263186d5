/*
 * The networks a channel reports as; each name begins its show-limit keys.
 */
package com.games.gp.sdks.ad.channel;

public enum ChannelType {
	adcolony, applovin, ironsource, mobvista
}

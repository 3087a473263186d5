// Stand-in for the AdColony ad network's SDK (not the network): only what AdcolonyManager calls.
package com.adcolony.sdk;

public class AdColonyZone {
	private final String mZoneId;

	AdColonyZone(String zoneId) {
		mZoneId = zoneId;
	}

	public String getZoneID() {
		return mZoneId;
	}
}

// Stand-in for the Mobvista ad network's SDK (not the network): only what MobvistaManager calls.
package com.mobvista.msdk.out;

import com.mobvista.msdk.MobVistaSDK;

public class MobVistaSDKFactory {
	private static MobVistaSDK sSdk;

	public static MobVistaSDK getMobVistaSDK() {
		if (sSdk == null) {
			sSdk = new MobVistaSDK();
		}
		return sSdk;
	}
}

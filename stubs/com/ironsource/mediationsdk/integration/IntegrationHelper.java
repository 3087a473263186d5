// Stand-in for the ironSource ad network's SDK (not the network): only what IronsourceManager calls.
package com.ironsource.mediationsdk.integration;

import android.app.Activity;
import android.util.Log;

public class IntegrationHelper {
	// The stand-in has no adapters to check: it only says that it was asked.
	public static void validateIntegration(Activity activity) {
		Log.d("IntegrationHelper", "validateIntegration: stand-in, no adapters to check");
	}
}

// Stand-in for the Mobvista ad network's SDK (not the network): only what MobvistaManager calls.
// Preloads are answered on the main looper: filled for a non-empty "unit_id", failed otherwise.
package com.mobvista.msdk.out;

import android.app.Activity;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;

import java.util.Map;

public class MVInterstitialHandler {
	private final String mUnitId;
	private InterstitialListener mListener;

	public MVInterstitialHandler(Activity activity, Map<String, Object> properties) {
		mUnitId = (String) properties.get("unit_id");
	}

	public void setInterstitialListener(InterstitialListener listener) {
		mListener = listener;
	}

	public void preload() {
		new Handler(Looper.getMainLooper()).post(() -> {
			if (TextUtils.isEmpty(mUnitId)) {
				mListener.onInterstitialLoadFail("empty unit id");
			} else {
				mListener.onInterstitialLoadSuccess();
			}
		});
	}

	public void show() {
		mListener.onInterstitialShowSuccess();
		mListener.onInterstitialClosed();
	}
}

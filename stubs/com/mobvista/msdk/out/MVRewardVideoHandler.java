// Stand-in for the Mobvista ad network's SDK (not the network): only what MobvistaManager calls.
// Loads are answered on the main looper: filled for a non-empty unit id, failed otherwise.
package com.mobvista.msdk.out;

import android.app.Activity;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;

public class MVRewardVideoHandler {
	// The network's side: whether the viewer watches the next video to its end.
	public static boolean sCompleteView = true;

	private final String mUnitId;
	private RewardVideoListener mListener;
	private boolean mReady = false;

	public MVRewardVideoHandler(Activity activity, String unitId) {
		mUnitId = unitId;
	}

	public void setRewardVideoListener(RewardVideoListener listener) {
		mListener = listener;
	}

	public void load() {
		new Handler(Looper.getMainLooper()).post(() -> {
			if (TextUtils.isEmpty(mUnitId)) {
				mListener.onVideoLoadFail("empty unit id");
			} else {
				mReady = true;
				mListener.onVideoLoadSuccess(mUnitId);
			}
		});
	}

	public boolean isReady() {
		return mReady;
	}

	public void show(String rewardId, String userId) {
		mReady = false;
		mListener.onAdShow();
		mListener.onAdClose(sCompleteView, rewardId, sCompleteView ? 1 : 0);
	}
}

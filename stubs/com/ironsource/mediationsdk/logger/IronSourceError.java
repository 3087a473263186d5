// Stand-in for the ironSource ad network's SDK (not the network): only what IronsourceManager calls.
package com.ironsource.mediationsdk.logger;

public class IronSourceError {
	private final int mCode;
	private final String mMessage;

	public IronSourceError(int code, String message) {
		mCode = code;
		mMessage = message;
	}

	public int getErrorCode() {
		return mCode;
	}

	public String getErrorMessage() {
		return mMessage;
	}
}

package com.welbelix.fusionsdk.inf;

/**
 * Told whether the fusion SDK could load its settings and the channel's adapter.
 */
public interface IAdapterHelperCallback {
	void onInitSuccess(String message);

	/**
	 * FusionSDK.initAdapter passes the fixed codes 1 and 30001 here, with the exception's text as
	 * the message.
	 */
	void onInitFailed(int status, int statusCode, String message);
}

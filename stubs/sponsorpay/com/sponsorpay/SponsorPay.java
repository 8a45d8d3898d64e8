// Stand-in for the SponsorPay offer-wall SDK (an ad service that can't be had here): only the members the app calls.
package com.sponsorpay;

import android.app.Activity;

public class SponsorPay {

	private static boolean started;

	/** Starts the session that the currency requests run in. */
	public static void start(String appId, String userId, String securityToken, Activity activity) {
		// The arguments are ignored here, unlike the real SDK, which uses them to identify the app
		// and user.
		started = true;
	}

	public static boolean isStarted() {
		return started;
	}
}

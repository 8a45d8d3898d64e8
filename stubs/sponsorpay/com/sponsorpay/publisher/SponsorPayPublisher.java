// Stand-in for the SponsorPay offer-wall SDK (an ad service that can't be had here): only the members the app calls.
package com.sponsorpay.publisher;

import android.content.Context;
import android.content.Intent;

import com.sponsorpay.SponsorPay;
import com.sponsorpay.publisher.currency.SPCurrencyServerErrorResponse;
import com.sponsorpay.publisher.currency.SPCurrencyServerListener;
import com.sponsorpay.publisher.currency.SPCurrencyServerSuccesfulResponse;
import com.sponsorpay.publisher.ofw.SPOfferWallActivity;

public class SponsorPayPublisher {

	/** Coins earned on the offer wall since the last request; nobody earns any here. */
	private static double newCoins;
	private static int transactions;

	public static Intent getIntentForOfferWallActivity(Context context, Boolean shouldStayOpen) {
		return new Intent(context, SPOfferWallActivity.class).putExtra("shouldStayOpen", shouldStayOpen);
	}

	/** Answers the coins earned since the last request, or an error before SponsorPay.start. */
	public static void requestNewCoins(Context context, SPCurrencyServerListener listener) {
		if (!SponsorPay.isStarted()) {
			listener.onSPCurrencyServerError(new SPCurrencyServerErrorResponse("ERROR_OTHER",
					"SponsorPay.start was not called"));
			return;
		}
		double delta = newCoins;
		newCoins = 0;
		// The listener is called at once on this thread, whereas the real SDK answers after a
		// request to its currency server.
		listener.onSPCurrencyDeltaReceived(new SPCurrencyServerSuccesfulResponse(delta,
				"transaction-" + (++transactions)));
	}

	/** For tests only: coins the currency server will report on the next request. */
	public static void setNewCoinsForTest(double coins) {
		newCoins = coins;
	}
}

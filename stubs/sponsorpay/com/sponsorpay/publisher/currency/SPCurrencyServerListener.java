// Stand-in for the SponsorPay offer-wall SDK (an ad service that can't be had here): only the members the app calls.
package com.sponsorpay.publisher.currency;

public interface SPCurrencyServerListener {

	void onSPCurrencyServerError(SPCurrencyServerErrorResponse error);

	void onSPCurrencyDeltaReceived(SPCurrencyServerSuccesfulResponse response);
}

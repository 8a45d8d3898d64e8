// Stand-in for the SponsorPay offer-wall SDK (an ad service that can't be had here): only the members the app calls.
package com.sponsorpay.publisher.currency;

public class SPCurrencyServerSuccesfulResponse {

	private final double deltaOfCoins;
	private final String latestTransactionId;

	public SPCurrencyServerSuccesfulResponse(double deltaOfCoins, String latestTransactionId) {
		this.deltaOfCoins = deltaOfCoins;
		this.latestTransactionId = latestTransactionId;
	}

	public double getDeltaOfCoins() {
		return deltaOfCoins;
	}

	public String getLatestTransactionId() {
		return latestTransactionId;
	}
}

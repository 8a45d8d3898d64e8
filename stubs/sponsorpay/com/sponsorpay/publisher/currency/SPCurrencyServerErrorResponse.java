// Stand-in for the SponsorPay offer-wall SDK (an ad service that can't be had here): only the members the app calls.
package com.sponsorpay.publisher.currency;

public class SPCurrencyServerErrorResponse {

	private final String errorType;
	private final String errorMessage;

	public SPCurrencyServerErrorResponse(String errorType, String errorMessage) {
		this.errorType = errorType;
		this.errorMessage = errorMessage;
	}

	public String getErrorType() {
		return errorType;
	}

	public String getErrorMessage() {
		return errorMessage;
	}
}
